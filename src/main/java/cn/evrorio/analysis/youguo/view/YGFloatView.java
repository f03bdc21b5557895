/*
 * A floating ad view whose only addition to BaseAdView is returning GlobalConfig.floatViewType
 * from getViewType.
 */
package cn.evrorio.analysis.youguo.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.evrorio.analysis.youguo.GlobalConfig;

public class YGFloatView extends BaseAdView {
    @Override
    protected int getViewType() {
        return GlobalConfig.floatViewType;
    }

    public YGFloatView(Context context) {
        super(context);
    }

    public YGFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
