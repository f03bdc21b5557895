/*
 * Builds a vertical, centred LinearLayout that holds an ImageView above a TextView, and fills them
 * later through setImage and setTitle.
 */
package cn.quaverex.mall.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab's face: an icon above its title.
 */
public class BadgeView extends LinearLayout {
    private final ImageView image;
    private final TextView title;

    public BadgeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24 dp converted to pixels: at density 2.0 the icon box is 48 by 48.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        addView(image, new LayoutParams(size, size));
        title = new TextView(context);
        // The one-argument setTextSize takes scaled pixels (sp).
        title.setTextSize(12);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
