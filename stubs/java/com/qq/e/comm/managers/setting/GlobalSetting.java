// Stand-in for the GDT (Tencent) ad SDK (ad service; not rebuilt here): plain global settings that keep the channel and the conversion-optimisation switches.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static int channel = -1;
    private static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();

    public static void setChannel(int channelId) {
        channel = channelId;
    }

    public static int getChannel() {
        return channel;
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        if (info != null) {
            convOptimizeInfo.putAll(info);
        }
    }

    public static Map<String, Boolean> getConvOptimizeInfo() {
        return convOptimizeInfo;
    }
}
