// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; one request to the ADCDN servers.
package com.renlefen.adsdk.admobhttp;

import java.util.HashMap;

public class HttpCall {
    private int methodtype;
    private String url;
    private HashMap<String, String> params;

    /** 1 = POST with params, 2 = GET. */
    public void setMethodtype(int methodtype) {
        this.methodtype = methodtype;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
