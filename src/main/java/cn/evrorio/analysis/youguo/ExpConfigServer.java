/*
 * Downloads the experiment configuration and reports the outcome to any number of waiting
 * listeners. requestConfig throttles by the stored last download time and the allowed flag, queues
 * each listener as an ExpUpdateTask with its own optional timeout, and starts at most one request
 * at a time, so later callers just join the queue. onResponse or onError then ends every queued
 * task through finishPending, which also clears the in-flight flag. Each listener is told at most
 * once, either by the finish or by its own timeout.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.text.TextUtils;

import cn.evrorio.analysis.data.OnExpUpdateListener;
import cn.evrorio.analysis.data.TestinDataApi;
import cn.evrorio.analysis.data.common.BaseServer;
import cn.evrorio.analysis.data.common.agent.TestinAgent;
import cn.evrorio.analysis.data.common.net.Callback;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.data.common.utils.TimerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpConfigServer extends BaseServer implements Callback {
    private static volatile ExpConfigServer instance;
    private final List<ExpUpdateTask> pendingTasks = new ArrayList<>();
    /**
     * True while a request is in flight, so concurrent requestConfig calls add their task without
     * starting another request; guarded by the pendingTasks monitor.
     */
    private boolean requesting = false;
    private AllocationPrefs settings;

    public ExpConfigServer(Context context) {
        super(context);
        settings = AllocationPrefs.getInstance(context);
    }

    public static ExpConfigServer getInstance() {
        if (instance == null) {
            synchronized (ExpConfigServer.class) {
                if (instance == null) {
                    instance = new ExpConfigServer(GlobalConfig.appContext);
                }
            }
        }
        return instance;
    }

    private void notifyUpdate(OnExpUpdateListener listener, boolean suc) {
        if (listener != null) {
            listener.onUpdate(suc);
        }
    }

    /**
     * Each task's timer is cancelled and its listener called and nulled under the task's lock, so
     * a timeout firing at the same moment finds no listener and stays silent.
     */
    private void finishPending(boolean suc) {
        synchronized (pendingTasks) {
            for (ExpUpdateTask pendingTask : pendingTasks) {
                pendingTask.cancel();
                synchronized (pendingTask) {
                    notifyUpdate(pendingTask.listener, suc);
                    pendingTask.listener = null;
                }
            }
            pendingTasks.clear();
            requesting = false;
        }
    }

    private JSONObject buildRequestBody() throws JSONException {
        JSONObject options = new JSONObject();
        options.put("pid", GlobalConfig.appKey);
        options.put("", "android");
        options.put("", "v1.0.5-beta");
        options.put("", settings.getMd5());
        options.put("testin_id", TestinDataApi.getClientId(mContext));
        options.put("", buildDeviceInfo());
        return options;
    }

    private JSONObject buildDeviceInfo() {
        try {
            JSONObject json = TestinAgent.collectDeviceInfo(mContext, true, true, settings.getAndroidIdFlag(), settings.getIpFlag(), settings.getImeiAndMacFlag());

            Set<String> sdkChannels = settings.getSDKChannels();
            // The channel list is sent only when some channel in the global set is not yet
            // recorded as sent; e.g. a global set {a} with recorded {a, b} drops the field.
            if (GlobalConfig.schanSet == null || (sdkChannels!= null && sdkChannels.containsAll(GlobalConfig.schanSet))) {
                json.remove("testin_schan");
            } else {
                json.put("testin_schan", new JSONArray(GlobalConfig.schanSet));
            }

            json.put("testin_first", settings.isFirst());

            return json;
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return null;
    }

    public void requestConfig(OnExpUpdateListener listener, int timeoutMs) {
        // Throttle: a call within the download interval of the last download fails at once with
        // false and leaves the queue untouched.
        if (System.currentTimeMillis() - settings.getLastDownTime() <= settings.getDownInterval()) {
            notifyUpdate(listener, false);
            return;
        }
        if (!settings.isAllowed()) {
            notifyUpdate(listener, false);
            return;
        }
        synchronized(pendingTasks) {
            if (listener != null) {
                ExpUpdateTask task = new ExpUpdateTask(listener, timeoutMs);
                pendingTasks.add(task);
            }
            // The request already in flight will finish this task too.
            if (requesting) {
                return;
            }
            requesting = true;
            // Stamped before sending so calls arriving during the request are throttled; onError
            // resets it to 0 so a failed download can be retried.
            settings.setLastDownTime(System.currentTimeMillis());
            try {
                startRequest("https://ads.example/sspserver/sdkDownConfig", buildRequestBody().toString(), this, true, true);
            } catch (Throwable e) {
                LogUtils.e(e);
                finishPending(false);
            }
        }
    }

    public void refresh() {
        requestConfig(null, 0);
    }

    @Override
    public void onError(int errNo, String msg) {
        LogUtils.W(msg);
        // Clearing the time lets the next refresh pass the throttle in requestConfig.
        settings.setLastDownTime(0L);
        finishPending(false);
    }

    @Override
    public void onResponse(String result) {
        // Any answer, even an unparseable one, marks the first download as done and records the
        // current channels as sent, so later requests leave them out.
        if (settings.isFirst()) {
            settings.setFirst(false);
        }
        settings.addSDKChannels(GlobalConfig.schanSet);
        GlobalConfig.schanSet = null;

        JSONObject dataObj = null;
        int errNo = -1;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject rootObj = new JSONObject(result);
                errNo = rootObj.optInt("errNo", -1);
                dataObj = rootObj.optJSONObject("data");
            }
        } catch (JSONException e) {
            LogUtils.e(e);
        }
        // errNo stays -1 when the body is empty, unparseable or lacks the field; then, and for
        // 1501 or 20003, the stored config is left unchanged, yet listeners still get true.
        if (errNo != -1 && errNo != 1501 && errNo != 20003) {
            settings.saveConfig(errNo, dataObj);
        }
        finishPending(true);
    }

    private class ExpUpdateTask {
        private OnExpUpdateListener listener;
        private ScheduledFuture timer;
        /**
         * On timeout the task leaves the queue first, so finishPending can no longer reach it,
         * then tells its listener false once.
         */
        private Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                synchronized (pendingTasks) {
                    pendingTasks.remove(ExpUpdateTask.this);
                }
                synchronized (ExpUpdateTask.this) {
                    if (listener != null) {
                        notifyUpdate(listener, false);
                        listener = null;
                    }
                }
                cancel();
            }
        };

        private ExpUpdateTask(OnExpUpdateListener listener, int timeoutMs) {
            this.listener = listener;
            // 设置了监听器和超时时间才启动超时处理任务
            if (listener != null && timeoutMs > 0) {
                timer = TimerUtils.startTimer(timeoutTask, timeoutMs);
            }
        }

        private void cancel() {
            TimerUtils.cancelTimer(timer, false);
        }
    }
}
