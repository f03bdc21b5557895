/*
 * Builds request parameter maps: each static factory creates a fresh HashMap subclass, puts a
 * fixed set of string keys for one operation and returns it. Values go in as given, so ints are
 * boxed to Integer, strings stay strings and the image list is stored as the same object. Callers
 * can still put or remove entries afterwards, since the result is an ordinary mutable map.
 */
package cn.quaverex.mall.entity;

import android.os.Build;

import java.util.HashMap;
import java.util.List;

public class VerifyInfo extends HashMap<String, Object> {

    public static VerifyInfo login(String userName, String password) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("userName", userName);
        verifyInfo.put("password", password);
        // Joins Build.BRAND and Build.DEVICE with a semicolon, so a brand brandA on device dev1
        // gives "brandA;dev1".
        verifyInfo.put("device", Build.BRAND + ";" + Build.DEVICE);
        verifyInfo.put("deviceType", "Android");
        return verifyInfo;
    }

    /**
     * The five int arguments are boxed to Integer values in the map; payPassword is its only
     * String value.
     */
    public static VerifyInfo coupon(int day, int num, int consumption, int amount, String payPassword, int couponType) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("day", day);
        verifyInfo.put("num", num);
        verifyInfo.put("consumption", consumption);
        verifyInfo.put("amount", amount);
        verifyInfo.put("payPassword", payPassword);
        verifyInfo.put("couponType", couponType);
        return verifyInfo;
    }

    public static VerifyInfo deliver(String deliveryNo, String deliveryName) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("deliveryName", deliveryName);
        verifyInfo.put("deliveryNo", deliveryNo);
        return verifyInfo;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list also appear in the
     * map.
     */
    public static VerifyInfo deleteImage(List<String> deleteImageUrls) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("deleteImageUrls", deleteImageUrls);
        return verifyInfo;
    }

    public static VerifyInfo feedback(String title, String description) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("title", title);
        verifyInfo.put("description", description);
        return verifyInfo;
    }

    /**
     * valiCode is kept as a boxed Integer, not as text.
     */
    public static VerifyInfo changePwd(String newPassword, int valiCode) {
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.put("newPassword", newPassword);
        verifyInfo.put("valiCode", valiCode);
        return verifyInfo;
    }
}
