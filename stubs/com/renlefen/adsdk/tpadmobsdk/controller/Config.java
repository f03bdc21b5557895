// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; base of the SDK's per-kind loaders.
package com.renlefen.adsdk.tpadmobsdk.controller;

import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenConfiguration;

public abstract class Config<T> {
    protected final IADMobGenConfiguration configuration;

    public Config(IADMobGenConfiguration configuration) {
        this.configuration = configuration;
    }

    public abstract void setView(T view);

    /** Starts loading (the SDK's name for it). */
    public abstract void adDestroy();

    protected abstract void destroy();

    public void release() {
        destroy();
    }
}
