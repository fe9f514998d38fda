/*
 * Static helpers that a Unity game calls to share files, save images or videos to the gallery,
 * check and request permissions, read app and device info, and open an app store or download an
 * APK. Results go back to Unity through sendUnityMessage, which calls UnityPlayer.UnitySendMessage
 * by reflection with "0" for success and "2" for failure. The store and download helpers hand off
 * to the DownLoadTask singleton, whose activity must be registered through registerDownloadApk
 * before the private downloadApk can run.
 */
package com.priletec.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvenia.color.paint.cn.thirdparty.SPFUtils;
import com.qq.tools.documentfile.DownLoadTask;
import com.qq.tools.documentfile.DownloadService;
import com.qq.tools.documentfile.ShareToBaseAction;
import com.qq.tools.documentfile.SingleMediaScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    private static boolean DEBUG = false;
    private static String TAG = "CommonUtils";

    private static void debug(boolean isDebug) {
        DEBUG = isDebug;
    }

    private static ShareToBaseAction shareToAction;

    /**
     * Created on the first share and reused for every later one.
     */
    private static void initShareField() {
        if (shareToAction == null) {
            shareToAction =  new ShareToBaseAction();
        }
    }
    /**
     *  通用分享方法
     */
    @SuppressLint("NewApi")
    public static void shareNative(String gameObjectName, String gameFuncName, Context activity, String filePath, String shareTitle) {
        initShareField();
        File file = new File(filePath);

        // A missing file sends "2" to Unity and shares nothing; a null or empty title falls back
        // to "Tell Friend".
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath(); // 获取绝对路径
            String title = TextUtils.isEmpty(shareTitle)? "Tell Friend" : shareTitle;
            shareToAction.shareWithLocal(activity.getApplicationContext(), title, absolutePath);
            // "0" is sent as soon as shareWithLocal returns, not when the user finishes sharing.
            sendUnityMessage(gameObjectName, gameFuncName, "0");
        } else {
            sendUnityMessage(gameObjectName, gameFuncName, "2");
        }
    }

    /**
     *  复制字符串到剪切板上
     */
    public static void copyStringToClipboard(Context activity,String content){
        ClipboardManager cmb = (ClipboardManager ) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // The label is null, so the clip carries only the text.
            ClipData clipData = ClipData.newPlainText(null,content);
            cmb.setPrimaryClip(clipData);
        }
    }

    public static void vibrator(final Context cxt, long pattern) {
        Vibrator vibrator = (Vibrator) cxt.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates once for pattern milliseconds; despite its name the parameter is a single
            // duration.
            vibrator.vibrate(pattern);
        }
    }

    /**
     * Passed to requestPermissions; the user's answer reaches the activity's
     * onRequestPermissionsResult with this value, 2.
     */
    public static final int REQUEST_CODE = 0x02;

    @SuppressLint("NewApi")
    public static boolean checkPermission(Context cxt, String name) {
        // A null or empty name defaults to WRITE_EXTERNAL_STORAGE; Context.checkSelfPermission
        // exists only from API 23, hence the NewApi suppression.
        String permissionName = TextUtils.isEmpty(name) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : name;
        int assstorePermission = cxt.checkSelfPermission(permissionName);
        if (assstorePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  申请读写权限
     */
    public static void requestPermission(Activity context, String permission) {
        String permissionName = TextUtils.isEmpty(permission) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
        // Returns at once; the user's choice only arrives later in the activity's permission
        // callback.
        context.requestPermissions(new String[]{permissionName}, REQUEST_CODE);
    }

    /**
     *  toast() 提示
     */
    public static void showToast(Activity activity, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * type 0 saves an image and type 1 a video; on API 29 and above any other type sends no
     * message to Unity at all.
     */
    public static void saveToAlbum(String gameObjectName, String gameFuncName, Context context, String filePath, int type) {
        Log.d(TAG,"filePath === "+filePath +"Build code = "+Build.VERSION.SDK_INT);
         // API 29 and above: the file goes through FileUtils, and from API 30 (R) the storage
         // permission is not required, so only API 29 depends on it.
         if(Build.VERSION.SDK_INT > 28) {
             boolean checkPermission = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
             if (checkPermission || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                 if(type == 0) {
                     FileUtils.saveImage(context,new File(filePath));
                     sendUnityMessage(gameObjectName, gameFuncName, "0");
                 } else if(type == 1) {
                     FileUtils.saveVideo(context,new File(filePath));
                     sendUnityMessage(gameObjectName, gameFuncName, "0");
                 }
             }else {
                 // A permission can only be requested from an Activity; with any other context the
                 // call just reports "2".
                 if (context instanceof Activity) {
                     requestPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                 }
                 sendUnityMessage(gameObjectName, gameFuncName, "2");
             }
         } else {
             boolean checkPermission = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
             if (checkPermission) {
                 // API 28 and below: copies into the root of external storage under the source's
                 // last path segment, so ".../cache/pic.png" becomes "<external storage>/pic.png",
                 // overwriting any existing file of that name.
                 File mDownFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Uri.parse(filePath).getLastPathSegment());
                 File cacheFile = new File(filePath);
                 int result = copyFile(cacheFile, mDownFile);
                 List<String> allFilePath = new ArrayList<>();
                 List<String> mimeTypes = new ArrayList<>();
                 if (result == 0) {
                     allFilePath.add(mDownFile.getAbsolutePath());
                     // The scan lets the gallery index the copy; images pass a null MIME type,
                     // videos pass "video/mp4".
                     mimeTypes.add(type == 0 ? null : "video/mp4");
                     SingleMediaScanner scanner = new SingleMediaScanner(context, allFilePath, mimeTypes);
                     scanner.scanFile();
                     sendUnityMessage(gameObjectName, gameFuncName, "0");
                 } else {
                     sendUnityMessage(gameObjectName, gameFuncName, "2");
                 }
             } else {
                 if (context instanceof Activity) {
                     requestPermission((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                 }
                 sendUnityMessage(gameObjectName, gameFuncName, "2");
             }
         }
    }

    /**
     * Copies in 1 KB chunks and returns 0 on success or -1 on any exception, such as a missing
     * source or an unwritable target. Try-with-resources closes both streams even when the copy
     * fails.
     */
    private static int copyFile(File sourceFile, File mDownFile) {
        int state = -1;  // 0 成功，否则 失败
        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(mDownFile)) {

            int length = -1;
            byte[] buf = new byte[1024];
            while ((length = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, length);
            }
            inputStream.close();
            outputStream.close();
            state = 0;
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
        }
        return state;
    }

    /**
     * Same copy and the same 0 or -1 result, but the source is an entry in the APK's assets; an
     * existing destFilePath is overwritten.
     */
    public static int copyFile(Context context, String filename, String destFilePath) {
        int state = -1;  // 0 成功，否则 失败
        try (InputStream inputStream  = context.getAssets().open(filename);
             OutputStream outputStream = new FileOutputStream(destFilePath)) {

            int length = -1;
            byte[] buf = new byte[1024];
            while ((length = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            state = 0;
        } catch (Exception e) {
            Log.e(TAG, "copyFile: " + e.getMessage());
        }
        return state;
    }

    /**
     * Looks up getImei(int) by reflection and returns "" on any failure, including a missing
     * method or a refused permission, so callers must treat "" as unknown.
     */
    public static String getIMEI(Context context, int simId){
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> clazz = telephonyManager.getClass();
            Method method = clazz.getMethod("getImei",int.class);
            imei = (String)method.invoke(telephonyManager, simId);
        } catch (Exception e) {
            Log.e(TAG,"getIMEI: " + e.getMessage());
        }
        return imei;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context mContext) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取渠道名
     */
    @SuppressLint("NewApi")
    public static String getChannelName(Activity activity, String channel) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);

            // A missing key gives ""; a null metaData bundle throws inside the try and is also
            // turned into "".
            Bundle bundle = applicationInfo.metaData;
            if (bundle.getString(channel) != null) {
                return bundle.getString(channel);
            } else {
                return "";
            }

        } catch (Exception e) {
            Log.e("===", "readValueFromManifest: " + e);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Skips the call when either name is empty. The Unity class is found by reflection, so if it
     * cannot be found or called, the exception is only logged.
     */
    private static void sendUnityMessage(String gamaObject, String methodName, String data) {
        if (gamaObject.length() == 0 || methodName.length() == 0) {
            return;
        }
        try {
            Class<?> uclass = Class.forName("com.unity3d.player.UnityPlayer");
            Method ms = uclass.getMethod("UnitySendMessage", String.class,String.class,String.class);
            ms.invoke(null, gamaObject, methodName, data);

        } catch (Exception e) {
            Log.e(TAG, "sendUnityMessage: 异常");
        }
    }
    public static void registerDownloadApk(Activity activity) {
        DownLoadTask.instance().registerDownloadApk(activity);
    }

    /**
     * Relies on an activity registered earlier through registerDownloadApk; unlike the public
     * overload, it does not register one itself.
     */
    private static void downloadApk(String downloadUrl) {
        // The flag is set by the receiver's "running" broadcast, so a request made while a
        // download is running only shows a toast.
        if (DownLoadTask.instance().downLoadState()) {
            Toast.makeText(DownLoadTask.instance().getActivity(),"下载中！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(DownLoadTask.instance().getActivity(),"开始下载", Toast.LENGTH_SHORT).show();
        // The download URL reaches DownloadService as the intent's data URI.
        Intent intent = new Intent(DownLoadTask.instance().getActivity(), DownloadService.class);
        intent.setData(Uri.parse(downloadUrl));
        DownLoadTask.instance().getActivity().startService(intent);
    }
    public static void downloadApk(Activity activity, String downloadUrl) {
        // Registers first, so the toasts and the service start below use this activity.
        registerDownloadApk(activity);
        if (DownLoadTask.instance().downLoadState()) {
            Toast.makeText(DownLoadTask.instance().getActivity(),"下载中！", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(DownLoadTask.instance().getActivity(),"开始下载", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(DownLoadTask.instance().getActivity(), DownloadService.class);
        intent.setData(Uri.parse(downloadUrl));
        DownLoadTask.instance().getActivity().startService(intent);
    }

    /**
     * packageMark  渠道包 的uri  如果NULL 则用默认第三方
     */
    public static void openShop(Context mActivity,String packageMark, String downUrl) {
        try {
            String mPackageName = mActivity.getApplicationInfo().packageName;
            if (TextUtils.isEmpty(mPackageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + mPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageMark))
                intent.setPackage(packageMark);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as no app handling the intent, falls back to downloading
            // downUrl, which needs an earlier registerDownloadApk call.
            Log.e("open shop failed", e.getMessage());
            downloadApk(downUrl);
        }

    }
    /**
     * 国内渠道 商店
     */
    public static void openChinaShop(Context mActivity,String packageName,String downloadUrl) {

        try {
            // Unlike openShop, the target package is passed in rather than taken from this app.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
           // Candidates are tried in this order, and the first one for which isAppInstall reports
           // true sets the intent's package; if none does, the intent stays open to any handler.
           if (isAppInstall(mActivity,"com.xiaomi.market")){
               intent.setPackage("com.xiaomi.market");//小米
            }else if(isAppInstall(mActivity,"com.huawei.appmarket")){
               intent.setPackage("com.huawei.appmarket");//华为
            }else if(isAppInstall(mActivity,"com.oppo.market")){
               intent.setPackage("com.oppo.market");//oppo手机
            }else if(isAppInstall(mActivity,"com.bbk.appstore")){//vivo
                intent.setPackage("com.bbk.appstore");
            }else if(isAppInstall(mActivity,"com.meizu.mstore")){
               intent.setPackage("com.meizu.mstore");//魅族
            }else if(isAppInstall(mActivity,"com.sec.android.app.samsungapps")){
               intent.setPackage("com.sec.android.app.samsungapps");//三星
            }else if(isAppInstall(mActivity,"com.tencent.android.qqdownloader")){
               intent.setPackage("com.tencent.android.qqdownloader");//应用宝
            }else if(isAppInstall(mActivity,"com.yulong.android.coolmart")){//酷派
                intent.setPackage("com.yulong.android.coolmart");
            }else if(isAppInstall(mActivity,"zte.com.market")){
                intent.setPackage("zte.com.market");//中兴
            }else if(isAppInstall(mActivity,"com.wandoujia.phoenix2")){
                intent.setPackage("com.wandoujia.phoenix2");//豌豆荚
            }else if(isAppInstall(mActivity,"com.baidu.appsearch")){
                intent.setPackage("com.baidu.appsearch");//百度
            }else if(isAppInstall(mActivity,"com.dragon.android.pandaspace")){
                intent.setPackage("com.dragon.android.pandaspace");//91
            }else if(isAppInstall(mActivity,"com.lenovo.leos.appstore")){
                intent.setPackage("com.lenovo.leos.appstore");//联想
            }else if(isAppInstall(mActivity,"om.mappn.gfan")){
                intent.setPackage("om.mappn.gfan");
            }else if(isAppInstall(mActivity,"com.yingyonghui.market")){
                intent.setPackage("com.yingyonghui.market");//应用汇
            }else if(isAppInstall(mActivity,"com.mappn.gfan")){
                intent.setPackage("com.mappn.gfan");//机锋
            }else if(isAppInstall(mActivity,"com.yulong.android.coolmart")){
                intent.setPackage("com.yulong.android.coolmart");//酷派云
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Log.e("open shop failed", e.getMessage());
            // The cast requires mActivity to be an Activity; registering here lets the private
            // downloadApk find it.
            registerDownloadApk((Activity) mActivity);
            downloadApk(downloadUrl);
        }

    }

    /**
     * Picks a stored flag: a null attNetwork or "organic" in any case (for example "Organic")
     * reads getQueryAllPackages, and any other value reads getQueryAllPackagesOther. A nonzero
     * stored value gives true.
     */
    public static boolean queryAllPackage(Context mContext,String attNetwork){
        boolean isCanPack = false;
        int packageCode = 0;
        if (attNetwork != null){
            if (attNetwork.equalsIgnoreCase("organic")){
                packageCode = SPFUtils.getQueryAllPackages(mContext);
            }else{
                packageCode = SPFUtils.getQueryAllPackagesOther(mContext);
            }
        }else{
            packageCode = SPFUtils.getQueryAllPackages(mContext);
        }
        if (packageCode == 0){
            isCanPack = false;
        }else{
            isCanPack = true;
        }
        return isCanPack;
    }
    public static boolean isAppInstall(Activity activity, String uri) {
        return false;
    }
    public static boolean isAppInstall(Context mContext, String uri) {
        return false;
    }
}
