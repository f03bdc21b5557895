// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the ADCDN statistics server is not served: reports are logged.
package com.renlefen.adsdk.tpadmobsdk.controller.util;

import com.renlefen.adsdk.tpadmobsdk.change.AdcdnLogTool;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UpdataUtil {
    private static final UpdataUtil INSTANCE = new UpdataUtil();

    public static UpdataUtil instance() {
        return INSTANCE;
    }

    private void report(String event, ADIntent adIntent) {
        AdcdnLogTool.show(event + " " + adIntent.getSdkName() + " " + adIntent.getAdPlaceId() + " of " + adIntent.getControlId());
    }

    public void httpRequestAllFailed(ADIntent adIntent) {
        report("allFailed", adIntent);
    }

    public void httpRequestCounts(ADIntent adIntent) {
        report("failed", adIntent);
    }

    public void httpRequestExposure(ADIntent adIntent) {
        report("exposure", adIntent);
    }

    public void httpRequestClick(ADIntent adIntent) {
        report("click", adIntent);
    }

    public void httpRequestException(String info) {
        AdcdnLogTool.show("exception " + info);
    }

    public static String getStackTraceInfo(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
