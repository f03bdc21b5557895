/*
 * Callbacks for an ad's lifecycle: received, exposed, clicked, closed or failed.
 */
package cn.evrorio.analysis.youguo;

import cn.evrorio.analysis.youguo.bean.AdInfo;

public interface YGAdListener {
	void onAdClosed();
	void onAdClicked();
	void onAdExposed();
	void onAdClicked(AdInfo adInfo);
	void onAdFailed(String message);
	void onAdReceived();
}
