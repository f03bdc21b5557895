/*
 * A banner ad view: all of its behavior comes from BaseAdView, and it only supplies
 * GlobalConfig.bannerViewType from its getViewType override.
 */
package cn.evrorio.analysis.youguo.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.evrorio.analysis.youguo.GlobalConfig;

public class YGBannerView extends BaseAdView {
    public YGBannerView(Context context) {
        super(context);

    }

    public YGBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getViewType() {
        return GlobalConfig.bannerViewType;
    }


}
