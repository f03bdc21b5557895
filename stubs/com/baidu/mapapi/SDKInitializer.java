// Stand-in for Baidu's map SDK SDKInitializer (not served): the placeholder map needs no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    /**
     * Does nothing here, unlike Baidu's, which starts the map engine.
     */
    public static void initialize(Context context) {
    }
}
