// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; server addresses (loopback: no ADCDN server is served).
package com.renlefen.adsdk.mine.http;

public class Constant {
    public static String ADINAllURL = "http://127.0.0.1/adinall";
}
