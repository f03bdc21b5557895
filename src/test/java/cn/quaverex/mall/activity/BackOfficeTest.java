/*
 * Tests the back office's login, the home for the seeded merchant type, a restart with a stored
 * user, settings with a password change, and logout. reset runs before and after every test: it
 * restarts the backend replacement with its seeded data and clears the user both in App and in the
 * Room store. The login screen is one the home started; its outcome is passed to the home by hand
 * through onActivityResult with getRST_LOGIN. Screens.waitFor runs the main looper while answers
 * from io threads arrive.
 */
package cn.quaverex.mall.activity;

import static cn.quaverex.mall.Screens.click;
import static cn.quaverex.mall.Screens.launch;
import static cn.quaverex.mall.Screens.next;
import static cn.quaverex.mall.Screens.started;
import static cn.quaverex.mall.Screens.toast;
import static cn.quaverex.mall.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.fragment.MarketingChartFrag;
import cn.quaverex.mall.room.MallDb;
import cn.quaverex.mall.utils.ConfigUtil;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, the home by merchant type, restart, settings (password change) and logout. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {
    /**
     * The seeded account these tests log in with; it is member 10003 and its seeded password is
     * 123456.
     */
    static final String PHONE = "13800000003";

    /** A fresh backend and no user, in memory or stored. */
    @Before
    @After
    public void reset() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper runs
        // Stopping first makes start bring up a backend with its seeded data again, so a password
        // changed in one test is gone in the next.
        MallServer.stop();
        ConfigUtil.setApiUrl(MallServer.start());
        App.setUserInfo(new UserInfo());
        // Blocks until the stored user is deleted, so a test's launch cannot find a user left by
        // another test.
        MallDb.getInstance().userDao().cleanUser().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Submits the login; a login that succeeds hands its result back to the home. */
    static boolean submit(BackyardMainActivity home, LoginAty login, String password) throws Exception {
        // Clears earlier toasts so a failure toast from a previous attempt cannot satisfy the wait
        // below.
        ShadowToast.reset();
        login.usr.setText(PHONE);
        login.pwd.setText(password);
        click(login.findViewById(R.id.lg_submit));
        // Success finishes the login screen; a refused password only shows the toast and leaves it
        // open.
        waitFor(() -> login.isFinishing() || toast("用户名或密码错误"));
        if (login.isFinishing()) {
            // The home receives the login's result code as it would when the login screen closes.
            home.onActivityResult(home.getRST_LOGIN(), shadowOf(login).getResultCode(), null);
        }
        // True means the login succeeded and the home has been told.
        return login.isFinishing();
    }

    static BackyardMainActivity loggedIn() throws Exception {
        // launch opens the splash and then the home; with no user, the home starts the login
        // screen that next picks up.
        BackyardMainActivity home = launch().get();
        assertTrue(submit(home, next(LoginAty.class), "123456"));
        return home;
    }

    /**
     * Reads the user kept in Room on an io thread; null when none is stored.
     */
    static UserInfo stored() {
        return MallDb.getInstance().userDao().getUser().subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void loginStoresUserAndHomeShowsMerchantTypeBlock() throws Exception {
        BackyardMainActivity home = loggedIn();
        assertTrue(toast("登录成功"));
        assertEquals("10003", App.getUserInfo().getMemberId());
        // The user is stored off the main thread, so the test waits until the stored phone
        // matches.
        waitFor(() -> stored() != null && PHONE.equals(stored().getTelephone()));
        assertEquals("老街面馆", ((TextView) home.findViewById(R.id.user_title)).getText().toString());
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
        // This merchant's type shows the buy block and hides the mall block.
        assertEquals(View.VISIBLE, home.buyMenu.getVisibility());
        assertEquals(View.GONE, home.mallMenu.getVisibility());
        // 今天 asked before the login was refused; it asks again with the login's token
        MarketingChartFrag today = (MarketingChartFrag) home.adapter.getFragmentList().get(0);
        waitFor(() -> "22.00元".equals(today.actualMoney.getText().toString()));
    }

    @Test
    public void loginEmptyFieldsPasswordToggleAndBackingOut() throws Exception {
        BackyardMainActivity home = launch().get();
        LoginAty login = next(LoginAty.class);
        click(login.findViewById(R.id.lg_submit));
        // With both fields empty the submit opens no progress dialog, so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        click(login.findViewById(R.id.lg_pwd_type));
        // The first toggle shows the password, as the visible-password variation 0x90; the second
        // hides it again with the web-password variation 0xe0.
        assertEquals(0x90, login.pwd.getInputType());
        click(login.findViewById(R.id.lg_pwd_type));
        assertEquals(0xe0, login.pwd.getInputType());
        // Backing out of the login returns its result code, and the home finishes on it instead of
        // showing without a user.
        login.onBackPressed();
        home.onActivityResult(home.getRST_LOGIN(), shadowOf(login).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storedUserOpensHomeWithoutLoginAfterRestart() throws Exception {
        loggedIn();
        // Waits for the stored copy, since the restart below has only that to go on.
        waitFor(() -> stored() != null);
        App.setUserInfo(new UserInfo());
        started(Object.class); // forgets the screens started so far
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        BackyardMainActivity home = launch().get();
        // No login screen is started when App finds the stored user at creation.
        assertNull(started(LoginAty.class));
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
    }

    @Test
    public void settingsChangePasswordThenLogoutAndLoginWithTheNewOne() throws Exception {
        ActivityController<BackyardMainActivity> controller = launch();
        BackyardMainActivity home = controller.get();
        assertTrue(submit(home, next(LoginAty.class), "123456"));
        click(home.findViewById(R.id.main_user_setting));
        SettingAty setting = next(SettingAty.class);
        click(setting.findViewById(R.id.st_pwd_pay));
        // The pay-password entry starts the same change screen with type "pay".
        assertEquals("pay", started(ChangePwdAty.class).getStringExtra("type"));
        click(setting.findViewById(R.id.st_pwd));
        ActivityController<ChangePwdAty> changing = Robolectric.buildActivity(ChangePwdAty.class, started(ChangePwdAty.class)).setup();
        ChangePwdAty change = changing.get();
        click(change.findViewById(R.id.cp_gen_code));
        // Asking for a code starts the 60 second countdown on the button.
        waitFor(() -> "60秒后可重发".equals(change.genTxt.getText().toString()));
        change.pwd.setText("abc123");
        // A wrong code makes the backend refuse the change.
        change.code.setText("12345678901");
        click(change.findViewById(R.id.cp_sub));
        waitFor(() -> toast("验证码错误"));
        // The refusal lets a new code be asked; the first countdown's timer is stopped.
        Field field = ChangePwdAty.class.getDeclaredField("timer");
        field.setAccessible(true);
        // Read through reflection because the countdown's Timer is private to the screen.
        Timer first = (Timer) field.get(change);
        ShadowToast.reset();
        click(change.findViewById(R.id.cp_gen_code));
        // A cancelled Timer throws IllegalStateException on schedule, which proves the first
        // countdown was stopped when the new code was asked for.
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() { }
        }, 0));
        waitFor(() -> toast("验证码已发送"));
        // The backend replacement keeps the last code it sent, so the right one can be typed.
        change.code.setText(MallServer.lastSmsCode());
        click(change.findViewById(R.id.cp_sub));
        waitFor(change::isFinishing);
        assertTrue(toast("修改成功"));
        // Closing the screen stops the second countdown's timer too.
        changing.pause().stop().destroy();
        Timer second = (Timer) field.get(change);
        // Once the screen is destroyed, its second timer is cancelled too.
        assertThrows(IllegalStateException.class, () -> second.schedule(new TimerTask() {
            public void run() { }
        }, 0));

        click(setting.findViewById(R.id.st_logout));
        // Logout starts the home again; the new intent goes to the existing home rather than a new
        // one.
        controller.newIntent(started(BackyardMainActivity.class));
        LoginAty login = next(LoginAty.class);
        // Logout also clears the stored user, off the main thread.
        waitFor(() -> stored() == null);
        // The old password is refused and the changed one accepted, so the change reached the
        // backend.
        assertFalse(submit(home, login, "123456"));
        assertTrue(submit(home, login, "abc123"));
    }
}
