package cn.quaverex.mall.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "working" dialog with a message; the caller dismisses it.
 */
public class Loading {
    public static Dialog show(Context context, String text) {
        // Indeterminate and not cancelable, so the back key does not close it.
        return ProgressDialog.show(context, null, text, true, false);
    }
}
