/*
 * Loads one ad for an ad seat and reports its exposure and click. loadAd runs an AdRequest on a
 * shared ten-thread pool; onResponse turns a code-10000 answer into an AdInfo, and every result,
 * success or failure message, goes through dispatchResult so the listener is called on the main
 * thread. adExposed and adClick each queue a tracking event through EventDispatcher at most once
 * per loaded ad, because a new ad resets both flags. release drops the listener and interrupts an
 * unfinished request.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.evrorio.analysis.data.TestinDataApi;
import cn.evrorio.analysis.data.common.agent.TestinAgent;
import cn.evrorio.analysis.data.common.net.Callback;
import cn.evrorio.analysis.data.common.net.HttpPostRequest;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.data.common.utils.MD5Utils;
import cn.evrorio.analysis.youguo.bean.AdInfo;
import cn.evrorio.analysis.youguo.utils.ImageUtils;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YGAdServer implements Callback {
	private final int typeExposed = 1;
	private final int typeClicked = 2;
	/**
	 * Created lazily on the first delivery from a background thread and shared by all instances.
	 */
	private static Handler mainHandler;
	/**
	 * Shared by all instances; each loadAd takes one task slot.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(10);
	private OnAdGetListener listener;
	private Context context;
	private boolean exposed;
	private boolean clicked;
	private AdInfo adInfo;
	private String adSeatId;
	private boolean supportIncentiveVideo = false;
	private Future future;

	public YGAdServer(Context context, String adSeatId) {
		this.context = context.getApplicationContext();
		this.adSeatId = adSeatId;
	}

	private AdInfo parseAdInfo(JSONObject json) throws JSONException {
		AdInfo adInfo = new AdInfo();
		adInfo.setAdSeatId(adSeatId);
		adInfo.setTargetUrl(json.getString("targetUrl"));
		adInfo.setReqId(json.optString("reqId"));
		adInfo.setContentId(json.optString("contentId"));
		adInfo.setAdSeatUrl(json.getString("adSeatUrl"));

		JSONObject material = json.optJSONObject("material");
		if (material != null) {
			adInfo.setImgWidth(material.optInt("width"));
			adInfo.setImgHeight(material.optInt("height"));
		}

		return adInfo;
	}

	/**
	 * Needs a loaded ad, so nothing is reported before the first successful load. The event
	 * travels as message 4, so it is stored and uploaded a few seconds later.
	 */
	private void reportEvent(int reqType) {
		if (TextUtils.isEmpty(adSeatId) || adInfo == null) {
			LogUtils.W("");
			return;
		}
		try {
			JSONObject options = new JSONObject();
			options.put("reqType", reqType);
			options.put("", adSeatId);
			options.put("contentId", adInfo.getContentId());
			EventDispatcher.getInstance().track(options);
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	private void dispatchResult(final Object result) {
		try {
			if (listener == null) {
				return;
			}
			// On the main thread the listener is called directly; otherwise delivery is posted to
			// the main looper.
			if (ImageUtils.isMainThread()) {
				deliverResult(result);
			} else {
				if (mainHandler == null) {
					synchronized (YGAdServer.class) {
						if (mainHandler == null) {
							mainHandler = new Handler(Looper.getMainLooper());
						}
					}
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						deliverResult(result);
					}
				});
			}
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	private void deliverResult(Object result) {
		try {
			// Checked again because release may clear the listener between posting and running.
			if (listener == null) {
				return;
			}
			// Any result that is not an AdInfo is taken as a failure message string.
			if (result instanceof AdInfo) {
				listener.onReceived((AdInfo) result);
			} else {
				listener.onFailed((String) result);
			}
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	/**
	 * Run after a successful ad response: marks the first request as done and records the channels
	 * as sent, so the next request leaves them out.
	 */
	private void clearSchanState() {
		try {
			AllocationPrefs settings = AllocationPrefs.getInstance(context);
			if (settings.isFirst()) {
				settings.setFirst(false);
			}
			settings.addSDKChannels(GlobalConfig.schanSet);
			GlobalConfig.schanSet = null;
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	public Future submitTask(Runnable task) {
		return executor.submit(task);
	}

	public void release() {
		try {
			listener = null;
			if (future != null) {
				// Passing true interrupts the request thread if it is still running.
				future.cancel(true);
			}
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	public void adClick() {
		// Copies this instance's incentive-video setting into the global flag on every click, even
		// a repeated one.
		GlobalConfig.incentiveVideoEnabled = supportIncentiveVideo;
		if (clicked) {
			LogUtils.I("该广告已经被点击");
			return;
		}
		reportEvent(typeClicked);
		// Set after reporting, so a second click on the same ad only logs.
		clicked = true;
	}

	public void adExposed() {
		if (exposed) {
			LogUtils.I("该广告已经被曝光");
			return;
		}
		reportEvent(typeExposed);
		exposed = true;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}

	public void loadAd() {
		try {
			if (!YouguoApi.isInit()) {
				return;
			}
			future = submitTask(new AdRequest("https://ads.example/sspserver/ad/api/adseatcontent", adSeatId, this));
		} catch (Throwable e) {
			// Any error while submitting reaches the listener as an empty failure message.
			dispatchResult("");
			LogUtils.e(e);
		}
	}

	@Override
	public void onError(int errNo, String msg) {
		try {
			dispatchResult(msg);
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	@Override
	public void onResponse(String result) {
		String msg = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject rootObj = new JSONObject(result);
				int code = rootObj.optInt("code");
				// 10000 is the success code; any other code fails with the server's message, and
				// an empty or unparseable body fails with an empty message.
				if (code == 10000) {
					clearSchanState();
					JSONObject json = rootObj.getJSONObject("data");
					adInfo = parseAdInfo(json);
					// A newly loaded ad may be exposed and clicked once again.
					exposed = clicked = false;
					if (adInfo != null) {
						dispatchResult(adInfo);
						return;
					}
				} else {
					msg = rootObj.optString("message");
				}
			} catch (Throwable e) {
				LogUtils.e(e);
			}
		}
		if (msg == null) {
			msg = "";
		}
		dispatchResult(msg);
	}

	public void setOnAdGetListener(OnAdGetListener listener) {
		this.listener = listener;
	}

	/**
	 * @param support Whether support incentive video ad need use this method
	 */
	public void setSupportIncentiveVideo(boolean support) {
		supportIncentiveVideo = support;
	}

	class AdRequest extends HttpPostRequest {
		private String adSeatId;
		private Callback callback;

		public AdRequest(String url, String adSeatId, Callback callback) {
			super(url, null, callback);
			this.adSeatId = adSeatId;
			this.callback = callback;

			setGzip(false);
			setEncrypt(false);
		}

		private String buildRequestBody() {
			try {
				JSONObject options = new JSONObject();
				long reqTime = System.currentTimeMillis();
				String appKey = GlobalConfig.appKey;
				String reqId = UUID.randomUUID().toString();
				String deviceId = TestinDataApi.getClientId(context);
				// Signed as the MD5 of appKey, deviceId, adSeatId, reqId and reqTime concatenated
				// in that order.
				String sign = MD5Utils.md5(appKey + deviceId + adSeatId + reqId + reqTime);
				options.put("appKey", appKey);
				options.put("", adSeatId);
				options.put("deviceId", deviceId);
				options.put("reqId", reqId);
				options.put("sdkVersion", "1.0.5-beta");
				options.put("reqTime", reqTime);
				options.put("platform", "android");
				options.put("sign", sign);

				// Index order follows setDeviceFlags(emulator, hooked, rooted): 0 is emulator, 1
				// hook, 2 root; the values come from the startup checks.
				boolean[] deviceFlags = AllocationPrefs.getInstance(context).getDeviceFlags();
				options.put("root", deviceFlags[2]);
				options.put("hook", deviceFlags[1]);
				options.put("emulator", deviceFlags[0]);

				options.put("deviceInfo", buildDeviceInfo());

				return options.toString();
			} catch (Throwable e) {
				LogUtils.e(e);
			}
			return null;
		}

		private JSONObject buildDeviceInfo() {
			try {
				JSONObject json = TestinAgent.collectDeviceInfo(context, true, true, true, false, false);

				AllocationPrefs settings = AllocationPrefs.getInstance(context);
				Set<String> sdkChannels = settings.getSDKChannels();

				// Same rule as the config request: channels go out only when some are not yet
				// recorded as sent.
				if (GlobalConfig.schanSet == null || (sdkChannels != null && sdkChannels.containsAll(GlobalConfig.schanSet))) {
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

		@Override
		public void run() {
			try {
				params = buildRequestBody();
				// A body that failed to build ends the load with error 100001 instead of sending
				// an empty request.
				if (params == null) {
					if (callback != null) {
						callback.onError(100001, "");
					}
					return;
				}
				LogUtils.e(params);
				super.run();
			} catch (Throwable e) {
				LogUtils.e(e);
			}
		}
	}
}
