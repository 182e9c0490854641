/*
 * Lists the browser bookmarks (rows flagged as bookmarks, newest first) as a grid of thumbnail and
 * title, kept in two parallel lists that notifyDataSetChanged refills from the content provider. A
 * tap closes the dialog and loads the bookmark in the screen that opened it. A long press opens
 * TitleDialog on it, which needs that screen to be hosted by TabSample. The adapter reads both
 * lists by position, so they must be cleared and refilled together.
 */
package com.js.bestyoutube;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The saved bookmarks as a grid of thumbnail and title. A tap opens one in the search screen
 * that opened the dialog; a long press renames it through TitleDialog.
 */
public class BookmarkGridDialog extends Dialog {

	BaseActivity parent;
	/**
	 * Each row is id, title, URL and visit count, in the query's projection order; thumbnails
	 * holds that row's image bytes at the same index.
	 */
	ArrayList<String[]> bookmarks = new ArrayList<String[]>();
	ArrayList<byte[]> thumbnails = new ArrayList<byte[]>();
	BookmarkAdapter adapter = new BookmarkAdapter();

	public BookmarkGridDialog(BaseActivity activity, int theme) {
		super(activity, theme);
		this.parent = activity;

		setContentView(R.layout.bookmark_grid_dialog);
		setTitle("Youtube Bookmarks");

		// Inside the listeners this is the listener, so the dialog is captured here for dismiss
		// and TitleDialog.
		final BookmarkGridDialog dia = this;
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> view, View v, int position, long id) {
				String[] bookmark = bookmarks.get(position);
				dia.dismiss();
				// The arguments follow loadWebPage's order of URL, id and visit count, not the
				// row's order.
				parent.loadWebPage(bookmark[2], bookmark[0], bookmark[3]);
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> view, View v, int position, long id) {
				String[] bookmark = bookmarks.get(position);
				// The cast of parent.getParent() fails unless the screen is a tab hosted by
				// TabSample; returning true keeps the long press from also counting as a tap.
				new TitleDialog((TabSample) parent.getParent(), dia, bookmark[0], bookmark[1], bookmark[2]).show();
				return true;
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Reads the bookmarks again, newest first, and refreshes the grid.
	 */
	public void notifyDataSetChanged() {
		bookmarks.clear();
		thumbnails.clear();
		// Only rows whose bookmark flag is 1 are read, newest created first; a null cursor leaves
		// both lists empty and the grid blank.
		Cursor c = parent.getContentResolver().query(Browser.BOOKMARKS_URI,
				new String[] { "_id", Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL, Browser.BookmarkColumns.VISITS, "thumbnail" },
				Browser.BookmarkColumns.BOOKMARK + " = ?", new String[] { "1" }, Browser.BookmarkColumns.CREATED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				bookmarks.add(new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3) });
				thumbnails.add(c.getBlob(4));
			}
			c.close();
		}
		adapter.notifyDataSetChanged();
	}

	class BookmarkAdapter extends BaseAdapter {

		public int getCount() {
			return bookmarks.size();
		}

		public Object getItem(int position) {
			return bookmarks.get(position);
		}

		public long getItemId(int position) {
			return Long.parseLong(bookmarks.get(position)[0]);
		}

		public View getView(int position, View convertView, ViewGroup group) {
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(parent).inflate(R.layout.bookmark_item, group, false);
			}
			byte[] thumbnail = thumbnails.get(position);
			ImageView img = (ImageView) v.findViewById(R.id.img);
			// A null blob clears the image, so a recycled view does not keep the previous row's
			// thumbnail.
			img.setImageBitmap(thumbnail == null ? null : BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length));
			((TextView) v.findViewById(R.id.bookmarkTitle)).setText(bookmarks.get(position)[1]);
			return v;
		}
	}
}
