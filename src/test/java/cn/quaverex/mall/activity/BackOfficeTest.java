package cn.quaverex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.room.MallDb;
import cn.quaverex.mall.utils.ConfigUtil;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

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

/** Issue 9: login, the home by merchant type, restart, settings (password change) and logout. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {
    static final String PHONE = "13800000003";

    /** A fresh backend and no user, in memory or stored. */
    @Before
    @After
    public void reset() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper runs
        MallServer.stop();
        ConfigUtil.setApiUrl(MallServer.start());
        App.setUserInfo(new UserInfo());
        MallDb.getInstance().userDao().cleanUser().subscribeOn(Schedulers.io()).blockingGet();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last started intent for the class; others started meanwhile (a 403's login screen) are skipped. */
    static Intent started(Class<?> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    static <A extends Activity> A next(Class<A> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** The home as the launcher opens it. */
    static ActivityController<BackyardMainActivity> home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(BackyardMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** Submits the login; a login that succeeds hands its result back to the home. */
    static boolean submit(BackyardMainActivity home, LoginAty login, String password) throws InterruptedException {
        ShadowToast.reset();
        login.usr.setText(PHONE);
        login.pwd.setText(password);
        click(login, R.id.lg_submit);
        await(() -> login.isFinishing() || toast("用户名或密码错误"));
        if (login.isFinishing()) {
            home.onActivityResult(home.getRST_LOGIN(), shadowOf(login).getResultCode(), null);
        }
        return login.isFinishing();
    }

    static BackyardMainActivity loggedIn() throws InterruptedException {
        BackyardMainActivity home = home().get();
        assertTrue(submit(home, next(LoginAty.class), "123456"));
        return home;
    }

    static UserInfo stored() {
        return MallDb.getInstance().userDao().getUser().subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void loginStoresUserAndHomeShowsMerchantTypeBlock() throws Exception {
        BackyardMainActivity home = loggedIn();
        assertTrue(toast("登录成功"));
        assertEquals("10003", App.getUserInfo().getMemberId());
        await(() -> stored() != null && PHONE.equals(stored().getTelephone()));
        assertEquals("老街面馆", ((TextView) home.findViewById(R.id.user_title)).getText().toString());
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
        assertEquals(View.VISIBLE, home.buyMenu.getVisibility());
        assertEquals(View.GONE, home.mallMenu.getVisibility());
    }

    @Test
    public void loginEmptyFieldsPasswordToggleAndBackingOut() throws Exception {
        BackyardMainActivity home = home().get();
        LoginAty login = next(LoginAty.class);
        click(login, R.id.lg_submit);
        assertNull(ShadowDialog.getLatestDialog());
        click(login, R.id.lg_pwd_type);
        assertEquals(0x90, login.pwd.getInputType());
        click(login, R.id.lg_pwd_type);
        assertEquals(0xe0, login.pwd.getInputType());
        login.onBackPressed();
        home.onActivityResult(home.getRST_LOGIN(), shadowOf(login).getResultCode(), null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storedUserOpensHomeWithoutLoginAfterRestart() throws Exception {
        loggedIn();
        await(() -> stored() != null);
        App.setUserInfo(new UserInfo());
        started(Object.class); // forgets the screens started so far
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        BackyardMainActivity home = home().get();
        assertNull(started(LoginAty.class));
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
    }

    @Test
    public void settingsChangePasswordThenLogoutAndLoginWithTheNewOne() throws Exception {
        ActivityController<BackyardMainActivity> controller = home();
        BackyardMainActivity home = controller.get();
        assertTrue(submit(home, next(LoginAty.class), "123456"));
        click(home, R.id.main_user_setting);
        SettingAty setting = next(SettingAty.class);
        click(setting, R.id.st_pwd_pay);
        assertEquals("pay", started(ChangePwdAty.class).getStringExtra("type"));
        click(setting, R.id.st_pwd);
        ChangePwdAty change = next(ChangePwdAty.class);
        click(change, R.id.cp_gen_code);
        await(() -> "60秒后可重发".equals(change.genTxt.getText().toString()));
        change.pwd.setText("abc123");
        change.code.setText("1");
        click(change, R.id.cp_sub);
        await(() -> toast("验证码错误"));
        // The refusal lets a new code be asked; the first countdown's timer is stopped.
        Field field = ChangePwdAty.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer first = (Timer) field.get(change);
        ShadowToast.reset();
        click(change, R.id.cp_gen_code);
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
            public void run() { }
        }, 0));
        await(() -> toast("验证码已发送"));
        change.code.setText(MallServer.lastSmsCode());
        click(change, R.id.cp_sub);
        await(change::isFinishing);
        assertTrue(toast("修改成功"));
        ((Timer) field.get(change)).cancel();

        click(setting, R.id.st_logout);
        controller.newIntent(started(BackyardMainActivity.class));
        LoginAty login = next(LoginAty.class);
        await(() -> stored() == null);
        assertFalse(submit(home, login, "123456"));
        assertTrue(submit(home, login, "abc123"));
    }
}
