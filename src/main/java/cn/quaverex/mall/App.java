package cn.quaverex.mall;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import cn.quaverex.mall.activity.CrashReportAty;
import cn.quaverex.mall.entity.PayRequestInfo;
import cn.quaverex.mall.entity.PayResult;
import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.retrofit.HttpInterceptor;
import cn.quaverex.mall.room.MallDb;
import cn.quaverex.mall.utils.ConfigUtil;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class App extends Application {
    /**
     * The mall API host used when no API address has been configured (ConfigUtil.setApiUrl).
     */
    private static final String API_URL = "http://api.mall.example/";

    /**
     * Empty until assigned elsewhere.
     */
    public static String WX_APP_ID = "";
    public static PayRequestInfo payRequestInfo;

    /**
     * Set in attachBaseContext, so it is null only before the application is attached.
     */
    private static App instance;
    /**
     * Never null at start: a blank user until onCreate loads the saved one.
     */
    private static UserInfo userInfo = new UserInfo();
    private static PayResult payResult;
    private static Retrofit retrofit;

    /**
     * 1000 means that no WeChat share result is waiting (see ShareToWechatActivity.onResume).
     */
    private int shareResult = 1000;

    public static App getInstance() {
        return instance;
    }

    /**
     * The instance is known as soon as it has a context: manifest components may be built before
     * onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved login is read before any screen asks for it; the query itself runs on io.
        UserInfo saved = MallDb.getInstance().userDao().getUser()
                .subscribeOn(Schedulers.io()).onErrorComplete().blockingGet();
        if (saved != null) {
            userInfo = saved;
        }
        // MyMessageIntentService posts its notifications to channel "1".
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("1", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists only updates its name, so this runs at every
            // start.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // An uncaught error opens CrashReportAty with its stack trace and ends the process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // This replaces the default handler without calling it, so the system's own crash
            // handling never runs. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
            // non-activity context.
            startActivity(new Intent(this, CrashReportAty.class).putExtra("error", Log.getStackTraceString(e))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Process.killProcess(Process.myPid());
        });
        // Initialised before the push service is fetched and registered.
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("App", "push registered: " + s);
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e("App", "push register failed: " + code + " " + msg);
            }
        });
    }

    /**
     * The configured API address, or the mall's own host.
     */
    public static String getBaseUrl() {
        String url = ConfigUtil.getApiUrl();
        // An empty string counts as unset.
        return url == null || url.isEmpty() ? API_URL : url;
    }

    /**
     * Built again when the configured address changes. Calls run on the io scheduler even where
     * the caller sets no subscribeOn.
     */
    public static synchronized Retrofit getRetrofit() {
        String url = getBaseUrl();
        // Retrofit.Builder throws for a base url with a path that doesn't end in '/'.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            // Each rebuild also creates a new OkHttpClient with its own connection pool.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        return retrofit;
    }

    public static <T> T retrofit(Class<T> service) {
        // A service made from an earlier instance keeps using that instance's address.
        return getRetrofit().create(service);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Changes memory only; the stored login is not written here.
     */
    public static void setUserInfo(UserInfo userInfo) {
        App.userInfo = userInfo;
    }

    public static PayResult getPayResult() {
        return payResult;
    }

    /**
     * null clears the result.
     */
    public static void setPayResult(PayResult payResult) {
        App.payResult = payResult;
    }

    public int getShareResult() {
        return shareResult;
    }

    public void setShareResult(int shareResult) {
        this.shareResult = shareResult;
    }
}
