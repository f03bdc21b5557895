// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; the plain placeholder dialog that stands for a shown ad.
package com.hubcloud.adhubsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class Placeholder {
    /** Shows the placeholder; onClose runs when it is dismissed. */
    static Dialog show(Context context, String text, Runnable onClick, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFE1BEE7);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(400);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
