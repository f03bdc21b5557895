// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; an ad request (no targeting).
package com.hubcloud.adhubsdk;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
