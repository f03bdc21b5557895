/*
 * Keeps a process-wide list of init listeners and a client id, which is loaded or created once and
 * then served from a static field.
 */
package cn.evrorio.analysis.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TestinDataApi {
    /**
     * Copy-on-write, so listeners can be added from any thread while the list is being iterated,
     * with no lock.
     */
    private static final List<SDKInitListener> initListeners = new CopyOnWriteArrayList<>();
    private static String clientId;

    public interface SDKInitListener {
        void init(String sdkName, Context context, String appkey, TestinDataConfig config);
    }

    public static void addSDKInitListener(SDKInitListener listener) {
        // Null is dropped, so the list never holds null.
        if (listener != null) {
            initListeners.add(listener);
        }
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * across starts.
     */
    public static synchronized String getClientId(Context context) {
        if (clientId == null) {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("testin.data", Context.MODE_PRIVATE);
            clientId = prefs.getString("clientId", null);
            if (clientId == null) {
                // 32 hex characters: the 36-character UUID text with its four dashes removed.
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("clientId", clientId).apply();
            }
        }
        return clientId;
    }
}
