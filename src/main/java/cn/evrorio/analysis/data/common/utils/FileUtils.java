/*
 * Closes streams quietly, logging any failure, and gives the path of the app's internal files
 * directory.
 */
package cn.evrorio.analysis.data.common.utils;

import android.content.Context;

import java.io.Closeable;

public class FileUtils {

    public static void close(Closeable closeable) {
        // Null is allowed, so callers can pass streams that were never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public static String getBaseDir(Context context) {
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }
}
