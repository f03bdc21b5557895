package cn.evrorio.analysis.data.common.net;

import cn.evrorio.analysis.data.common.utils.FileUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * POSTs {@link #params} (JSON text) to the url and hands the answer body to the callback;
 * any HTTP status but 200, or a transport error, goes to onError.
 */
public class HttpPostRequest implements Runnable {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Static: one override applies to every request in the process.
     */
    private static String serverUrl;
    private final String url;
    protected String params;
    protected Callback callback;
    /**
     * Bodies are gzipped unless a caller turns it off.
     */
    private boolean gzip = true;
    private boolean encrypt;

    public HttpPostRequest(String url, String params, Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * Sends every request to this server ("http://host:port") instead of the one its url names;
     * null keeps the urls as they are.
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    /**
     * Kept as a flag only: no cipher or key for it is known, so the body always goes as it is.
     */
    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            String target = serverUrl == null ? url : serverUrl + new URL(url).getFile();
            // A null body is sent as empty, not as the text "null".
            byte[] body = params == null ? new byte[0] : params.getBytes(UTF8);
            conn = (HttpURLConnection) new URL(target).openConnection();
            // 10 s to connect and 10 s for each read. A timeout lands in the catch as errNo -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (gzip) {
                // This header and the stream wrapping below depend on the same flag and must
                // agree.
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            os = conn.getOutputStream();
            if (gzip) {
                os = new GZIPOutputStream(os);
            }
            os.write(body);
            // Closing the gzip stream writes its trailer. The body must be complete before the
            // response is requested.
            os.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // A non-200 answer's body is never read. The message may be null.
                notifyError(code, conn.getResponseMessage());
                return;
            }
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads until end of stream, 4 KB at a time. The whole answer is held in memory.
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            if (callback != null) {
                // Runs on the request's thread, not the main thread.
                callback.onResponse(new String(bos.toByteArray(), UTF8));
            }
        } catch (Throwable e) {
            LogUtils.e(e);
            // An exception thrown by onResponse also ends up here as onError, so one callback can
            // receive both calls.
            notifyError(-1, String.valueOf(e.getMessage()));
        } finally {
            // Each close ignores null and logs its own failure, so neither can stop the other or
            // the disconnect.
            FileUtils.close(os);
            FileUtils.close(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void notifyError(int errNo, String msg) {
        if (callback != null) {
            callback.onError(errNo, msg);
        }
    }
}
