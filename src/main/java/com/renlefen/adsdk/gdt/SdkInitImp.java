/*
 * Initialises the gdt platform: a non-null configuration turns on the ad library's multi-process
 * flag and logs success, while a null one does nothing.
 */
package com.renlefen.adsdk.gdt;

import android.util.Log;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.renlefen.adsdk.tpadmobsdk.common.ISdkInit;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public class SdkInitImp implements ISdkInit {
    @Override
    public void init(ADIntent configuration) {
        if(configuration != null){
            MultiProcessFlag.setMultiProcess(true);
            Log.e("gdt", "sdk初始化成功");
        }
    }

    @Override
    public String getPlatform() {
        return "gdt";
    }
}
