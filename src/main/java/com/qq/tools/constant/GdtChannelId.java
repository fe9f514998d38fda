/*
 * Integer channel ids: -1 means no channel is set, 1 to 10 and 12 name specific sources, 11 has no
 * constant, and 5 and 999 are catch-all values.
 */
package com.qq.tools.constant;

public interface GdtChannelId {
    int DEFAULT_ID = -1;
    int BAIDU = 1;
    int TOUTIAO = 2;
    int GDT = 3;
    int SOU_GOU = 4;
    int OTHER_AGGREGATION = 5;
    /**
     * OPPO平台对应channel_id为6
     */
    int OPPO = 6;

    /**
     * VIVO平台对应channel_id为7
     */
    int VIVO = 7;

    /**
     * HUAWEI平台对应channel_id为8
     */
    int HUAWEI = 8;

    /**
     * 应用宝平台对应channel_id为9
     */
    int YING_YONG_BAO = 9;

    /**
     * XIAOMI平台对应channel_id为10
     */
    int XIAOMI = 10;

    /**
     * BAIDU_ZHU_SHOU平台对应channel_id为12
     */
    int BAIDU_ZHU_SHOU = 12;

    int OTHER = 999;
}
