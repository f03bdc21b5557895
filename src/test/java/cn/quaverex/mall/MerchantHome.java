package cn.quaverex.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.SplashActivity;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.retrofit.UserService;
import cn.quaverex.mall.utils.ConfigUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The app started from its launcher against a fresh backend, with the seeded type-2 merchant logged in. */
public final class MerchantHome {
    public static BackyardMainActivity start() throws Exception {
        MallServer.stop();
        ConfigUtil.setApiUrl(MallServer.start());
        App.setUserInfo(App.retrofit(UserService.class).login(VerifyInfo.login("13800000002", "123456"))
                .blockingFirst().getData());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /** Clicks the view and starts the screen that the click asks for. */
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

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
