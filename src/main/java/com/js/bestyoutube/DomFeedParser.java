package com.js.bestyoutube;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a video feed (Atom) with the DOM parser and turns it into the HTML page that the search
 * screens show and save. Each video links to its watch page and has a youtube:// play link.
 */
public class DomFeedParser {

	static final String ATOM = "http://www.w3.org/2005/Atom";
	static final String MEDIA = "http://search.yahoo.com/mrss/";
	static final String GD = "http://schemas.google.com/g/2005";
	static final String YT = "http://gdata.youtube.com/schemas/2007";

	/** Columns of the grid layout. */
	static final int GRID_COLUMNS = 3;

	/**
	 * Layout 0 is detail (thumbnail beside title, author, views and rating), 1 is column (one
	 * large thumbnail a row) and 2, or any other value, is grid. Returns "" when the feed can't
	 * be read or parsed.
	 */
	public static String generatePage(String url, int layoutIndex) {
		try {
			InputStream in = new URL(url).openStream();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc;
			try {
				doc = factory.newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
			String layout = layoutIndex == 0 ? "detail" : layoutIndex == 1 ? "column" : "grid";
			StringBuilder page = new StringBuilder();
			page.append("<html><head><meta name='viewport' content='width=device-width'/><title>")
				.append(escape(text(doc.getDocumentElement(), ATOM, "title")))
				.append("</title></head><body><table class='").append(layout).append("' width='100%'>");
			NodeList entries = doc.getElementsByTagNameNS(ATOM, "entry");
			for (int i = 0; i < entries.getLength(); i++) {
				Element entry = (Element) entries.item(i);
				String id = text(entry, YT, "videoid");
				String watch = "<a href='http://m.youtube.com/watch?v=" + id + "'>";
				String thumbnail = watch + "<img src='" + attribute(entry, MEDIA, "thumbnail", "url") + "' width='100%'/></a>";
				String title = watch + escape(text(entry, ATOM, "title")) + "</a>";
				String play = "<a href='youtube://" + id + "'>Play</a>";
				if (layoutIndex == 0) {
					page.append("<tr><td width='40%'>").append(thumbnail).append("</td><td><b>").append(title)
						.append("</b><br/>by ").append(escape(text(entry, ATOM, "name")))
						.append("<br/>").append(attribute(entry, YT, "statistics", "viewCount")).append(" views")
						.append("<br/>rating ").append(attribute(entry, GD, "rating", "average"))
						.append("<br/>").append(play).append("</td></tr>");
				} else if (layoutIndex == 1) {
					page.append("<tr><td>").append(thumbnail).append("<br/>").append(title).append(" ").append(play).append("</td></tr>");
				} else {
					if (i % GRID_COLUMNS == 0) {
						page.append("<tr>");
					}
					page.append("<td width='33%'>").append(thumbnail).append("<br/>").append(title).append("<br/>").append(play).append("</td>");
					if (i % GRID_COLUMNS == GRID_COLUMNS - 1 || i == entries.getLength() - 1) {
						page.append("</tr>");
					}
				}
			}
			return page.append("</table></body></html>").toString();
		} catch (Exception ex) {
			return "";
		}
	}

	private static String text(Element parent, String namespace, String name) {
		NodeList nodes = parent.getElementsByTagNameNS(namespace, name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static String attribute(Element parent, String namespace, String name, String attribute) {
		NodeList nodes = parent.getElementsByTagNameNS(namespace, name);
		return nodes.getLength() == 0 ? "" : ((Element) nodes.item(0)).getAttribute(attribute);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
