/*
 * Holds the class-name and method-name pairs that HookDetector compares with each frame of the
 * current stack; a frame matches only when both names are equal, and every instance builds its own
 * fresh list.
 */
package cn.evrorio.analysis.youguo;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class StackSignatureList {

    private List<Pair<String, String>> entries;

    public StackSignatureList() {
        entries = new ArrayList<>();
        entries.add(new Pair<>("com.android.internal.os.ZygoteInit", null));
        entries.add(new Pair<String, String>("com.saurik.substrate.MS$2", "invoked"));
        entries.add(new Pair<String, String>("de.robv.android.xposed.XposedBridge", "main"));
        entries.add(new Pair<String, String>("de.robv.android.xposed.XposedBridge", "handleHookedMethod"));
    }

    public List<Pair<String, String>> getEntries() {
        return entries;
    }
}
