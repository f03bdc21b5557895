/*
 * Serves as the JavaScript bridge for an ad web page. Control calls (play, end, show-close,
 * download) record state in GlobalConfig and post a message to a main-looper handler. That handler
 * forwards each message to the static VideoControl callback. The query methods return device IDs,
 * network, screen size and OS-version details to the page. The OS version string is split once, in
 * the constructor.
 */
package cn.evrorio.analysis.youguo.view;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.data.utils.DataDeviceUtils;
import cn.evrorio.analysis.data.utils.MacUtils;
import cn.evrorio.analysis.youguo.GlobalConfig;
import cn.evrorio.analysis.youguo.utils.ImageUtils;

/**
 * @ ClassName: YouGuoJavaScriptInteface
 * @ Description: 与页面的交互类
 */
public class YouGuoJavaScriptInteface {

    /**
     * volatile is needed for the double-checked locking in getInstance, so a fully built instance
     * is visible to every thread.
     */
    private static volatile YouGuoJavaScriptInteface youGuoJavaScriptInteface = null;
    //接口回调
    public static VideoControl notifyInterface;
    //系统版本号按“.”拆分后的各段
    String[] versionArray;

    //版本号
    String version;

    /**
     * @return 单例对象
     * @Title: getInstance
     * @Description: 保证唯一对象
     */
    public static YouGuoJavaScriptInteface getInstance() {
        if (youGuoJavaScriptInteface == null) {
            synchronized (YouGuoJavaScriptInteface.class) {
                if (youGuoJavaScriptInteface == null) {
                    youGuoJavaScriptInteface = new YouGuoJavaScriptInteface();
                }
            }
        }
        return youGuoJavaScriptInteface;
    }

    /**
     * The constructor is public, so instances can also exist outside getInstance. Splitting on the
     * dot turns "8.1.0" into 8, 1, 0; "10" gives a single segment, so the second and third lookups
     * fall back to 0.
     */
    public YouGuoJavaScriptInteface() {
        version = Build.VERSION.RELEASE;
        versionArray = version.split("\\.");
    }

    /**
     * @Title: setNotifyInterface
     * @Description: 设置接口回调
     */
    public void setNotifyInterface(VideoControl videoControl) {
        this.notifyInterface = videoControl;
    }

    /**
     * @Title: playVideo
     * @Description: 播放广告
     */
    @JavascriptInterface
    public void playVideo() {
        // JavascriptInterface methods run on a WebView background thread, so the callback is
        // passed to the main thread through the handler.
        GlobalConfig.videoEnded = false;
        handler.sendEmptyMessage(GlobalConfig.msgPlayVideo);
    }

    /**
     * @Title: endVideo
     * @Description: 结束广告
     */
    @JavascriptInterface
    public void endVideo() {
        GlobalConfig.videoEnded = true;
        handler.sendEmptyMessage(GlobalConfig.msgEndVideo);
    }

    /**
     * @Title: isShowClose
     * @Description: 是否显示关闭按钮
     */
    @JavascriptInterface
    public void isShowClose(boolean show) {
        Message message = new Message();
        message.what = GlobalConfig.msgShowClose;
        // Stored as a boxed Boolean; the handler reads it back and uses false when it is null.
        message.obj = show;
        handler.sendMessage(message);
    }

    /**
     * @param downLoadUrl  下载地址
     * @param clickTracks  点击曝光
     * @param showTracks   播放曝光
     * @param playTracks   播放完成曝光
     * @param endTracks    播放结束的曝光
     * @param closeTracks  关闭
     * @param clickId      点击ID
     * @Title: downLoad
     * @Description: 点击下载广告
     */
    @JavascriptInterface
    public void downLoad(String adImageUrl, String downLoadUrl, String[] clickTracks, String[] showTracks, String[] playTracks, String[] endTracks, String[] closeTracks, String clickId) {
        // Replaces __CLICKID__ with clickId in the click, show and play tracks only, and only when
        // clickId is non-null. The arrays are changed in place. End and close tracks are stored
        // exactly as given.
        if (clickTracks != null && clickTracks.length > 0) {
            for (int index = 0; index < clickTracks.length; index++) {
                if (clickTracks[index].contains("__CLICKID__") && clickId != null) {
                    clickTracks[index] = clickTracks[index].replace("__CLICKID__", clickId);
                }
            }
        }
        if (showTracks != null && showTracks.length > 0) {
            for (int index = 0; index < showTracks.length; index++) {
                if (showTracks[index].contains("__CLICKID__") && clickId != null) {
                    showTracks[index] = showTracks[index].replace("__CLICKID__", clickId);
                }
            }
        }
        if (playTracks != null && playTracks.length > 0) {
            for (int index = 0; index < playTracks.length; index++) {
                if (playTracks[index].contains("__CLICKID__") && clickId != null) {
                    playTracks[index] = playTracks[index].replace("__CLICKID__", clickId);
                }
            }
        }
        GlobalConfig.adImageUrl = adImageUrl;
        GlobalConfig.downLoadUrl = downLoadUrl;
        GlobalConfig.clickTracks = clickTracks;
        GlobalConfig.showTracks = showTracks;
        GlobalConfig.playTracks = playTracks;
        GlobalConfig.endTracks = endTracks;
        GlobalConfig.closeTracks = closeTracks;
        GlobalConfig.clickId = clickId;
        // VideoControl.downLoad takes no arguments, so the values must be stored in GlobalConfig
        // before this message is sent.
        handler.sendEmptyMessage(GlobalConfig.msgDownLoad);
    }

