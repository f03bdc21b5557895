// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; the plain placeholder dialog that stands for a shown ad.
package com.hubcloud.adhubsdk;

import android.app.Dialog;
import android.content.Context;

class Placeholder {
    /** Shows the placeholder; onClose runs when it is dismissed. */
    static Dialog show(Context context, String text, Runnable onClick, Runnable onClose) {
        return com.qq.e.comm.util.Placeholder.show(context, text, 0xFFE1BEE7, onClick, onClose);
    }
}
