/*
 * A Runnable that requests a URL once and logs success only for an HTTP 200 response; any other
 * code is logged as a failure.
 */
package cn.evrorio.analysis.youguo.utils;

import cn.evrorio.analysis.data.common.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlPinger implements Runnable {
    private String url ;
    public UrlPinger(String url){
        this.url = url;
    }
    @Override
    public void run() {
        // Connection and I/O errors are printed, never thrown to the caller.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if(HttpURLConnection.HTTP_OK == conn.getResponseCode()){
                LogUtils.e("打点成功");
            }else{
                LogUtils.e("打点失败");
            }
            conn.disconnect();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
