// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; type only.
package com.renlefen.adsdk.tpadmobsdk.entity;

public interface IADMobGenConfiguration {
}
