/*
 * Runs as a test but asserts nothing: it prints what a host sees from the SDK. It initialises the
 * SDK, sets a config with three places, shows a splash and lets six seconds pass on the main
 * looper. It then replaces the content with a vertical page holding a banner and a frame for a
 * native-model ad. Listeners come from print(), which logs each callback and puts a received
 * native-model ad into the holder; describe() turns the resulting view trees into text.
 */
package com.renlefen.adsdk.gdt.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.renlefen.adsdk.gdt.R;
import com.renlefen.adsdk.tpadmobsdk.ad.banner.AdcdnBannerView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnBannerAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnSplashAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeModelView;
import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.common.AdcdnMobSDK;
import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeModelADDatas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * The plug-in's host: inits the mediation SDK, which loads the gdt adapters by class name, then
 * shows a splash, a banner and a native-model ad and prints what came back. Run: mvn -B test -Dtest=GdtExample
 */
@RunWith(RobolectricTestRunner.class)
public class GdtExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The init result is printed from the multi-process flag that the gdt init sets.
        AdcdnMobSDK.instance().initSdk("example-app");
        System.out.println("init: gdt SdkInitImp ran, multi-process flag = " + MultiProcessFlag.isMultiProcess());
        // The splash entry carries more fields than the other two: a source timeout of 2000 ms and
        // the remaining scheduling fields at zero or empty.
        SDKUtil.getInstance().setConfig(new JSONObject("{banner:[{markName:'gdt',appId:'1101',adId:'4080'}],"
                + "model:[{markName:'gdt',appId:'1101',adId:'7030'}],"
                + "splash:[{type:'SDK',markName:'gdt',appId:'1101',adId:'8863',sourceTimeOut:2000,priority:0,playMax:0,playNow:0,"
                + "frequencyMax:0,frequencyUnit:'',adapter_id:'',source_id:'',openadLive:'0'}]}"));

        AdcdnSplashView splash = new AdcdnSplashView(activity, "splash");
        activity.setContentView(splash);
        splash.loadAd(print("splash", AdcdnSplashAdListener.class, null));
        shadowOf(getMainLooper()).idle();
        System.out.println("splash shows " + describe(splash.getChildAt(0)));
        // Six seconds of main-looper time, longer than the 2000 ms source timeout, so the splash's
        // timed steps run before the page replaces it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        AdcdnBannerView banner = new AdcdnBannerView(activity, "banner");
        FrameLayout holder = new FrameLayout(activity);
        page.addView(banner);
        page.addView(holder);
        // Both slots are attached before the loads so they have sizes when the ads arrive.
        activity.setContentView(page);

        banner.loadAd(print("banner", AdcdnBannerAdListener.class, null));
        AdcdnNativeModelView model = new AdcdnNativeModelView(activity, "model");
        model.setADSize(new MyADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The holder is passed so print adds the received ad view into it and reports exposure.
        model.loadAd(print("native model", AdcdnNativeModelAdListener.class, holder));
        shadowOf(getMainLooper()).idle();

        // Same nesting as in GdtAdaptersTest: the gdt view is the first child of the banner's
        // first child.
        View bannerAd = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        System.out.println("banner shows " + describe(bannerAd) + " at " + bannerAd.getWidth() + "x" + bannerAd.getHeight() + " px");
        // findViewById searches the holder's subtree, which holds the item view once the listener
        // has run.
        View slot = holder.findViewById(R.id.iv_listitem_video);
        System.out.println("native model shows " + describe(slot) + " in gdt_listitem_ad/iv_listitem_video");
    }

    /** A listener that prints each callback; a received native-model ad is put into holder, as a host does. */
    private static <T> T print(String name, Class<T> type, FrameLayout holder) {
        // Only the first argument is printed; a null args array means a callback without
        // arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println(name + ": " + method.getName() + (args == null ? "" : " " + args[0]));
            // Any callback whose first argument is NativeModelADDatas adds its view, so holder
            // must be non-null for such a listener; only the native-model listener gets one.
            if (args != null && args[0] instanceof NativeModelADDatas) {
                NativeModelADDatas data = (NativeModelADDatas) args[0];
                holder.addView(data.getADView());
                data.onExposured(holder);
            }
            return null;
        }));
    }

    private static String describe(View view) {
        // Text views print their quoted text; any other view prints its simple class name followed
        // by its children's descriptions inside brackets, recursively, e.g. FrameLayout ["Ad"].
        if (view instanceof TextView) {
            return "\"" + ((TextView) view).getText() + "\"";
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName()).append(" [");
        // The instanceof check in the loop condition makes a view that is not a group end with
        // empty brackets.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text.append("]").toString();
    }
}
