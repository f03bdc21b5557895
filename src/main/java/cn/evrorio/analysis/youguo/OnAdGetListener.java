/*
 * Callback for an ad load: the loaded AdInfo or a failure message.
 */
package cn.evrorio.analysis.youguo;

import cn.evrorio.analysis.youguo.bean.AdInfo;

public interface OnAdGetListener {
	void onReceived(AdInfo adInfo);
	void onFailed(String message);
}
