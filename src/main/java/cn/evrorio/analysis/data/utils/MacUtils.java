/*
 * Finds a local IPv4 address and the Wi-Fi hardware address by walking network interfaces, with
 * WifiManager as the MAC fallback; both catch any error and return null.
 */
package cn.evrorio.analysis.data.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtils {

    /**
     * The first IPv4 address of a non-loopback interface, or null.
     */
    public static String getLocalIpAddress() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws and the catch leads to
            // null; interfaces are walked in the system's order, so the first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            // no address
        }
        return null;
    }

    /**
     * The wlan0 hardware address as aa:bb:..., else what WifiManager reports, else null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMac(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            // A missing interface or unreadable address leaves mac null and falls through to
            // WifiManager.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // A colon goes before every byte but the first: bytes 0x0a, 0xff give "0a:ff".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If getConnectionInfo returns null, the resulting exception is caught and null is
            // returned.
            return wm == null ? null : wm.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return null;
        }
    }
}
