/*
 * Content provider that answers only for URIs whose authority is the host package name plus
 * ".TestinContentProvider" and whose path is "event", and hands its base class the SQLite helper
 * for the event database. The matcher and helper exist only after onCreate(Context) runs with a
 * non-null context; until then match returns false and getDbHelper returns null.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import cn.evrorio.analysis.data.common.db.TestinContentProviderMonitor;

public class EventContentProvider extends TestinContentProviderMonitor {

    private EventDbHelper dbHelper;
    private UriMatcher uriMatcher;
    private final int matchCode = 1;

    // For the system, which creates the provider from the manifest.
    public EventContentProvider() {
        this(null);
    }

    public EventContentProvider(Context context) {
        super(context);
    }

    @Override
    public SQLiteOpenHelper getDbHelper() {
        return dbHelper;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }


    @Override
    public boolean match(Uri uri) {
        if (uriMatcher != null) {
            return uriMatcher.match(uri) == matchCode;
        }
        return false;
    }


    @Override
    public boolean onCreate(Context context) {
        if (context != null) {
            String authority = context.getApplicationContext().getPackageName() + ".TestinContentProvider";
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, "event", matchCode);

            dbHelper = new EventDbHelper(context);
        }
        return true;
    }
}
