/*
 * Groups upload calls, a String-returning getServiceData, and three Activity hooks that set, reset
 * and restore ad callbacks; two uploads need a Context.
 */
package com.qq.control.Interface;

import android.app.Activity;
import android.content.Context;

public interface RiskCenter {
    void uploadGHKData();

    String getServiceData();

    void uploadGHKData2();

    void uploadAdnIpToken();

    void uploadHHData2(Context context);

    void uploadHHData1(Context context,boolean isInter);

    void uploadCallList();

    void setAdActCallback(Activity activity);

    void setAdResetActCallback(Activity activity);

    void restAdoreOriginalCallback(Activity activity);
}
