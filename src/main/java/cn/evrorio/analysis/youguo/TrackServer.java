/*
 * Handles event reporting. trackEvent signs each event with common request fields and stores it in
 * a local event database; reportImpression later uploads a batch from that database and deletes it
 * once the server answers. track pings a list of tracking urls directly. Every path returns early
 * when the settings do not allow reporting, and network work happens only in the main process.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;

import cn.evrorio.analysis.data.TestinDataApi;
import cn.evrorio.analysis.data.common.BaseServer;
import cn.evrorio.analysis.data.common.net.Callback;
import cn.evrorio.analysis.data.common.net.HttpPostRequest;
import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.data.common.utils.JSONUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.data.common.utils.MD5Utils;
import cn.evrorio.analysis.youguo.utils.UrlPinger;

import java.util.UUID;

import org.json.JSONObject;

public class TrackServer extends BaseServer {
	private final String tag = "TestinAd.TrackServer";
	private final int maxBatch = 50;
	private static TrackServer instance;
	private AllocationPrefs settings;
	private Context context;

	public TrackServer(Context context) {
		super(context);
		this.context = context;
		settings = AllocationPrefs.getInstance(context);
	}

	/**
	 * Returns null until GlobalConfig.appContext has been set by init.
	 */
	public static TrackServer getInstance() {
		if (instance == null) {
			synchronized (TrackServer.class) {
				if (instance == null && GlobalConfig.appContext != null) {
					instance = new TrackServer(GlobalConfig.appContext);
				}
			}
		}
		return instance;
	}

	public void trackEvent(JSONObject options) {
		try {
			if (!settings.isAllowed() || options == null) {
				return;
			}

			// 公共参数
			String appKey = GlobalConfig.appKey;
			String deviceId = TestinDataApi.getClientId(context);
			String reqId = UUID.randomUUID().toString();
			long reqTime = System.currentTimeMillis();
			JSONObject reqObj = new JSONObject();
			reqObj.put("appKey", appKey);
			reqObj.put("platform", "android");
			reqObj.put("sdkVersion", "v1.0.5-beta");
			reqObj.put("reqTime", reqTime);
			reqObj.put("deviceId", deviceId);
			reqObj.put("reqId", reqId);
			String contentId = options.optString("", "");
			// The signature is the MD5 of appKey, deviceId, contentId, reqId and reqTime
			// concatenated as strings in that order.
			String sign = MD5Utils.md5(appKey + deviceId + contentId + reqId + reqTime);
			reqObj.put("sign", sign);

			JSONUtils.mergeJSONObject(options, reqObj);

			LogUtils.e(tag, "track--->" + reqObj.toString());

			// Nothing is sent here; the stored row waits for the next reportImpression upload.
			EventDbAccessor.getInstance(context).addEvent(reqObj);
		} catch (Throwable e) {
			LogUtils.e(e);
		}
	}

	public void track(String[] eventData) {
		if (!settings.isAllowed()) {
			return;
		}
		if (eventData == null || eventData.length == 0) {
			return;
		}
		if (DeviceUtils.isMainProcess(context)) {
			for (int i = 0; i < eventData.length; i++) {
				startRequest(new UrlPinger(eventData[i]));
			}
		}
	}

	public void reportImpression() {
		if (!settings.isAllowed()) {
			return;
		}
		if (DeviceUtils.isMainProcess(context)) {
			startRequest(new TrackRequest("https://ads.example/sspserver/ad/api/adseatimpression"));
		}
	}

	private class TrackRequest extends HttpPostRequest implements Callback {
		private String eventId;

		public TrackRequest(String url) {
			super(url, null, null);

			callback = this;

			setGzip(false);
		}

		/**
		 * At most maxBatch (50) events are asked of the database per upload.
		 */
		public String[] loadPendingEvents() {
			return EventDbAccessor.getInstance(context).getEvents(maxBatch);
		}

		@Override
		public void onError(int errNo, String msg) {
			LogUtils.e(msg);
		}

		@Override
		public void onResponse(String result) {
			// Rows are deleted by the id read in run only after a successful response; on error
			// they stay and go out with a later upload.
			EventDbAccessor.getInstance(context).deleteEvents(eventId);
		}

		@Override
		public void run() {
			String[] eventData = loadPendingEvents();
			if (eventData != null) {
				// The loaded pair holds the id used for deletion first and the request body
				// second; with nothing stored, the request is not sent.
				eventId = eventData[0];
				params = eventData[1];
				super.run();
			} else {
				onError(-1, "无可上传埋点");
			}
		}
	}
}
