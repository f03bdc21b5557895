/*
 * An open-screen ad view that adds nothing to BaseAdView beyond supplying
 * GlobalConfig.openScreenViewType as its view type.
 */
package cn.evrorio.analysis.youguo.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.evrorio.analysis.youguo.GlobalConfig;

public class YGOpenScreenView extends BaseAdView {
    @Override
    protected int getViewType() {
        return GlobalConfig.openScreenViewType;
    }

    public YGOpenScreenView(Context context) {
        super(context);
    }

    public YGOpenScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
