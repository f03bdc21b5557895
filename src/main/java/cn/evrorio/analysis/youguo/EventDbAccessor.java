/*
 * Shared accessor for the event table that pairs EventContentProvider with the content URI it
 * serves; the authority and "event" path built in bindUri must stay identical to those registered
 * in EventContentProvider.onCreate, or matching fails.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.net.Uri;

import cn.evrorio.analysis.data.common.db.EventDBAccess;
import cn.evrorio.analysis.data.common.db.TestinContentProviderMonitor;

public class EventDbAccessor extends EventDBAccess {

    private static EventDbAccessor instance;

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static EventDbAccessor getInstance(Context context) {
        if (instance == null) {
            instance = new EventDbAccessor(context);
        }
        return instance;
    }

    public EventDbAccessor(Context context) {
        super(context);
    }

    @Override
    public TestinContentProviderMonitor bindMonitor(Context context) {
        return new EventContentProvider(context);
    }

    @Override
    public Uri bindUri(Context context) {
        return Uri.parse("content://" + context.getApplicationContext().getPackageName() + ".TestinContentProvider/event");
    }
}
