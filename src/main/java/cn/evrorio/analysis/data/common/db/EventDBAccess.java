package cn.evrorio.analysis.data.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.evrorio.analysis.data.common.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores events as JSON text in the "data" column of the table that the bound uri names, through
 * the bound provider.
 */
public abstract class EventDBAccess {
    private final TestinContentProviderMonitor monitor;
    private final Uri uri;

    public EventDBAccess(Context context) {
        Context appContext = context.getApplicationContext();
        // The uri comes before the monitor; every later call uses both.
        uri = bindUri(appContext);
        monitor = bindMonitor(appContext);
        // A monitor built here, not by the system, gets no onCreate() of its own. This call runs
        // it with the application context.
        monitor.onCreate(appContext);
    }

    public abstract TestinContentProviderMonitor bindMonitor(Context context);

    public abstract Uri bindUri(Context context);

    /**
     * Synchronized with getEvents and deleteEvents on the same instance, so a batch read and its
     * delete don't interleave with inserts from this object.
     */
    public synchronized void addEvent(JSONObject event) {
        ContentValues values = new ContentValues();
        values.put("data", event.toString());
        monitor.insert(uri, values);
    }

    /**
     * @return null when nothing is stored, else {id of the last event, JSON array of up to max
     * events, oldest first}
     */
    public synchronized String[] getEvents(int max) {
        Cursor cursor = null;
        try {
            // The provider turns this into the query's LIMIT. For example, max 50 reads the 50
            // oldest rows.
            Uri limited = uri.buildUpon().appendQueryParameter("limit", String.valueOf(max)).build();
            // Ascending _id keeps insertion order, so the last row read has the highest id of the
            // batch.
            cursor = monitor.query(limited, new String[]{"_id", "data"}, null, null, "_id ASC");
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            JSONArray events = new JSONArray();
            String lastId;
            do {
                lastId = cursor.getString(0);
                // One row that doesn't parse makes the whole read fail and return null.
                events.put(new JSONObject(cursor.getString(1)));
            } while (cursor.moveToNext());
            return new String[]{lastId, events.toString()};
        } catch (Throwable e) {
            LogUtils.e(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the batch that getEvents returned: every event up to the given id.
     */
    public synchronized void deleteEvents(String eventId) {
        if (eventId != null) {
            // Rows added after the read get higher ids and survive this delete.
            monitor.delete(uri, "_id <= ?", new String[]{eventId});
        }
    }
}
