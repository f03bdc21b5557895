/*
 * Shows a banner from the com.qq.e ad library inside a white RelativeLayout container.
 * createBannerContainer builds that container once. loadAd adopts a given container and detaches
 * it from any parent, then destroys the previous banner. It then creates a fresh UnifiedBannerView
 * sized to the screen width, puts the container at the front of the ad's param view group and
 * starts loading. Banner callbacks are forwarded to the AdcdnBannerAdListener, and destroyAd
 * releases the current banner.
 */
package com.renlefen.adsdk.gdt.banner;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.IADMobGenAd;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnBannerAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenBannerAdController;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {
        /**
         * Container shared by createBannerContainer and loadAd; loadAd replaces it with whatever
         * non-null layout it receives.
         */
        private RelativeLayout layout;
        /**
         * Current banner; null before the first load and after destroyAd.
         */
        private UnifiedBannerView bannerView;
        private boolean isClick = false;

        @Override
        public RelativeLayout createBannerContainer(IADMobGenAd ad) {
            // Builds the container only once; later calls, or calls with a missing or destroyed
            // ad, return the existing layout, which may be null.
            if (ad != null && !ad.isDestroy() && layout == null) {
                layout = new RelativeLayout(ad.getActivity());
                layout.setBackgroundColor(Color.WHITE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(params);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            return layout;
        }

        @Override
        public boolean loadAd(IADMobGenAd ad, RelativeLayout layout, ADIntent configuration, boolean allowLoadAd, final AdcdnBannerAdListener listener) {
            if(layout != null){
                if(layout != this.layout){
                    this.layout = layout;
                }
                // Detaching first lets the container be added again at index 0 of the ad's param
                // view group below, since an Android view can have only one parent.
                ViewParent parent = this.layout.getParent();
                if(parent != null && parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(this.layout);
                }
            }else {
                // A null layout returns false before the previous banner is touched.
                return false;
            }
            // The old banner is destroyed even if the checks below fail, so a false return from
            // there leaves no banner and a detached container.
            destroyAd();
            if (ad != null && !ad.isDestroy() && configuration != null) {
                // Each callback checks for a null listener; onNoAD passes on only the error
                // message.
                bannerView = new UnifiedBannerView(ad.getActivity(), configuration.getAppId(), configuration.getAdPlaceId(), new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        if(listener != null){
                            listener.onADFailed(adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADReceive() {
                        if(listener != null){
                            listener.onADReceiv();
                        }
                    }

                    @Override
                    public void onADExposure() {
                        if(listener != null){
                            listener.onADExposure();
                        }
                    }

                    @Override
                    public void onADClosed() {
                        if(listener != null){
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if(listener != null){
                            if(!isClick){
                                isClick = true;
                            }
                            listener.onADClick();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                });
                // Clearing the container leaves the new banner as its only child.
                layout.removeAllViews();
                layout.addView(bannerView, getUnifiedBannerLayoutParams(ad.getActivity()));
                if(ad.getParam() instanceof ViewGroup){
                    ((ViewGroup) ad.getParam()).addView(layout, 0);
                }
                // Loading starts only after the view is attached; true means a request was
                // started, not that an ad arrived, which is reported later through onADReceiv or
                // onADFailed.
                bannerView.loadAD();
                return true;
            }
            return false;
        }

        @Override
        public void destroyAd() {
            if(bannerView != null){
                // Destroy first, then detach from whatever parent holds the view; setting the
                // field to null makes repeat calls do nothing.
                bannerView.destroy();
                ViewParent parent = bannerView.getParent();
                if(parent != null && parent instanceof ViewGroup){
                    ((ViewGroup) parent).removeView(bannerView);
                }
                bannerView = null;
            }
        }

        private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Full screen width at a 6.4:1 aspect ratio; a 1080-pixel-wide screen gives a height
            // of round(168.75) = 169 pixels.
            return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
        }

}
