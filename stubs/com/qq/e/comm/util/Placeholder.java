// Stand-in for the GDT ad SDK (com.qq.e): the plain placeholder that stands for a shown ad, and its dialog for a full-screen one.
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Placeholder {
    /** The placeholder ad: its text in black on its colour; onClick runs when it is clicked. */
    public static TextView view(Context context, String text, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the placeholder in its colour; onClose runs when it is dismissed. */
    public static Dialog show(Context context, String text, int color, Runnable onClick, Runnable onClose) {
        TextView view = view(context, text, color, onClick);
        view.setMinHeight(400);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
