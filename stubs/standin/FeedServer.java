/*
 * Stand-in for the video feed server (standard top_rated feeds), which can't be had here. It
 * listens on 127.0.0.1 at the JVM's http.proxyPort, so that the app's feed URLs reach it as
 * their proxy, and answers `[country/]top_rated?[time=...&]max-results=N` from videos.tsv beside
 * it: the country's videos (all without one) published inside the time window, best rated first,
 * at most N, as an Atom feed. Any other path answers 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * start loads the tab-separated rows once into the shared videos list before serving, and answer
 * hands each matching path to feed, which reads time and max-results from the query. A row is kept
 * when column 3 equals the two-letter country (any row when the path has none) and column 4, an
 * age in hours, falls within the window; kept rows are then sorted by the number in column 5,
 * highest first. Each entry's published time is now minus that age, so it moves with the clock.
 */
public class FeedServer {
    private static final Pattern FEED = Pattern.compile("/feeds/api/standardfeeds/(?:([a-z]{2})/)?top_rated");
    private static final long HOUR = 3600 * 1000L;
    private static HttpServer server;
    private static List<String[]> videos;

    /** Starts the server once for this JVM (again after stop) on the http.proxyPort setting. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        videos = readVideos();
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FeedServer::answer);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Matcher path = FEED.matcher(exchange.getRequestURI().getPath());
        byte[] body = new byte[0];
        int status = 404;
        if (path.matches()) {
            body = feed(path.group(1), exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String feed(String country, String query) {
        long maxAge = Long.MAX_VALUE;
        int maxResults = 25;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("time") && kv.length == 2) {
                maxAge = kv[1].equals("today") ? 24 : kv[1].equals("this_week") ? 24 * 7 : kv[1].equals("this_month") ? 24 * 30 : maxAge;
            } else if (kv[0].equals("max-results") && kv.length == 2) {
                maxResults = Integer.parseInt(kv[1]);
            }
        }
        List<String[]> found = new ArrayList<>();
        for (String[] video : videos) {
            if ((country == null || video[3].equals(country)) && Long.parseLong(video[4]) <= maxAge) {
                found.add(video);
            }
        }
        found.sort(Comparator.comparingDouble((String[] v) -> Double.parseDouble(v[5])).reversed());
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
                + " xmlns:gd='http://schemas.google.com/g/2005' xmlns:yt='http://gdata.youtube.com/schemas/2007'>\n"
                + "<title type='text'>Top Rated</title>\n");
        long now = System.currentTimeMillis();
        for (String[] v : found.subList(0, Math.min(maxResults, found.size()))) {
            xml.append("<entry><id>http://gdata.youtube.com/feeds/api/videos/").append(v[0]).append("</id>")
                    .append("<published>").append(Instant.ofEpochMilli(now - Long.parseLong(v[4]) * HOUR)).append("</published>")
                    .append("<title type='text'>").append(escape(v[1])).append("</title>")
                    .append("<author><name>").append(escape(v[2])).append("</name></author>")
                    .append("<media:group><media:thumbnail url='http://i.ytimg.com/vi/").append(v[0])
                    .append("/default.jpg' height='90' width='120'/><yt:videoid>").append(v[0]).append("</yt:videoid></media:group>")
                    .append("<gd:rating average='").append(v[5]).append("' max='5' min='1'/>")
                    .append("<yt:statistics viewCount='").append(v[6]).append("'/></entry>\n");
        }
        return xml.append("</feed>\n").toString();
    }

    private static List<String[]> readVideos() throws IOException {
        List<String[]> videos = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                FeedServer.class.getResourceAsStream("videos.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isBlank()) {
                    videos.add(line.split("\t"));
                }
            }
        }
        return videos;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;");
    }
}
