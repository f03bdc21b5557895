/*
 * Gives each ad adapter test a fresh activity and an ad-place config with a filled place ok and a
 * place noFill whose ad id is empty. It also gives listener proxies that record every callback
 * name in order into events and its first argument into args under that name.
 */
package com.renlefen.adsdk.gdt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host's side: an activity, the ad-place config, and listeners that record what comes back. */
public abstract class AdTestBase {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();
    protected final Map<String, Object> args = new HashMap<>();

    @Before
    public void setUpHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before each test so every test starts from these two places; org.json accepts the
        // unquoted keys and single quotes.
        SDKUtil.getInstance().setConfig(new JSONObject("{ok:[{markName:'gdt',appId:'app',adId:'pos'}],"
                + "noFill:[{markName:'gdt',appId:'app',adId:''}]}"));
    }

    protected <T> T listener(Class<T> type) {
        // A call with several arguments keeps only the first; a repeated callback appears twice in
        // events but overwrites its earlier argument in args.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            events.add(method.getName());
            if (a != null) args.put(method.getName(), a[0]);
            return null;
        }));
    }

    protected static void idle() {
        // Runs the main looper's due tasks, where the adapters deliver their callbacks.
        shadowOf(getMainLooper()).idle();
    }
}
