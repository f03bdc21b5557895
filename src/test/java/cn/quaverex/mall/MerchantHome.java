package cn.quaverex.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.backend.MallServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Steps of the store and coupon job tests, beside Screens: a freshly seeded backend, a user's taps. */
public final class MerchantHome {
    /** The home as the launcher opens it, logged in, against the backend as seeded. */
    public static BackyardMainActivity start() {
        MallServer.stop();
        return Screens.home();
    }

    /** Taps the view and opens the screen that the tap started. */
    public static <A extends Activity> A open(Activity from, int viewId) throws Exception {
        click(from.findViewById(viewId));
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** A user's tap: ButterKnife takes one a frame, and its frame ends with the looper that a test drops. */
    public static void click(View view) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws Exception {
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }
}
