/*
 * Runs a splash-screen ad waterfall over a JSON list of ad sources for one placement. adDestroy
 * starts a round by reading the list and calling loadAd at the index SDKUtil saved on the previous
 * launch; when the list is empty it starts a CheckThread, and loading resumes once mHandler
 * receives message 1. loadAd skips entries that have hit their play or frequency cap. It then
 * either fetches an "API" ad over HTTP and shows its HTML in a WebView with a skip countdown, or
 * gives the view to a controller looked up by markName. Each attempt arms laterRunnable with the
 * entry's sourceTimeOut. A timeout, a failure callback or a broken entry moves on to index + 1,
 * and hasAD, loadingIndex and controller are the state those paths share.
 */
package com.renlefen.adsdk.tpadmobsdk.controller.viewcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlefen.adsdk.R;
import com.renlefen.adsdk.admobhttp.HttpCall;
import com.renlefen.adsdk.admobhttp.HttpRequest;
import com.renlefen.adsdk.apiconfig.SDKDoSecret;
import com.renlefen.adsdk.mine.http.Constant;
import com.renlefen.adsdk.mine.utils.AdUtils;
import com.renlefen.adsdk.mine.utils.DensityUtils;
import com.renlefen.adsdk.mine.utils.DeviceUtils;
import com.renlefen.adsdk.mine.utils.SPUtilsTJ;
import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.change.AdcdnLogTool;
import com.renlefen.adsdk.tpadmobsdk.change.ControllerImpTool;
import com.renlefen.adsdk.tpadmobsdk.controller.Config;
import com.renlefen.adsdk.tpadmobsdk.controller.imp.AdcdnSplashAdListenerImp;
import com.renlefen.adsdk.tpadmobsdk.controller.util.CalendarUtil;
import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;
import com.renlefen.adsdk.tpadmobsdk.controller.util.UpdataUtil;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenConfiguration;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenSplashAdController;
import com.renlefen.adsdk.tpadmobsdk.widget.BaseSplashView;
import com.renlefen.adsdk.tpadmobsdk.widget.CheckThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfig extends Config<AdcdnSplashView> {
    private Map<String, IADMobGenSplashAdController> mobGenSplashAdControllerMap = new ConcurrentHashMap<String, IADMobGenSplashAdController>();
    /**
     * Bound to the creating thread's looper; its only use is clearing its own queue just before a
     * controller starts loading.
     */
    private Handler handler = new Handler();

    /**
     * Controller for the source now loading; laterRunnable nulls it on timeout, which lets a late
     * failure callback see that it is stale.
     */
    private IADMobGenSplashAdController controller;
    private AdcdnSplashView splashView;
    private BaseSplashView baseSplashView;
    private ImageView imageView;
    /**
     * Ad source entries for the placement, read by index; each entry is a JSON object with type,
     * markName, adId, limit and priority fields.
     */
    private JSONArray adList;
    private JSONObject jsonObject;
    private TextView skipButton;
    private TextView adLogo;
    private WebView webView;
    /**
     * Six-second countdown created in initSplashView; the skip button and destroyView cancel it.
     */
    private CountDownTimer timer;
    /**
     * Set only for non-API sources; the anonymous onADFailed reports counts with this field, not
     * with the local API intent.
     */
    private ADIntent adIntent;
    /**
     * 配置和接口中都没返回广告源 就后台去检查 只检查一次
     */
    private boolean isCheckChanel = false;//控制是否已经检查过了

    /**
     * Reset to false at the start of every attempt and set to true once a source answers;
     * laterRunnable only advances while it is still false.
     */
    private boolean hasAD = false;//标识控制启动页是否展示
    /**
     * Index the pending timeout belongs to, so laterRunnable resumes at loadingIndex + 1.
     */
    private int loadingIndex = 0;//调用启动页的做了 index

    /**
     * Overwritten from each entry before its attempt is armed; the initial 2000 ms is only used
     * until the first entry is read.
     */
    private long sourceTimeOut = 2000;//单个广告源的超时时间
    /**
     * Priority of the current entry; a value of 1 changes where the next launch starts after a
     * success.
     */
    private int priority = 0;//开发者优先级定义位置优先级
    private int priorityNext = 0;//当前执行广告 的下一个广告的优先级
    private CheckThread checkThread;
    private Long currentTime;
    /**
     * Suffix of the SharedPreferences key that holds a source's shown count; a markName "abc"
     * gives the key "abcSplash".
     */
    private String countKeySuffix = "Splash";//存储到SP中每个广告平台的key


    public SplashConfig(IADMobGenConfiguration configuration) {
        super(configuration);
    }

    /**
     * Must be called before adDestroy, which returns at once while splashView is null.
     */
    public void setView(AdcdnSplashView view) {
        splashView = view;
    }

    /**
     * Tears down the previous attempt, then starts a new waterfall for the view's placement. Any
     * exception during this setup is reported to the listener as one onADFailed.
     */
    @Override
    public void adDestroy() {
        try {
            if (splashView == null || splashView.isDestroy()) {
                return;
            }
            // The pending timeout and the old controller are released first, so nothing left from
            // an earlier round can advance this one.
            destroyAll();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
            if (adList != null && adList.length() > 0) {//首次加入广告 从配置开始进行广告展示
                // Resumes at the index saved on the previous launch, so sources rotate across app
                // starts: with three entries and a stored 2, this launch begins at the third
                // entry.
                loadAd(SDKUtil.getInstance().getSplashCount());
                //刷新广告策略
                SDKUtil.getInstance().refreshConfig(adList, SDKUtil.getInstance().getSplashCount());
            } else {
                // With no sources yet, a CheckThread is given mHandler; a what == 1 message on
                // mHandler starts loading later.
                checkThread = new CheckThread(mHandler, splashView.getActivity(), splashView.getAdId());
                checkThread.start();
            }
            //sdk新密代码
            SDKDoSecret.load(1,splashView.getActivity());
        } catch (Exception e) {
            if (splashView.getListener() != null) {
                splashView.getListener().onADFailed("get ad error：");
            }
        }
    }

    /**
     * Only message 1 is handled. It rereads the placement's list and starts at the stored index,
     * as adDestroy does when the list is already present.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //下载广告根据配置加载个数 初始从第一个广告执行
                adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
                loadAd(SDKUtil.getInstance().getSplashCount());
            }
        }
    };


    /**
     * Tries entry index of adList and falls through to index + 1 whenever the entry is capped,
     * invalid, fails or times out. The calls form a chain that stops at the first source shown or
     * at the end of the list.
     */
    private void loadAd(int index) {
        // An empty list causes one reload of the stored config before the empty-placement failure
        // below.
        if (adList == null || adList.length() <= 0) {//下载广告策略 有异常需要重新设置 和广告
            SDKUtil.getInstance().setSpConfig();
            adList = SDKUtil.getInstance().getAdPlace(splashView.getAdId());
        }
        try {
            if (adList != null && adList.length() > 0) {
                if (splashView != null) {
                    // Clears whatever the previous source drew before the next one is tried.
                    splashView.removeAllViews();
                }
                // Past the end: with three entries, index 3 gives 3 + 1 > 3. The first time, the
                // whole list is retried from 0 with isCheckChanel set. The second time, the
                // listener gets onADFailed and an all-failed report is sent.
                if (index + 1 > adList.length()) {
                    if (isCheckChanel) {
                        if (splashView.getListener() != null) {
                            splashView.getListener().onADFailed("getALLConfiguration is empty");
                        }
                        ADIntent adIntent = new ADIntent();
                        adIntent.setControlId(splashView.getAdId());
                        UpdataUtil.instance().httpRequestAllFailed(adIntent);
                    } else {//如果没有广告则直接后台检查一次
                        isCheckChanel = true;
                        loadAd(0);
                    }
                    return;
                }
                jsonObject = adList.getJSONObject(index);
                String type = jsonObject.getString("type");
                String markName = jsonObject.getString("markName");
                String adId = jsonObject.getString("adId");
                // sourceTimeOut and priority are updated for every entry read, including entries
                // skipped just below.
                sourceTimeOut = jsonObject.getLong("sourceTimeOut");
                priority = jsonObject.getInt("priority");
                // playMax and playNow arrive as strings. A playMax of 0 means no play cap;
                // otherwise an entry with playNow 5 and playMax 5 is skipped.
                long playMax = Long.valueOf(jsonObject.getString("playMax"));
                long playNow = Long.valueOf(jsonObject.getString("playNow"));
                if (playMax != 0 && playNow >= playMax) {
                    loadAd(index + 1);
                    return;
                }
                String frequencyMax = jsonObject.getString("frequencyMax");
                String frequencyUnit = jsonObject.getString("frequencyUnit");
                // The check calls endsWith on the literal "day", so it holds when frequencyUnit is
                // a suffix of "day". A frequencyMax of "0" turns the cap off.
                if ("day".endsWith(frequencyUnit) && !"0".endsWith(frequencyMax)) {//频率单位为天
                    // One stored date serves all day-capped sources; when it differs from today,
                    // every day-capped count is cleared at once.
                    String todaySplash = SPUtilsTJ.getString(splashView.getActivity(), "adcdn_todaySplash", "");
                    if (!TextUtils.isEmpty(todaySplash)) {//已存过日期时才比较
                        String dateTimeNow = CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA);
                        if (!dateTimeNow.endsWith(todaySplash)) {//跟前一天的值不相等 则移除原来的所有值
                            SPUtilsTJ.remove(splashView.getActivity(), "adcdn_todaySplash");
                            clearCounts("day");//日期为各按天计的广告源共用 都清零
                        }
                    }
                    // The date is rewritten on every pass, so the key always holds the day of the
                    // latest day-capped attempt.
                    SPUtilsTJ.put(splashView.getActivity(), "adcdn_todaySplash", CalendarUtil.getDateTimeNow(CalendarUtil.STR_FOMATER_DATA));
                    // The count goes up before the source loads, so an attempt that later fails or
                    // times out still uses one of today's shows. With frequencyMax "3" and a
                    // stored count of 3, the entry is skipped.
                    long splashCount = SPUtilsTJ.getLong(splashView.getActivity(), markName + countKeySuffix, 0);
                    if (splashCount >= Long.valueOf(frequencyMax)) {
                        loadAd(index + 1);
                        return;
                    } else {
                        SPUtilsTJ.put(splashView.getActivity(), markName + countKeySuffix, splashCount + 1);
                    }
                } else if ("hour".endsWith(frequencyUnit) && !"0".endsWith(frequencyMax)) {//频率单位为小时
                    // Start of the shared one-hour window in milliseconds, or 0 when no window is
                    // recorded.
                    long hourSplash = SPUtilsTJ.getLong(splashView.getActivity(), "adcdn_hourSplash", 0);
                    if (hourSplash != 0) {//已有记录时间
                        long nowTime = System.currentTimeMillis();
                        long hours = CalendarUtil.hoursBetween(nowTime, hourSplash);
                        // Once CalendarUtil.hoursBetween reports at least 1, all hour-capped
                        // counts reset and a new window begins now.
                        if (hours >= 1) {//如果超过该时间 则 将历史数据删除，
                            SPUtilsTJ.remove(splashView.getActivity(), "adcdn_hourSplash");
                            clearCounts("hour");//时间为各按小时计的广告源共用 都清零
                            hourSplash = 0;
                        }
                    }
                    if (hourSplash == 0) {//新的一小时从现在开始
                        SPUtilsTJ.put(splashView.getActivity(), "adcdn_hourSplash", System.currentTimeMillis());
                    }
                    // Same counting rule as the daily branch, applied within the current hour
                    // window.
                    long splashCount = SPUtilsTJ.getLong(splashView.getActivity(), markName + countKeySuffix, 0);
                    if (splashCount >= Long.valueOf(frequencyMax)) {//超过最大值 则下一个
                        loadAd(index + 1);
                        return;
                    } else {
                        SPUtilsTJ.put(splashView.getActivity(), markName + countKeySuffix, splashCount + 1);
                    }
                }
                // An "API" entry with a non-empty adId is fetched over HTTP and shown in a
                // WebView; every other entry goes to a controller class resolved from markName.
                if ("API".equals(type) && !TextUtils.isEmpty(adId)) {
                    // The next-launch index is saved before the request: the last entry wraps to
                    // 0, and any other entry stores index + 1.
                    if (index == adList.length() - 1) {
                        //SP存储为0
                        SDKUtil.getInstance().setSplashCount(0);
                    } else {
                        SDKUtil.getInstance().setSplashCount(index + 1);
                    }
                    ADIntent adIntent = new ADIntent();
                    adIntent.setAdPlaceId(jsonObject.getString("adId"));
                    adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                    adIntent.setSource_id(jsonObject.getString("source_id"));
                    adIntent.setControlId(splashView.getAdId());//标识父id
                    adIntent.setSdkName(markName);//用于记录源
                    // httpRequestIP and then httpRequestSplash run asynchronously; the timeout
                    // armed below covers both requests.
                    httpRequestIP(adId, index, adIntent);
                    hasAD = false;
                    loadingIndex = index;
                    // If no response has set hasAD after sourceTimeOut ms, laterRunnable moves to
                    // the next entry.
                    laterHandler.postDelayed(laterRunnable, sourceTimeOut);
                } else {
                    // Stored in the field because the failure callback below reads
                    // SplashConfig.this.adIntent.
                    adIntent = new ADIntent();
                    adIntent.setAppId(jsonObject.getString("appId"));
                    adIntent.setSdkName(jsonObject.getString("markName"));
                    if (adIntent == null) {
                        loadAd(index + 1);
                    } else {
                        adIntent.setAdPlaceId(jsonObject.getString("adId"));
                        adIntent.setAdapter_id(jsonObject.getString("adapter_id"));
                        adIntent.setSource_id(jsonObject.getString("source_id"));
                        adIntent.setOpenadLive(jsonObject.getString("openadLive"));
                        adIntent.setControlId(splashView.getAdId());//父类标识
                        // Instantiates the controller class that ControllerImpTool maps to
                        // markName; a null result skips to the next entry.
                        controller = (IADMobGenSplashAdController) ControllerImpTool.getClassInstance(ControllerImpTool.getSplashAdControllerImp(markName));//根据controller 实例化出ads源具体实现方法
                        if (controller == null) {
                            loadAd(index + 1);
                        } else {
                            //创建RelativeLayout 容器 根据RelativeLayout 容器去拉取在开屏上绘制广告
                            final RelativeLayout relativeLayout = controller.createSplashContainer(splashView, true);
                            if (relativeLayout == null) {
                                //创建容器失败 去拉取下一个广告
                                loadAd(index + 1);
                            } else {
                                splashView.addView(relativeLayout);
                                hasAD = false;
                                loadingIndex = index;
                                // The timeout is armed before the load is posted, so a source that
                                // never calls back still gives way to the next entry.
                                laterHandler.postDelayed(laterRunnable, sourceTimeOut);
                                // Captures this attempt's controller so the failure callback can
                                // tell whether it still belongs to the current attempt.
                                final IADMobGenSplashAdController source = controller;
                                //开始拉取广告 因为这是异步拉取广告 可以写在这儿 因为使用了handler 去延时除次 handler一定是再开屏后才进行 所以
                                relativeLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //首先从handler移除 重调方法中已经不需要handler延时执行
                                        if (handler != null) {
                                            // This clears only the separate handler field;
                                            // laterRunnable sits on laterHandler and stays armed
                                            // until a callback removes it.
                                            handler.removeCallbacksAndMessages(null);
                                        }
                                        controller.loadAd(splashView, relativeLayout, adIntent, new AdcdnSplashAdListenerImp(splashView, adIntent, false) {
                                            // Success cancels the timeout and sets hasAD so
                                            // laterRunnable does nothing. It also clears
                                            // isCheckChanel, so a later exhausted list is again
                                            // retried once.
                                            @Override
                                            public void onADReceiv() {
                                                super.onADReceiv();
                                                if (laterHandler != null) {
                                                    laterHandler.removeCallbacks(laterRunnable);
                                                }
                                                hasAD = true;//标识控制启动页是否展示了
                                                isCheckChanel = false;//接口成功拉取到了广告
                                                // Chooses where the next launch starts. The last
                                                // entry gives 0. Otherwise it is index + 1, unless
                                                // this entry has priority 1 and the next does not,
                                                // which gives 0. With priorities [1, 1, 2], success
                                                // at 0 stores 1 and success at 1 stores 0.
                                                if (index == adList.length() - 1) {
                                                    //SP存储为0
                                                    SDKUtil.getInstance().setSplashCount(0);
                                                } else {
                                                    if (priority != 1) {
                                                        //SP存储为当前下一个
                                                        SDKUtil.getInstance().setSplashCount(index + 1);
                                                    } else {
                                                        // If the next entry has no readable priority, the
                                                        // stored index is left as it was.
                                                        try {
                                                            JSONObject json = adList.getJSONObject(index + 1);
                                                            priorityNext = json.getInt("priority");
                                                            if (priorityNext == 1) {
                                                                SDKUtil.getInstance().setSplashCount(index + 1);
                                                            } else {
                                                                SDKUtil.getInstance().setSplashCount(0);
                                                            }
                                                        } catch (JSONException e) {

                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onADFailed(String error) {
                                                // After a timeout, laterRunnable has nulled or
                                                // replaced the controller field, so a late failure
                                                // from the old source is dropped instead of starting
                                                // a second chain.
                                                if (SplashConfig.this.controller != source) {//已超时 已经在拉取下一个
                                                    return;
                                                }
                                                if (laterHandler != null) {
                                                    laterHandler.removeCallbacks(laterRunnable);
                                                }
                                                AdcdnLogTool.show(sdkName + "'startup filed :" + error);
                                                // Reports against the field adIntent, which holds
                                                // the intent built for the current non-API attempt.
                                                UpdataUtil.instance().httpRequestCounts(SplashConfig.this.adIntent);
                                                if (SplashConfig.this.splashView != null) {
                                                    SplashConfig.this.splashView.removeAllViews();
                                                }
                                                if (SplashConfig.this.controller != null) {
                                                    SplashConfig.this.controller.destroyAd();
                                                }
                                                // The failed source's views and ad are gone, so the
                                                // chain continues with the next entry.
                                                loadAd(index + 1);
                                            }

                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                // A placement that still has no entries after the reload fails at once, with no
                // retry.
                if (splashView.getListener() != null) {
                    splashView.getListener().onADFailed("adPlace is empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
            // A bad entry, such as one with a missing key or a non-numeric playMax, reports its
            // stack trace and the next index is tried. An index at or past the end is not retried.
            if (adList != null && index < adList.length()) {//该广告配置有误 拉取下一个
                loadAd(index + 1);
            }
        }
    }

    /**
     * Carries the per-source timeout on the creating thread's looper. Each attempt posts
     * laterRunnable here, and a success, a failure, an HTTP response or destroyView removes it.
     */
    Handler laterHandler = new Handler();
    Runnable laterRunnable = new Runnable() {
        @Override
        public void run() {
            //检测是否请求没有结果返回 和没结果回调 失败
            if (!hasAD) {
                if (splashView != null) {
                    splashView.removeAllViews();
                }
                if (controller != null) {
                    controller.destroyAd();
                    // Nulling the controller is what makes the old attempt's onADFailed return
                    // early.
                    controller = null;
                }
                loadAd(loadingIndex + 1);
            }
        }
    };

    /**
     * Teardown entry point; it does the same work as destroyAll.
     */
    protected void destroy() {
        destroyAll();
    }


    /** Clears the count of every source whose frequency unit is unit: they share one date or hour key. */
    private void clearCounts(String unit) throws JSONException {
        // optString keeps an entry without frequencyUnit or markName from throwing while the
        // counts are cleared.
        for (int i = 0; i < adList.length(); i++) {
            if (unit.equals(adList.getJSONObject(i).optString("frequencyUnit"))) {
                SPUtilsTJ.remove(splashView.getActivity(), adList.getJSONObject(i).optString("markName") + countKeySuffix);
            }
        }
    }

    /**
     * 清除所有资源和 集合
     */
    private void destroyAll() {
        // Releases only view, timer and controller state; adList and the stored counts are kept.
        destroyView();
    }

    /**
     * Removing laterRunnable first stops a pending timeout from starting the next entry during
     * teardown. The WebView is switched to a software layer before destroy. Exceptions are
     * swallowed, so teardown never throws into its caller.
     */
    private void destroyView() {
        try {
            if (laterHandler != null) {
                laterHandler.removeCallbacks(laterRunnable);
            }
            if (controller != null) {
                controller.destroyAd();
                controller = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            if (webView != null) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                webView.destroy();
                webView = null;
            }
            if (checkThread != null) {
                checkThread.stopRead();
            }
        } catch (Exception e) {
        }
    }

    /**
     * First step of an API entry: it fetches a body that is passed on as the ip parameter. A null
     * or one-character body is sent as an empty ip, and the second request runs in either case.
     */
    public void httpRequestIP(final String adid, final int index, final ADIntent adIntent) {
        HttpCall call = new HttpCall();
        call.setMethodtype(2);
        call.setUrl("http://ip.splash-service.example:8002/");
        HttpRequest request = new HttpRequest() {
            public void onResponse(String s) {
                super.onResponse(s);
                Log.e("splashlog", String.valueOf(s));
                if (s != null && s.length() > 1) {
                    httpRequestSplash(splashView.getActivity(), adid, index, adIntent, s);
                } else {
                    httpRequestSplash(splashView.getActivity(), adid, index, adIntent, "");
                }
            }
        };
        request.execute(call);
    }

    /**
     * Second step: sends device info from AdUtils with a fixed 640x960 size, adtype "2", the ip
     * and the user agent to Constant.ADINAllURL.
     */
    public void httpRequestSplash(Context context, final String adid, final int index, final ADIntent adIntent, String ip) {
        HashMap<String, String> params = AdUtils.getDeviceInfoJG(context);
        params.put("width", "640");
        params.put("height", "960");
        params.put("adid", adid);
        params.put("adtype", "2");
        params.put("ip", ip);
        params.put("ua", DeviceUtils.getUserAgent(context));
        HttpCall call = new HttpCall();
        call.setMethodtype(1);
        call.setUrl(Constant.ADINAllURL);
        call.setParams(params);
        HttpRequest request = new HttpRequest() {
            public void onResponse(String s) {
                super.onResponse(s);
                if (laterHandler != null) {
                    laterHandler.removeCallbacks(laterRunnable);
                }
                // hasAD is set before the body is parsed, so from here on every failure goes
                // through onFailed rather than the timeout.
                hasAD = true;
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.optInt("returncode");
                    // A returncode of 200 with a non-empty "ads" array shows the first ad's "adm"
                    // HTML and reports an exposure. Any other code, an empty array or unparsable
                    // JSON goes to onFailed.
                    if (code == 200) {
                        JSONArray array = object.getJSONArray("ads");
                        if (array.length() > 0) {
                            JSONObject jObject = (JSONObject) array.get(0);
                            String adm = jObject.optString("adm");
                            initSplashView(adm, splashView.getActivity(), adIntent);
                            UpdataUtil.instance().httpRequestExposure(adIntent);
                        } else {
                            onFailed(index, adIntent);
                        }
                    } else {
                        onFailed(index, adIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailed(index, adIntent);
                }
            }

            ;
        };
        request.execute(call);
    }

    /**
     * Shared failure path for API entries: reports the failure count, clears the view, destroys
     * any controller and tries index + 1.
     */
    private void onFailed(int index, ADIntent adIntent) {
        UpdataUtil.instance().httpRequestCounts(adIntent);
        if (splashView != null) {
            splashView.removeAllViews();
        }
        if (controller != null) {
            controller.destroyAd();
        }
        loadAd(index + 1);
    }

    /**
     * Builds a full-size WebView, a skip button at the top right (56x25 dp, 24 dp from the top, 18
     * dp from the right) and a "广告" label at the bottom right. It then starts a six-second
     * countdown that closes the splash.
     */
    @SuppressLint("ResourceAsColor")
    private void initSplashView(String adm, Context context, final ADIntent adIntent) {
        skipButton = new TextView(context);
        // Starts empty; the first onTick fills in the remaining seconds.
        skipButton.setText("");
        skipButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hm_shape_skip_bg));
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 56), DensityUtils.dp2px(context, 25));
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        skipParams.setMargins(0, DensityUtils.dp2px(context, 24), DensityUtils.dp2px(context, 18), 0);
        skipButton.setTextColor(0xEEF8F8F8);
        skipButton.setTextSize(15);
        skipButton.setLayoutParams(skipParams);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Cancelling first keeps onFinish from calling onAdClose a second time.
               timer.cancel();
               splashView.getListener().onAdClose();
            }
        });

        adLogo = new TextView(context);
        adLogo.setText("广告");
        adLogo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hm_shape_adt_bg));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        adLogo.setTextColor(0xCCF8F8F8);
        adLogo.setTextSize(12);
        adLogo.setLayoutParams(logoParams);
        adLogo.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        webView.setLayoutParams(webParams);
        // initWebView loads the HTML and already reports onADReceiv before the layout is attached
        // to splashView.
        initWebView(adm, context, adIntent);
        RelativeLayout webLayout = new RelativeLayout(context);
        if (webView != null) {
            webLayout.addView(webView);
            webLayout.addView(skipButton);
            webLayout.addView(adLogo);
        }
        // loadAd cleared splashView before this attempt, so the web layout is its only child.
        splashView.addView(webLayout);
        // Replaces the click listener that initWebView set with one that does the same thing.
        webView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                splashView.getListener().onADClick();
                UpdataUtil.instance().httpRequestClick(adIntent);
            }
        });
        // 6000 ms in total, ticking every 1000 ms; integer division makes a remaining 4300 ms read
        // "4s跳过".
        timer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                skipButton.setText(millisUntilFinished / 1000 + "s跳过");
            }

            // Closing at the end of the countdown sends the same signal as the skip button.
            public void onFinish() {
                splashView.getListener().onAdClose();
            }

        }.start();
    }


    /**
     * Sets up a fixed-size, non-zooming, uncached page with JavaScript and DOM storage on, then
     * loads adm as HTML and reports the ad as received.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String adm, Context context, final ADIntent adIntent) {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAppCacheEnabled(false);

        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setUseWideViewPort(false);

        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setBlockNetworkImage(false);

        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Mixed-content mode is only available from Lollipop (API 21); older versions keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 为避免乱码
        webView.loadDataWithBaseURL(null,adm, "text/html", "utf-8", null);
        // onADReceiv fires right after the load is queued, not when the page finishes loading.
        splashView.getListener().onADReceiv();
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashView.getListener().onADClick();
                UpdataUtil.instance().httpRequestClick(adIntent);
            }
        });

    }
}
