// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; one ad source as the SDK hands it to an adapter.
package com.renlefen.adsdk.tpadmobsdk.entity;

public class ADIntent {
    private String appId;
    private String adPlaceId;
    private String controlId;
    private String adapter_id;
    private String source_id;
    private String sdkName;
    private String openadLive;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getControlId() {
        return controlId;
    }

    public void setControlId(String controlId) {
        this.controlId = controlId;
    }

    public void setAdapter_id(String adapter_id) {
        this.adapter_id = adapter_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setOpenadLive(String openadLive) {
        this.openadLive = openadLive;
    }
}
