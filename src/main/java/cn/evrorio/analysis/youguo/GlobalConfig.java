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

    // Ad view types: the interstitial is shown as a dialog, the open-screen ad gets a skip button.
    public static int bannerViewType = 1;
    public static int openScreenViewType = 2;
    public static int floatViewType = 3;
    public static int tablePlaqueViewType = 4;
    public static int dialogViewType = tablePlaqueViewType;
    public static int skipViewType = openScreenViewType;

    // What the landing page's script asks for (Message.what).
    public static final int msgPlayVideo = 1;
    public static final int msgEndVideo = 2;
    public static final int msgShowClose = 3;
    public static final int msgDownLoad = 4;

    public static boolean integratedSdk;
    public static boolean videoEnded;
    public static boolean backEnabled = true;

    // Set by the landing page's downLoad(...).
    public static String adImageUrl;
    public static String downLoadUrl;
    public static String clickId;
    public static String[] clickTracks;
    public static String[] showTracks;
    public static String[] playTracks;
    public static String[] endTracks;
    public static String[] closeTracks;

    // The app that a download installs, and the urls pinged when it is found installed, when its
    // download starts and when it completes.
    public static String appPackageName;
    public static String[] appInstalledEvent;
    public static String[] downloadStartEvent;
    public static String[] downloadCompleteEvent;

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
