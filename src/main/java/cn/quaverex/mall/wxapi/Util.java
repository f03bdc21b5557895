package cn.quaverex.mall.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    /**
     * PNG bytes of a bitmap, as WeChat takes for a thumbnail.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // A recycled bitmap cannot be drawn again, so pass true only when the caller is done with
        // it.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
