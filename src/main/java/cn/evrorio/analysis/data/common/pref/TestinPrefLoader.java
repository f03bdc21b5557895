/*
 * Opens a private SharedPreferences file by name through the application context and gives
 * subclasses that file and a new editor on each call.
 */
package cn.evrorio.analysis.data.common.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class TestinPrefLoader {
    private final SharedPreferences prefs;

    public TestinPrefLoader(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected SharedPreferences get() {
        return prefs;
    }

    protected SharedPreferences.Editor editor() {
        return prefs.edit();
    }
}
