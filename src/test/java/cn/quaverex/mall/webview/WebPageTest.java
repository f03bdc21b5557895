/*
 * Shared base for the bridge tests: serves one HTML page from a loopback HTTP server, opens a web
 * activity on it, and exposes the activity, its fragment and the shadow of its WebView. js() runs
 * a bridge call on a separate thread and waits for it. sent() idles the main looper and then
 * drains the scripts that the PageWebView shadow recorded. open() clears that record first, so
 * each opened activity starts with none.
 */
package cn.quaverex.mall.webview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;


import cn.quaverex.mall.activity.WebActivity;
import cn.quaverex.mall.fragment.WebFragment;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** A page served on loopback, loaded in WebActivity; the test calls the bridges as the page's script does. */
@Config(shadows = WebPageTest.PageWebView.class)
public abstract class WebPageTest {
    /**
     * Shared by all tests in the JVM; set once by page() and then only read.
     */
    static String page;

    protected ActivityController<? extends WebActivity> controller;
    protected WebActivity activity;
    protected WebFragment fragment;
    protected ShadowWebView web;

    /**
     * Synchronized so two callers can't start two servers; port 0 lets the system choose a free
     * port, which becomes part of the URL, and the server is not stopped here.
     */
    static synchronized String page() throws Exception {
        if (page == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // The page defines cb, which puts its argument into the title, and buttons that call
            // both bridges the way the tests do.
            byte[] html = ("<html><body><script>function cb(r){document.title=r}</script>"
                    + "<button onclick=\"AppUtil.qrScan('cb')\">scan</button>"
                    + "<button onclick=\"AdUtil.showImageAd('1001','u1','x','cb')\">ad</button></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            server.createContext("/", ex -> {
                // Passing the length up front makes the response a fixed-length one rather than
                // chunked.
                ex.sendResponseHeaders(200, html.length);
                ex.getResponseBody().write(html);
                ex.close();
            });
            server.start();
            // The path is not checked: a context at / answers every path.
            page = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
        }
        return page;
    }

    protected WebActivity open(Class<? extends WebActivity> type, int mode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("url", page()).putExtra("mode", mode);
        PageWebView.scripts.clear();
        // setup() runs create, start, resume and visible, so the fragment and its WebView exist
        // when the fields below are read.
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        fragment = activity.fragment;
        web = shadowOf(fragment.webView);
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ; // the permission requests at start
        return activity;
    }

    /** Runs a bridge call on a background thread, as the WebView's JavaBridge thread does. */
    protected static void js(Runnable call) throws Exception {
        // FutureTask.get waits for the call and rethrows its exception wrapped in
        // ExecutionException, so a failing bridge call fails the test.
        FutureTask<Void> task = new FutureTask<>(call, null);
        // Running off the main thread means anything the bridge posts to the main looper waits
        // until idle().
        new Thread(task, "JavaBridge").start();
        task.get();
    }

    protected static void idle() {
        // Runs the tasks due now on the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The scripts that the app evaluated in the page, once the main thread has run. */
    protected static List<String> sent() {
        idle();
        // Copied before clearing so the caller keeps the list.
        List<String> out = new ArrayList<>(PageWebView.scripts);
        PageWebView.scripts.clear();
        return out;
    }

    /** Records every script evaluated in a page. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so it collects scripts from every WebView; tests read it only after open() has
         * cleared it.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before delegating so the shadow still keeps its own last evaluated script.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
