/*
 * Wraps a URL, body and callback in an HttpPostRequest, sets its gzip and encrypt flags, and
 * queues it on one executor that every BaseServer shares.
 */
package cn.evrorio.analysis.data.common;

import android.content.Context;

import cn.evrorio.analysis.data.common.net.Callback;
import cn.evrorio.analysis.data.common.net.HttpPostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a server's requests one after another on a background thread.
 */
public class BaseServer {
    /**
     * Static and single-threaded: requests from all instances run in submission order, never in
     * parallel.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    protected Context mContext;

    public BaseServer(Context context) {
        mContext = context;
    }

    public void startRequest(String url, String body, Callback callback, boolean gzip, boolean encrypt) {
        HttpPostRequest request = new HttpPostRequest(url, body, callback);
        request.setGzip(gzip);
        request.setEncrypt(encrypt);
        startRequest(request);
    }

    public void startRequest(Runnable request) {
        executor.submit(request);
    }
}
