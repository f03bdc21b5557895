// Stand-in for the GDT ad SDK (com.qq.e): an express ad view that renders a plain placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String text;
    private NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String text, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.text = text;
        this.listener = listener;
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    /** Draws the placeholder and answers onRenderSuccess; exposure follows once it is on screen. */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!rendered) {
                TextView view = new TextView(getContext());
                view.setText(text);
                view.setTextColor(Color.BLACK);
                view.setGravity(Gravity.CENTER);
                // Sizes are raw pixels here, not dp as in the library; FULL_WIDTH (-1) and
                // AUTO_HEIGHT (-2) fall back to match-parent width and a 200-pixel minimum height.
                view.setMinHeight(size.getHeight() > 0 ? size.getHeight() : 200);
                setBackgroundColor(0xFFB3E5FC);
                addView(view, new LayoutParams(size.getWidth() > 0 ? size.getWidth() : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rendered = true;
            }
            listener.onRenderSuccess(this);
            expose();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private void expose() {
        if (rendered && !exposed && listener != null && isAttachedToWindow()) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
