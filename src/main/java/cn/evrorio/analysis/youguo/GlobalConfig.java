package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class GlobalConfig {
    public static Context appContext;
    public static String appKey;
    public static boolean multiProcess;
    public static int modeDefault;


    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;

    public static boolean incentiveVideoEnabled = true;
    public static boolean switchOn = true;

    public static int levelDefault = 0;
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;

    public static String firstValue;
    public static String secondValue;
    public static String[] firstEntries;
    public static String[] secondEntries;
    public static String[] thirdEntries;
    public static String[] fourthEntries;
    public static String[] fifthEntries;
    public static String lastValue;

    public static Set<String> schanSet;

    static {
        addSchan("");
    }

    public static void addSchan(String schan) {
        if (TextUtils.isEmpty(schan)) {
            return;
        }
        if (schanSet == null) {
            schanSet = new HashSet<>();
        }
        schanSet.add("testin_schan_" + schan);
    }
}
