/*
 * Requests one native express ad, full width with automatic height, and hands its results to a
 * GDTInformationADListener built from the callback, configuration and ad. A call returns true once
 * the request is sent. It returns false without a request when the ad is missing or destroyed, or
 * when the configuration is null.
 */
package com.renlefen.adsdk.gdt.information;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.renlefen.adsdk.gdt.listener.GDTInformationADListener;
import com.renlefen.adsdk.tpadmobsdk.ad.IADMobGenAd;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdCallBack;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdController;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {
        private NativeExpressAD nativeExpressAD;

        @Override
        public boolean loadAd(IADMobGenAd ad, ADIntent configuration, IADMobGenInformationAdCallBack listener) {
            if(ad != null && !ad.isDestroy() && configuration != null){
                nativeExpressAD = new NativeExpressAD(ad.getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), configuration.getAppId(), configuration.getAdPlaceId(), new GDTInformationADListener(listener, configuration, ad));
                nativeExpressAD.loadAD(1);
                return true;
            }
            return false;
        }

        /**
         * Does nothing; the last NativeExpressAD stays referenced until the next load replaces it.
         */
        @Override
        public void destroyAd() {

        }

}
