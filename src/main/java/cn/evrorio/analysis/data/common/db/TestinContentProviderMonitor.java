package cn.evrorio.analysis.data.common.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * A content provider whose table is the last path segment of the uris it matches (a query may
 * add "?limit=n"); the subclass
 * gives the matching and the database. The system creates it from the manifest, the SDK itself
 * from the (Context) constructor.
 */
public abstract class TestinContentProviderMonitor extends ContentProvider {

    /**
     * The context is not kept; onCreate(Context) receives it again.
     */
    public TestinContentProviderMonitor(Context context) {
    }

    public abstract SQLiteOpenHelper getDbHelper();

    public abstract boolean match(Uri uri);

    public abstract boolean onCreate(Context context);

    @Override
    public boolean onCreate() {
        // getContext() is set only when the system attaches the provider. A monitor built by the
        // SDK has onCreate(Context) called directly instead.
        return onCreate(getContext());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A uri that doesn't match gives null (query, insert) or 0 (delete, update), never an
        // exception.
        if (!match(uri)) {
            return null;
        }
        // The table name comes straight from the uri's last segment, so match() decides which
        // tables can be reached. Without a "limit" parameter the limit is null, meaning all rows.
        return getDbHelper().getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!match(uri)) {
            return null;
        }
        long id = getDbHelper().getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!match(uri)) {
            return 0;
        }
        return getDbHelper().getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!match(uri)) {
            return 0;
        }
        return getDbHelper().getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }
}
