package cn.quaverex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.SplashActivity;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.retrofit.UserService;
import cn.quaverex.mall.utils.ConfigUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps of the job tests: log in at the backend replacement, open what a screen started, wait for answers. */
public final class Screens {
    private Screens() {
    }

    /** Points the app at the backend replacement and logs the seeded merchant in. */
    public static void login() {
        ConfigUtil.setApiUrl(MallServer.start());
        App.setUserInfo(App.retrofit(UserService.class).login(VerifyInfo.login("13800000002", "123456"))
                .blockingFirst().getData());
    }

    /** The back office's home as the launcher opens it, logged in. */
    public static BackyardMainActivity home() {
        login();
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(BackyardMainActivity.class);
    }

    /** Opens the activity that was started next, by any context, and checks that it is a cls. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until done holds (answers come from the io threads), at most 5 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
