// Stand-in for iFlytek MSC's SpeechSynthesizer (not served; speech output is a device): initialises
// asynchronously like the real engine, and startSpeaking reports the text as spoken, from begin to
// completion, through the listener's callbacks on the main thread (and in the log).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** The synthesizer is returned at once; the listener hears of its start-up later, on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) synthesizer.main.post(() -> listener.onInit(ErrorCode.SUCCESS));
        return synthesizer;
    }

    /** PARAMS with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        main.post(() -> {
            Log.i(TAG, "speaking [" + params.get(SpeechConstant.VOICE_NAME) + "]: " + text);
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, text.length(), null);
            listener.onSpeakProgress(100, 0, text.length());
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }
}
