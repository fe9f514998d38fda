/*
 * Singleton that tracks one APK download and installs the result. registerDownloadApk keeps a weak
 * reference to the calling activity and listens for local "DOWNLOAD_BROADCAST" intents. The
 * receiver sets isDownloading from the "action" extra; on "success" it tells Unity, opens the
 * installer for the file named in "fileName", then unregisters and drops the activity. getActivity
 * and unregisterDownloadApkTask read fields that only registerDownloadApk sets, so it must be
 * called first.
 */
package com.qq.tools.documentfile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class DownLoadTask {
    /**
     * Weak, so the singleton does not keep a finished activity alive; get() can return null after
     * collection or after unregistering.
     */
    private WeakReference<Activity> mRefAct;
    private Context mAppContext;
    private static DownLoadTask mDownLoadTask ;
    /**
     * Created on first use; every caller shares the same receiver and download flag.
     */
    public static DownLoadTask instance() {
        if (mDownLoadTask == null) {
            mDownLoadTask = new DownLoadTask();
        }
        return mDownLoadTask;
    }
    private DownLoadApkReceiver mReceiver;
    /**
     * Stays false until a "running" broadcast arrives, and is reset by "success" or "fail".
     */
    private boolean isDownloading = false;

    public boolean downLoadState() {
        return isDownloading;
    }

    public void unregisterDownloadApkTask() {
        Log.d("====","unregisterDownloadApkTask");
        LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(mReceiver);
        mRefAct.clear();
    }
    public Context getActivity() {
        return mRefAct.get();
    }
    public void registerDownloadApk(Activity activity) {
        // Drops the previous receiver so that repeated registrations do not stack up and handle
        // each broadcast more than once.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mReceiver);
        }
        mRefAct = new WeakReference<>(activity);
        mAppContext = activity.getApplicationContext();
        mReceiver = new DownLoadApkReceiver();
        IntentFilter filter = new IntentFilter("DOWNLOAD_BROADCAST");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // LocalBroadcastManager keeps one instance per application, so registering through the
        // activity and unregistering through mAppContext reach the same manager.
        LocalBroadcastManager.getInstance(mRefAct.get()).registerReceiver(mReceiver, filter);
    }

    private void sendUnityMessage( ) {
        try {
            Class<?> uclass = Class.forName("com.unity3d.player.UnityPlayer");
            Method ms = uclass.getMethod("UnitySendMessage", String.class,String.class,String.class);
            // Target object, method and message are fixed here rather than passed in.
            ms.invoke(null, "CommonUtilsSample", "Callback",  "download succeed");
        } catch (Exception e) {
            Log.e("tools", "sendUnityMessage: " + e.getMessage());
        }
    }
    class DownLoadApkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果是我们的下载广播
            if (intent.getAction().equals("DOWNLOAD_BROADCAST")) {
                // Any other status value is ignored and leaves the flag unchanged.
                String status = intent.getStringExtra("action");
                if ("success".equals(status)) { // 下载成功
                    isDownloading = false;
                    sendUnityMessage();
                    // 获取下载的文件名，拼接成完整的路径名
                    String fileName = intent.getStringExtra("fileName");
                    // The file is expected in this app's external Downloads directory; fileName
                    // "game.apk" gives ".../Download/game.apk".
                    String downloadApkPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;
                    installApkO(context, downloadApkPath);
                } else if ("running".equals(status)) {// 正在下载
                    isDownloading = true;
                } else if ("fail".equals(status)) { // 下载失败
                    isDownloading = false;
                }
            }
        }

        private void installApkO(Context context, String downloadApkPath) {
            File file = new File(downloadApkPath);
            Intent intent = new Intent();
            // NEW_TASK is needed because the receiver's context is not necessarily an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
                // Grants the installer read access to the content URI built from the FileProvider.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            // Unregisters right after launching the installer, so a later download needs
            // registerDownloadApk again, which the public CommonUtils.downloadApk does.
            DownLoadTask.this.unregisterDownloadApkTask();
        }

    }
}
