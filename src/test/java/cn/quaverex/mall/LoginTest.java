package cn.quaverex.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginShowsMerchantOnHome() throws Exception {
        ConfigUtil.setApiUrl(MallServer.start());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BackyardMainActivity home = Robolectric.buildActivity(BackyardMainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent toLogin = shadowOf(home).getNextStartedActivityForResult().intent;
        LoginAty login = Robolectric.buildActivity(LoginAty.class, toLogin).setup().get();
        login.usr.setText("13800000002");
        login.pwd.setText("123456");
        login.findViewById(R.id.lg_submit).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        assertEquals("星河便利店", ((TextView) home.findViewById(R.id.user_title)).getText().toString());
        assertEquals("13800000002", ((TextView) home.findViewById(R.id.user_phone)).getText().toString());
    }
}
