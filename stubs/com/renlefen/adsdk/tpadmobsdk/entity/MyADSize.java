// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the size a host asks for.
package com.renlefen.adsdk.tpadmobsdk.entity;

public class MyADSize {
    private final int width;
    private final int height;

    public MyADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
