// Part of the Aliyun push stand-in (not served): the intent that carries a pushed message to the app's
// receiver and intent service, which the manifest declares with this action.
package com.alibaba.sdk.android.push;

import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

final class PushIntents {
    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    private PushIntents() {
    }

    static Intent message(String packageName, CPushMessage message) {
        return new Intent(ACTION_RECEIVE).setPackage(packageName)
                .putExtra("msgId", message.getMessageId())
                .putExtra("title", message.getTitle())
                .putExtra("content", message.getContent());
    }

    /** The message an intent carries, or null for any other intent. */
    static CPushMessage read(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) return null;
        return new CPushMessage(intent.getStringExtra("msgId"), intent.getStringExtra("title"),
                intent.getStringExtra("content"));
    }
}
