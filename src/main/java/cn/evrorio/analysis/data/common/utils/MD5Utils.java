package cn.evrorio.analysis.data.common.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null if it can't be computed.
     */
    public static String md5(String text) {
        try {
            // String.valueOf makes a null argument hash the text "null" rather than fail.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255, so each byte becomes exactly two digits. The result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
