/*
 * Reads the app's version code and package name through PackageUtils, then passes the version as a
 * decimal string, together with the name, to b on a new a_2.
 */
package com.qq.google.bytedance.util;

import android.content.Context;
import android.text.TextUtils;

import com.game.google.utils.a_2;

public class RodateUtils {
    public static void kongP(Context context) {
        a_2 utils = new a_2();
        int versionCode = PackageUtils.getVersionCode(context);
        String packageName = PackageUtils.getPackageName(context);
        String string = String.valueOf(versionCode);
        // String.valueOf of an int is never empty, so only an empty or null package name skips the
        // call.
        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(packageName)) {
            utils.b(string, packageName);
        }
    }
}
