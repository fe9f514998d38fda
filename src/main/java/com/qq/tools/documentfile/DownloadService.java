package com.qq.tools.documentfile;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qq.tools.Util_Loggers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the URL given as the start intent's data into the app's external Downloads folder,
 * under the last path segment of the URL. Progress is told through local broadcasts
 * "DOWNLOAD_BROADCAST" with the extra "action" = running / success / fail and "fileName", which
 * DownLoadTask's receiver reads (it installs the file on success).
 */
public class DownloadService extends Service {

    public static final String BROADCAST_ACTION = "DOWNLOAD_BROADCAST";

    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Uri url = intent != null ? intent.getData() : null;
        if (url == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String fileName = url.getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "download.apk";
        }
        final String name = fileName;
        final File dest = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        send("running", name);
        Request request = new Request.Builder().url(url.toString()).get().build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Util_Loggers.LogE("download failed " + url, e);
                finish("fail", name, startId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        Util_Loggers.LogE("download failed " + url + " code = " + r.code());
                        finish("fail", name, startId);
                        return;
                    }
                    dest.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buf = new byte[8192];
                        int length;
                        while ((length = in.read(buf)) > 0) {
                            out.write(buf, 0, length);
                        }
                    }
                    finish("success", name, startId);
                } catch (IOException e) {
                    Util_Loggers.LogE("download failed " + url, e);
                    dest.delete();
                    finish("fail", name, startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    private void finish(String action, String fileName, int startId) {
        send(action, fileName);
        stopSelf(startId);
    }

    private void send(String action, String fileName) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra("action", action);
        intent.putExtra("fileName", fileName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
