/*
 * Initializes the ad SDK and lets other classes check that it is ready. init, called directly or
 * by the listener the static block registers with TestinDataApi when that reports a matching sdk
 * name, stores the app key and application context in GlobalConfig and starts EventDispatcher;
 * only after that does isInit return true.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import cn.evrorio.analysis.data.TestinDataApi;
import cn.evrorio.analysis.data.TestinDataConfig;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.youguo.view.YouGuoJavaScriptInteface;

public class YouguoApi {
	private static boolean initialized;

	static {
		try {
			TestinDataApi.addSDKInitListener(new TestinDataApi.SDKInitListener() {
				@Override
				public void init(String sdkName, Context context, String appkey, TestinDataConfig config) {
					if ("".equals(sdkName)) {
						YouguoApi.init(context, appkey, config);
					}
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static boolean isSupported() {
		return true;
	}

	public static void init(Context context, String appKey) {
		init(context, appKey, null);
	}

	public static void init(Context context, String appKey, TestinDataConfig config) {
		try {
			GlobalConfig.appKey = appKey;
			GlobalConfig.appContext = context.getApplicationContext();
			// Leaves the multi-process flag unchanged when no config or no value is given.
			if (config != null && config.getMultiProcess() != null) {
				GlobalConfig.multiProcess = config.getMultiProcess();
			}
			if (isSupported()) {
				EventDispatcher.getInstance().init(GlobalConfig.appContext, config);
				LogUtils.I("Youguo init successed!!!");
				initialized = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static boolean isInit() {
		if (!initialized) {
			LogUtils.W("sdk not init!");
			return false;
		}
		return isSupported();
	}

	public static void supportWebView(WebView webView) {
		// Below API 17 the bridge is not attached; from 17 on, JavaScript is enabled and the
		// interface object is added to the WebView.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			LogUtils.I("Current api level is JellyBean or below that not support this feature!");
			return;
		}
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new YouGuoJavaScriptInteface(), "");
		}
	}
}
