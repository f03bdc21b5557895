/*
 * Decides whether the app runs in an emulator in two passes: build properties are checked first,
 * and only when none match are the listed files tested for existence.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells an emulator by the build's names and by the files that emulators ship.
 */
public class EmulatorCheck {
    private final String[] emulatorFiles = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private final Context context;

    public EmulatorCheck(Context context) {
        this.context = context;
    }

    public boolean detect() {
        // Any single match is enough; a generic brand and a generic device count only together.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("vbox86p")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            return true;
        }
        // File checks stop at the first path that exists.
        for (String path : emulatorFiles) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // False means only that no rule matched.
        return false;
    }
}
