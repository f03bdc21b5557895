// Stand-in for the GDT ad SDK (com.qq.e): ad service, not rebuilt; keeps the flag the adapters set.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
