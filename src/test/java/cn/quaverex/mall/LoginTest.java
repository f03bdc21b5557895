package cn.quaverex.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.LoginAty;
import cn.quaverex.mall.activity.SplashActivity;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginShowsMerchantOnHome() throws Exception {
        ConfigUtil.setApiUrl(MallServer.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BackyardMainActivity home = Robolectric.buildActivity(BackyardMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        IntentForResult toLogin; // the login screen that a 403 (the home's statistics) opened is skipped
        do toLogin = shadowOf(home).getNextStartedActivityForResult(); while (toLogin.requestCode < 0);
        LoginAty login = Robolectric.buildActivity(LoginAty.class, toLogin.intent).setup().get();
        login.usr.setText("13800000002");
        // A refusal (code != 200) shows the server's message and keeps the login screen.
        submit(login, "000000");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        submit(login, "123456");
        shadowOf(home).callOnActivityResult(toLogin.requestCode, shadowOf(login).getResultCode(), null);
        assertEquals("星河便利店", ((TextView) home.findViewById(R.id.user_title)).getText().toString());
        assertEquals("13800000002", ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
    }

    /** Sends the login form and waits for the server's answer. */
    private static void submit(LoginAty login, String password) throws InterruptedException {
        ShadowToast.reset();
        login.pwd.setText(password);
        login.findViewById(R.id.lg_submit).performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
