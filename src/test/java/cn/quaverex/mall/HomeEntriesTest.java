/*
 * Opens the home entries for messages, feedback and posts, and checks each screen's happy path and
 * its failure path. Paging is driven by calling `onLoadMore` directly. A new feedback reaches the
 * list by handing the create screen's result back to the list screen. A post is expected to finish
 * itself and open a web page for the post id. The failure test changes the API address for its
 * remaining steps, and one test stops `MallServer` partway through. The last test feeds an
 * exception to the default uncaught-exception handler and expects a crash report screen and a
 * killed process.
 */
package cn.quaverex.mall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import cn.quaverex.mall.activity.CrashReportAty;
import cn.quaverex.mall.activity.CreateFeedBackAty;
import cn.quaverex.mall.activity.FeedBackAty;
import cn.quaverex.mall.activity.MsgAty;
import cn.quaverex.mall.activity.PostActivity;
import cn.quaverex.mall.activity.WebActivity;
import cn.quaverex.mall.backend.MallServer;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.fragment.FeedBackFragment;
import cn.quaverex.mall.fragment.MsgFragment;
import cn.quaverex.mall.utils.ConfigUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    /** App keeps the login in a static field, which outlives each test's App. */
    @After
    public void logOut() {
        App.setUserInfo(new UserInfo());
    }

    @Test
    public void messagesArePaged() throws Exception {
        Screens.home().findViewById(R.id.main_user_msg).performClick();
        MsgAty aty = Screens.turned(Screens.started(MsgAty.class));
        assertEquals(1, Screens.lists(aty));
        MsgFragment list = (MsgFragment) aty.getSupportFragmentManager().findFragmentById(R.id.list_holder);
        // The first page holds 10 messages, newest title first. One more page brings the total to
        // 12.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("新订单", list.getAdapter().getData().get(0).getTitle());
        // Calls the load-more handler directly instead of scrolling the list.
        list.onLoadMore(list.getRefreshLayout());
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        MallServer.stop(); // a refresh that fails ends its spinner and keeps the rows
        list.getRefreshLayout().autoRefresh();
        Screens.waitFor(() -> !list.getRefreshLayout().isRefreshing());
        // The 12 rows loaded earlier must survive the failed refresh.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void feedbackIsWrittenAndListed() throws Exception {
        Screens.home().findViewById(R.id.main_user_fb).performClick();
        FeedBackAty aty = Screens.next(FeedBackAty.class);
        FeedBackFragment list = (FeedBackFragment) aty.getSupportFragmentManager().findFragmentById(R.id.list_holder);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Menu item 1 opens the create-feedback screen.
        shadowOf(aty).clickMenuItem(1);
        CreateFeedBackAty create = Screens.next(CreateFeedBackAty.class);
        create.titleEdt.setText("希望支持退款");
        create.info.setText("顾客申请退款时通知我");
        create.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(create::isFinishing);
        // Hands the create screen's result back to the list screen as if it had returned from a
        // started activity. The list reloads and must then show 3 items, with the new one first.
        shadowOf(aty).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), null);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("希望支持退款", list.getAdapter().getData().get(0).getTitle());
    }

    @Test
    public void postOpensTheServersPage() throws Exception {
        Screens.home().findViewById(R.id.main_user_post1).performClick();
        PostActivity post = Screens.next(PostActivity.class);
        // The post screen only forwards: it finishes and starts a web screen for the post's id.
        Screens.waitFor(post::isFinishing);
        WebActivity web = Screens.next(WebActivity.class);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("/post/Novice"));
        // The web fragment must load exactly the URL that was passed in the intent.
        assertEquals(url, shadowOf(web.fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void refusalsAndNetworkErrorsAreToldAndLeaveNoScreen() throws Exception {
        // These screens are built directly rather than from the home screen, so a login is needed
        // first.
        Screens.login();
        PostActivity post = Robolectric.buildActivity(PostActivity.class,
                new Intent().putExtra("id", "Nothing")).setup().get();
        // An id the server refuses gives its message as a toast and closes the screen.
        Screens.waitFor(post::isFinishing);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

        CreateFeedBackAty create = Robolectric.buildActivity(CreateFeedBackAty.class).setup().get();
        // Empty fields are refused with a toast before any request is made, which is why no wait
        // is needed.
        create.findViewById(R.id.btn_submit).performClick();
        assertEquals("标题和详情都不能为空！", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        // Nothing listens on port 1 of the loopback address, so every request from here on fails
        // to connect. This includes the post opened below.
        ConfigUtil.setApiUrl("http://127.0.0.1:1/");
        create.titleEdt.setText("t");
        create.info.setText("d");
        create.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A network failure keeps the form open, so the typed text is not lost.
        assertTrue(!create.isFinishing());

        post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("id", "Novice")).setup().get();
        Screens.waitFor(post::isFinishing);
        assertEquals("网络异常，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // A failed post starts no web screen.
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    @Test
    public void uncaughtErrorOpensCrashReport() {
        // Calls the installed handler as a thread would for an uncaught exception. The report must
        // start with the exception's class and message, and the process must be recorded as
        // killed.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("库存为负"));
        CrashReportAty report = Screens.next(CrashReportAty.class);
        String shown = ((TextView) report.findViewById(R.id.error_detail)).getText().toString();
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: 库存为负"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
