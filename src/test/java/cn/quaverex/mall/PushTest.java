/*
 * Sends push messages and checks what the app does with them. `push` delivers a JSON string
 * through `PushServiceFactory`'s cloud push service, then runs the single `MyMessageIntentService`
 * start that delivery records. That service is checked for speaking the `tts` text (counted from
 * log lines under the `SpeechSynthesizer` tag), posting notifications on channel "1" and opening
 * `PushMsgViewAty`. The `voice` flag in the `config` preferences is flipped within one test to
 * switch speech off and back on.
 */
package cn.quaverex.mall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.PushMsgViewAty;
import cn.quaverex.mall.activity.SplashActivity;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.service.MyMessageIntentService;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** App keeps the login in a static field, which outlives each test's App. */
    @After
    public void logOut() {
        App.setUserInfo(new UserInfo());
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Pushes a message through the push stand-in and runs the one service that it starts. */
    private void push(String json) {
        // Delivery must be accepted, and it must record exactly one service start for the next
        // lines to run.
        assertTrue(PushServiceFactory.getCloudPushService().deliverMessage(app, "推送", json));
        shadowOf(getMainLooper()).idle();
        // Runs the service's `handleIntent` synchronously on the test thread.
        Robolectric.buildIntentService(MyMessageIntentService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(getMainLooper()).idle();
    }

    private static long spoken(String text) {
        // Counts log lines that end with ": " plus the exact text, so each speech of that phrase
        // counts once.
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream().filter(l -> l.msg.endsWith(": " + text)).count();
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String title(PushMsgViewAty view) {
        return ((TextView) view.findViewById(R.id.msg_title)).getText().toString();
    }

    @Test
    public void pushIsSpokenOnceNotifiedShownAndTapped() {
        Screens.login();
        // A type 0 message sent with a login: it is spoken once, notified and shown.
        push("{\"type\":0,\"title\":\"新订单\",\"content\":\"订单 1001 已付款\",\"tts\":\"您有新订单\"}");
        assertEquals(1, spoken("您有新订单"));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("1"));
        Notification note = notifications().get(0);
        assertEquals("1", note.getChannelId());
        assertEquals("新订单", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新订单", title(Screens.next(PushMsgViewAty.class)));

        // Replays the notification's content intent through the splash screen, which must lead to
        // the backyard home and then to the message view again.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(note.contentIntent).getSavedIntent()).setup();
        Screens.next(BackyardMainActivity.class);
        assertEquals("新订单", title(Screens.next(PushMsgViewAty.class)));
    }

    @Test
    public void voiceOffEmptyTextAndOtherTypesStayQuiet() {
        app.getSharedPreferences("config", 0).edit().putBoolean("voice", false).commit();
        push("{\"type\":1,\"title\":\"提现\",\"content\":\"已到账\",\"tts\":\"提现已到账\"}");
        // With voice off nothing is spoken, but the message is still notified.
        assertEquals(0, spoken("提现已到账"));
        assertEquals(1, notifications().size());
        app.getSharedPreferences("config", 0).edit().putBoolean("voice", true).commit();
        push("{\"type\":1,\"tts\":\"\"}");
        // A message carrying only an empty `tts` adds no notification, so the count stays at 1.
        assertEquals(1, notifications().size());
        // Empty content or plain text is no message; a null tts is no text to speak.
        push("");
        push("订单 1001 已付款");
        push("{\"type\":1,\"title\":\"提现\",\"content\":\"已到账\",\"tts\":null}");
        // Of the three pushes above, only the last is a full message, which raises the count from
        // 1 to 2.
        assertEquals(2, notifications().size());
        // None of these messages starts a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
