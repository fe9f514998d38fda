/*
 * Holds two static helpers: one reports the device's API level, and the other appends a map to a
 * base URL as a query string.
 */
package com.qq.google.bytedance.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

public class UnUtil {
    public static int getSDKVersionNumber() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns "" for a null or empty map or an empty base. Otherwise it joins unencoded key=value
     * pairs with & in the map's iteration order, so base "p" with a=1 gives "p?a=1".
     */
    public static String url(String str, HashMap<String, String> hashMap) {
        if (hashMap == null || hashMap.isEmpty() || TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = "?";
        Iterator<String> it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            str2 = str2 + next + "=" + hashMap.get(next) + "&";
        }
        if (!str2.endsWith("&") || TextUtils.isEmpty(str)) {
            return "";
        }
        // Drops the trailing & that the loop leaves behind.
        return str + str2.substring(0, str2.length() - 1);
    }
}
