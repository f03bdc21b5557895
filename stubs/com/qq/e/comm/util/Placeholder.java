// Stand-in for the GDT ad SDK (com.qq.e): the plain placeholder dialog that stands for a shown full-screen ad.
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Placeholder {
    /** Shows the placeholder in its colour; onClose runs when it is dismissed. */
    public static Dialog show(Context context, String text, int color, Runnable onClick, Runnable onClose) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(color);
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
