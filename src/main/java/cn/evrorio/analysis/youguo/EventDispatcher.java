/*
 * Runs the SDK's background work on one dedicated handler thread, chosen by integer message codes:
 * 1 starts up (device checks, then a config refresh and an event upload in the main process), 2
 * refreshes the experiment config, 3 uploads stored events, and 4 stores a tracked event. init
 * must run first, because sendMessage drops messages while the handler is null. Each tracked event
 * schedules an upload three seconds later unless one is already queued, so a burst of events
 * shares one upload.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.evrorio.analysis.data.TestinDataConfig;
import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;

import org.json.JSONObject;

public class EventDispatcher {
    private static EventDispatcher instance;
    /**
     * Delay before the upload that follows a tracked event; events arriving within it go out with
     * the same queued message 3.
     */
    private final int delayMs = 3000;
    private Context context;
    private EventHandler handler;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * The varargs reach msg.obj as an Object[], which is why handleMessage casts obj back to
     * Object[].
     */
    public void sendMessage(int what, Object... params) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, params));
        }
    }

    void init(Context context, TestinDataConfig config) {
        this.context = context;

        HandlerThread handlerThread = new HandlerThread(EventDispatcher.class.getCanonicalName());
        // 将线程的优先级调到最高，以后所有的事件响应都在这个线程中触发
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
        handler = new EventHandler(handlerThread.getLooper());

        // Queues the startup work on the new thread instead of running it on the caller's thread.
        sendMessage(1);
    }

    public void track(final JSONObject options) {
        sendMessage(4, options);
    }

    protected class EventHandler extends Handler {
        EventHandler(Looper looper) {
            super(looper);
        }

        private void runStartupTasks() {
            runChecks();
            // Config and upload work runs only in the main process; other processes only run the
            // device checks.
            if (!DeviceUtils.isMainProcess(context)) {
                return;
            }
            AllocationPrefs settings = AllocationPrefs.getInstance(context);
            // Refreshes only when more than the download interval has passed since the last
            // download.
            if (System.currentTimeMillis() - settings.getLastDownTime() > settings.getDownInterval()) {
                EventDispatcher.this.sendMessage(2);
            }
            EventDispatcher.this.sendMessage(3);
        }

        private void runChecks() {
            // The checks run on their own thread so the handler thread keeps serving messages
            // meanwhile; the three results are stored together and read later by ad requests.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EmulatorCheck check = new EmulatorCheck(context);
                        boolean emulator = check.detect();
                        HookDetector hookDetector = new HookDetector(context);
                        boolean isHooked = hookDetector.detect();
                        RootChecker rootChecker = new RootChecker(context);
                        boolean isRooted = rootChecker.detect();
                        AllocationPrefs.getInstance(context).setDeviceFlags(emulator, isHooked, isRooted);
                    } catch (Throwable e) {
                        LogUtils.e(e);
                    }
                }
            }).start();
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Object[] params = (Object[]) msg.obj;
                int what = msg.what;
                if (what == 1) {
                    runStartupTasks();
                } else if (what == 2) {
                    ExpConfigServer.getInstance().refresh();
                } else if (what == 3) {
                    if (!hasMessages(3)) {
                        removeMessages(3);
                    }
                    TrackServer.getInstance().reportImpression();
                } else if (what == 4) {
                    // Stores the event, then schedules a single delayed upload; if message 3 is
                    // already pending, this event is sent with it.
                    TrackServer.getInstance().trackEvent((JSONObject) params[0]);
                    if (!hasMessages(3)) {
                        sendEmptyMessageDelayed(3, delayMs);
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }
    }
}
