package com.qq.ads.utils;

import com.qq.tools.ToolsUtil;

/**
 * Names and codes for the WindMill ad results. The network-id, AB-flag and CSJ unit-id lookups
 * are ToolsUtil's.
 */
public class AdsUtils {

    public static String getNetworkNameFromId(int networkId) {
        return ToolsUtil.getNetworkNameFromId(networkId);
    }

    public static String getAbFlag(int abFlag) {
        return ToolsUtil.getAbFlag(abFlag);
    }

    public static String getCsjAdUnitId(String networkOptions) {
        return ToolsUtil.getCsjAdUnitId(networkOptions);
    }

    /**
     * The kind of ad the network actually served (AdInfo.getNetwork_adType), as a name: WindMill
     * numbers its ad types 1 reward video, 2 splash, 4 interstitial, 5 native, 7 banner. Unknown
     * types come back as "other:" plus the number.
     */
    public static String getNetworkNameByType(int adType) {
        switch (adType) {
            case 1:
                return "reward";
            case 2:
                return "splash";
            case 4:
                return "interstitial";
            case 5:
                return "native";
            case 7:
                return "banner";
            default:
                return "other:" + adType;
        }
    }

    /**
     * The code handed to the splash listener for a WindMill load error. No table of other codes is
     * known, so the WindMill error code is passed on as it is.
     */
    public static int getSplashCodeKey(int errorCode) {
        return errorCode;
    }
}