    @JavascriptInterface
    public boolean isIntegratedSDK() {
        // Set by BaseAdView when it dispatches a click: true when that view uses the default web
        // jump.
        return GlobalConfig.integratedSdk;
    }

    /**
     * 获取运营商类型
     *
     * @return
     */
    @JavascriptInterface
    public int getOperatorType() {
        return ImageUtils.getOperatorType(GlobalConfig.appContext);
    }

    /**
     * 获取当前网络类型
     *
     * @return
     */
    @JavascriptInterface
    public int getgetCurrentNetType() {
        return ImageUtils.getNetType(GlobalConfig.appContext);
    }

    /**
     * 获取宽度
     *
     * @return
     */
    @JavascriptInterface
    public int getScreenWidth() {
        return DeviceUtils.getScreenSize(GlobalConfig.appContext).x;
    }

    /**
     * 获取高度
     *
     * @return
     */
    @JavascriptInterface
    public int getScreenHeight() {
        return DeviceUtils.getScreenSize(GlobalConfig.appContext).y;
    }

    /**
     * imei
     * 获取不到时使用备用值
     * @return
     */
    @JavascriptInterface
    public String getImei() {
        String imei = DataDeviceUtils.getIMEI(GlobalConfig.appContext);
        // When the IMEI cannot be read (null), the fallback from ImageUtils is returned instead.
        return imei != null ? imei : ImageUtils.getDefaultImei();
    }

    /**
     * android ID
     * @return
     */
    @JavascriptInterface
    public String getAndroidId() {
        return DataDeviceUtils.getAndroidId(GlobalConfig.appContext);
    }

    /**
     * 获取设备品牌
     * @return
     */
    @JavascriptInterface
    public String getBrand() {
        return DeviceUtils.getBrand();
    }

    /**
     * 获取设备的生产商
     * @return
     */
    @JavascriptInterface
    public String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    /**
     * 获取设备型号
     * @return
     */
    @JavascriptInterface
    public String getModel() {
        return DeviceUtils.getModel();
    }

    /****
     *获取系统版本号按“.”拆分后的各段，解析失败时返回默认值
     ****/
    @JavascriptInterface
    public int mainOsCode() {
        // Returns 7 when the first segment is missing or is not a number.
        try {
            return Integer.parseInt(versionArray[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 7;
    }

    @JavascriptInterface
    public int secondOsCode() {
        try {
            // Returns 0 when the second segment is missing or is not a number.
            return Integer.parseInt(versionArray[1]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public int smallOsCode() {
        try {
            return Integer.parseInt(versionArray[2]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    @JavascriptInterface
    public int getOsType() {
        return 1;
    }

    @JavascriptInterface
    public String getIp() {
        return MacUtils.getLocalIpAddress();
    }

    @JavascriptInterface
    public String getMac() {
        return MacUtils.getMac(GlobalConfig.appContext);
    }

    /**
     * A field initializer, so it exists before any bridge method can be called. Each message type
     * is dropped quietly when no VideoControl is set.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GlobalConfig.msgPlayVideo) {
                if (notifyInterface != null) {
                    notifyInterface.playVideo();
                }
            } else if (msg.what == GlobalConfig.msgEndVideo) {
                if (notifyInterface != null) {
                    notifyInterface.endVideo();
                }
            } else if (msg.what == GlobalConfig.msgShowClose) {
                if (notifyInterface != null) {
                    boolean show = false;
                    if (msg.obj != null) {
                        show = (boolean) msg.obj;
                    }
                    notifyInterface.isShowClose(show);
                }
            } else if (msg.what == GlobalConfig.msgDownLoad) {
                if (notifyInterface != null) {
                    notifyInterface.downLoad();
                }
            }
        }
    };
}
