package cn.quaverex.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.internal.DebouncingOnClickListener;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.SplashActivity;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.retrofit.UserService;
import cn.quaverex.mall.utils.ConfigUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps of the screen tests: log in at the backend replacement, a user's taps, the screens they start, answers. */
public final class Screens {
    private Screens() {
    }

    /** Points the app at the backend replacement and logs the seeded merchant in. */
    public static void login() {
        // The backend's address is set before the login request below goes out.
        ConfigUtil.setApiUrl(MallServer.start());
        // blockingFirst holds the test until the login answer is in; the user is only set in
        // memory here.
        App.setUserInfo(App.retrofit(UserService.class).login(VerifyInfo.login("13800000002", "123456"))
                .blockingFirst().getData());
    }

    /** The back office's home as the launcher opens it. */
    public static ActivityController<BackyardMainActivity> launch() {
        // The splash runs first; the home is then built from the intent it started, as a launch
        // would.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(BackyardMainActivity.class, started(BackyardMainActivity.class)).setup();
    }

    /** The home, logged in, against the backend as seeded. */
    public static BackyardMainActivity home() {
        // Stopped before started, so every test meets the backend freshly seeded.
        MallServer.stop();
        login();
        return launch().get();
    }

    /** The last started intent for the class; others started meanwhile (a 403's login screen) are skipped. */
    public static Intent started(Class<?> cls) {
        // Taking an intent removes it from the queue, so a call drains everything up to its match;
        // with no match it empties the queue and returns null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** Opens the activity of the class that was started last. */
    public static <T extends Activity> T next(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Taps the view and opens the screen that the tap started. */
    public static <A extends Activity> A open(Activity from, int viewId) throws Exception {
        click(from.findViewById(viewId));
        // The intent comes from the tapped screen's own queue, not the application's.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** A user's tap: ButterKnife takes one a frame, and its frame ends with the looper that a test drops. */
    public static void click(View view) throws Exception {
        // The listener's enabled flag is static and shared by all views; forcing it on lets
        // consecutive taps land without running the looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(Intent intent) throws Exception {
        // The class is read from the intent; if it is not the caller's A, the cast fails where the
        // result is used.
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** Starts the intent's activity, then recreates it as turning the device does. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A turned(Intent intent) throws Exception {
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().recreate().get();
    }

    /** How many fragments the activity's list holder holds. */
    public static long lists(FragmentActivity activity) {
        // Only fragments placed in list_holder count, so a recreate that added a second list shows
        // up as 2.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.list_holder).count();
    }

    /**
     * False when no toast has been shown yet.
     */
    public static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper until done holds (answers come from the io threads), at most 6 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 20 ms make the 6 s limit; the sleep gives io threads time, idleFor runs
        // what they posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if done still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
