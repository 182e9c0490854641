/*
 * Stand-in for the phone browser's bookmarks provider (content://browser/bookmarks), which belongs
 * to the phone, not to this app: a SQLite table with the columns the app writes and reads. It
 * answers insert, query, and update of one row by .../bookmarks/ID. The start and the tests
 * register it for the authority "browser"; the app's manifest does not declare it.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class BookmarksProvider extends ContentProvider {
    private static final String TABLE = "bookmarks";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "browser_bookmarks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                        + " date INTEGER, created INTEGER, bookmark INTEGER, folder INTEGER, visits INTEGER, thumbnail BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { uri.getLastPathSegment() });
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app deletes no bookmark");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
