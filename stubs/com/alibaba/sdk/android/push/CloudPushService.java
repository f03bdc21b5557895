// Stand-in for Aliyun push's CloudPushService (not served; the push server is not rebuilt): register and
// bindAccount answer through the CommonCallback; deliverMessage is the stand-in's way in for the message a
// test or the start command pushes: it reaches the app as the real channel delivers it, to the receivers
// and services that the manifest declares for it, once this device has registered.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    /**
     * Answers at once on the caller's thread; the real SDK registers with the server first.
     */
    public void register(Context context, CommonCallback callback) {
        if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess(deviceId);
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (deviceId == null) {
            callback.onFailed("-1", "device not registered");
        } else if (account == null || account.isEmpty()) {
            callback.onFailed("-2", "empty account");
        } else {
            callback.onSuccess(account);
        }
    }

    /** Pushes a message to this app; false if the device has not registered, so nothing is delivered. */
    public boolean deliverMessage(Context context, String title, String content) {
        if (deviceId == null) return false;
        CPushMessage message = new CPushMessage(UUID.randomUUID().toString(), title, content);
        Intent intent = PushIntents.message(context.getPackageName(), message);
        context.sendBroadcast(intent);
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            context.startService(new Intent(intent).setClassName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
        return true;
    }
}
