/*
 * Lays out a FrameLayout with a back arrow pinned to the start edge and a title centred over the
 * whole bar. The arrow is tinted dark grey until setLeftImageResouce swaps in another image, which
 * also removes the tint. When the bar is inflated with an Activity context, the title starts as
 * that activity's title. The arrow does nothing until setLeftOnClickListener gives it a handler.
 */
package cn.quaverex.mall.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen's own title bar: a back image on the left and the title (at first the screen's title)
 * in the middle.
 */
public class TitleBar extends FrameLayout {
    private final ImageView left;
    private final TextView title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 48 dp square: at density 3.0 that is 144 by 144 pixels.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        left = new ImageView(context);
        left.setScaleType(ImageView.ScaleType.CENTER);
        left.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        left.setColorFilter(Color.DKGRAY);
        addView(left, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        // A context that is not itself an Activity, such as a wrapping context, leaves the title
        // empty here.
        if (context instanceof Activity) {
            title.setText(((Activity) context).getTitle());
        }
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setLeftImageResouce(int resId) {
        // The tint is removed so that a custom image keeps its own colours instead of the grey.
        left.clearColorFilter();
        left.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }
}
