/*
 * Renders a string as a QR code bitmap. ZXing's writer produces a square bit matrix, and each
 * module is copied into an ARGB pixel array that becomes the bitmap.
 */
package cn.quaverex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class CodeUtils {
    /**
     * Draws text as a black-on-white QR code two thirds of the screen width wide.
     */
    public static Bitmap createCode(Context context, String text) throws WriterException {
        // Example: on a screen 1080 pixels wide, size is 720, so the code is 720 by 720 pixels.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major order, with index y * size + x, matches the layout createBitmap reads.
                // Set modules become black.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
