// Stand-in for iFlytek MSC's SpeechError (not served): why speaking failed.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
