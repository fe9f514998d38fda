package com.pelvenia.color.paint.cn.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class AdChannelUtil {

    /**
     * Maps channel keys to store packages; as a LinkedHashMap, its insertion order decides which
     * store getExistAppShop tries first.
     */
    public static LinkedHashMap<String,String> shopList = new LinkedHashMap<>();

    static {
        shopList.put("huawei", "com.huawei.appmarket");//华为商店
        shopList.put("oppo", "com.oppo.market");//oppo商店
        shopList.put("vivo", "com.bbk.appstore");//vivo商店
        shopList.put("xiaomi", "com.xiaomi.market");//小米商店
        shopList.put("yingyongbao", "com.tencent.android.qqdownloader");//应用宝
        shopList.put("baidu", "com.baidu.appsearch");//百度
        shopList.put("taptap", "com.taptap");//taptap
    }
    
    /**
     * Pins the intent to the channel's store only when that store is installed; otherwise the
     * intent stays unpinned. Any exception, including having no activity that can handle the
     * intent, is swallowed.
     */
    public static void checkPlatformMarket(Context context){
        try {
            String channelName = getPlatformChannelPkgName(context);
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id="+ context.getPackageName());
            if(checkAppInstalled(context, channelName)){
                intent.setPackage(channelName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            
        }
    }

    /**
     * Unlike checkPlatformMarket, falls back to the first installed store in shopList order when
     * the channel's store is missing; e.g. channel "vivo" not installed but "huawei" installed
     * yields "com.huawei.appmarket".
     */
    public static void checkStoreReview(Context context){
        try {
            String platformChannelPkgName = getPlatformChannelPkgName(context);
            if(!checkAppInstalled(context, platformChannelPkgName)){
                platformChannelPkgName = "";
            }
            if(TextUtils.isEmpty(platformChannelPkgName)){
                platformChannelPkgName = getExistAppShop(context);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id="+ context.getPackageName());
            // Checked again because getExistAppShop returns an empty string when no known store is
            // installed, and in that case the intent stays unpinned.
            if(checkAppInstalled(context, platformChannelPkgName)){
                intent.setPackage(platformChannelPkgName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static String getExistAppShop(Context context){
        for (String platformName : shopList.keySet()) {
            String pkgName = shopList.get(platformName);
            if(checkAppInstalled(context, pkgName)){
                return pkgName;
            }
        }
        return "";
    }

    private static String getPlatformChannelPkgName(Context context) {
        String appChannelNAME = getAppChannelNAME(context);
        if(shopList.containsKey(appChannelNAME)){
            return shopList.get(appChannelNAME);
        }
        return "";
    }

    private static String getPckNameForShop(String channel) {
        if(shopList.containsKey(channel)){
            return shopList.get(channel);
        }
        return "";
    }
    
    /**
     * Takes one channel key or a comma-separated list such as "oppo,xiaomi" and tries the entries
     * left to right. The first entry whose store is installed wins. Unknown keys map to an empty
     * package and are skipped, and the method returns an empty string when nothing matches.
     */
    public static String checkStore(Context context,String channels){
        if (TextUtils.isEmpty(channels)){
            return "";
        }
        if (channels.contains(",")){
            String[] split = channels.split(",");
            for (String tempChannel : split) {
                String pckNameForShop = getPckNameForShop(tempChannel);
                if(checkAppInstalled(context, pckNameForShop)){
                    return pckNameForShop;
                }
            }
        }else {
            String pckNameForShop = getPckNameForShop(channels);
            if(checkAppInstalled(context, pckNameForShop)){
                return pckNameForShop;
            }
        }
        return "";
    }

    
    /**
     * An empty pckName falls back to the channel's store without checking that it is installed;
     * the intent is pinned whenever a package name is known.
     */
    public static void openShop(Context context,String pckName){
        try {
            if (TextUtils.isEmpty(pckName)){
                //尝试根据自己的渠道查询
                pckName = getPlatformChannelPkgName(context);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id="+ context.getPackageName());
            if (!TextUtils.isEmpty(pckName)){
                intent.setPackage(pckName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
    
    
    /**
     * Counts a package only if it exists and is enabled; a lookup failure such as not-found gives
     * false. pkgName must be non-null, because isEmpty is called before the lookup.
     */
    private static boolean checkAppInstalled(Context context, String pkgName){
        if (pkgName.isEmpty()) {
            return false ;
        }
        try {
            ApplicationInfo packageInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (packageInfo.enabled){
                return true ;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the CHANNEL_NAME manifest meta-data value, or an empty string when the context is
     * null, there is no meta-data or the lookup throws; getString can still yield null when the
     * meta-data exists without that key.
     */
    private static String getAppChannelNAME(Context ctx) {
        String channelName = "";
        if (ctx != null) {
            try {
                PackageManager packageManager =
                        ctx.getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA );
                    if(applicationInfo.metaData != null){
                        channelName = applicationInfo.metaData.getString("CHANNEL_NAME");
                    }

                }
            } catch (Exception e) {

            }
        }
        return channelName;
    }
    
}
