/*
 * OkHttp interceptor that adds headers to calls bound for the app's own server and checks every
 * response for a 403. A request whose host appears in App.getBaseUrl() is rebuilt by getRequest
 * with version, device and Authorization headers before it proceeds, while other hosts pass
 * through untouched. Any 403 opens the login screen, but the response is still returned to the
 * caller.
 */
package cn.quaverex.mall.retrofit;

import android.content.Intent;
import android.os.Build;

import cn.quaverex.mall.App;
import cn.quaverex.mall.activity.LoginAty;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        // This is a substring test, so the host only has to appear somewhere in the base URL
        // string.
        if (App.getBaseUrl().contains(request.url().host())) {
            response = chain.proceed(getRequest(chain));
        } else {
            response = chain.proceed(request);
        }
        if (response.code() == 403) {
            Intent intent = new Intent(App.getInstance(), LoginAty.class);
            // started from a non-activity context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance().startActivity(intent);
        }
        return response;
    }

    /**
     * header() replaces any value of the same name already on the request, and the token is read
     * from the current user on each call.
     */
    private Request getRequest(Chain chain) throws IOException {
        return chain.request()
                .newBuilder()
                .header("version", "1.6.2")
                .header("device-type", "android")
                .header("device", Build.BRAND + ";" + Build.DEVICE)
                .header("Authorization", App.getUserInfo().getToken())
                .build();
    }
}
