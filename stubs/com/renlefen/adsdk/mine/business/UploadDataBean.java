// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a statistics record.
package com.renlefen.adsdk.mine.business;

public class UploadDataBean {
    private String adId;
    private String adType;
    private String appId;
    private String appType;
    private String sdkName;
    private String sdkVersion;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
