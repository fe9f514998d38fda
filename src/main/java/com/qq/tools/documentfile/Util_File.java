package com.qq.tools.documentfile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Manifest meta-data reads, assets reads and file copies for ToolsUtil.
 */
public class Util_File {

    private static Bundle metaData(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData;
    }

    /**
     * A boolean application meta-data entry; false when it is absent or cannot be read.
     */
    public static boolean readValueFromManifestForBool(Context context, String key) {
        try {
            Bundle metaData = metaData(context);
            return metaData != null && metaData.getBoolean(key, false);
        } catch (Exception e) {
            Util_Loggers.LogE("readValueFromManifestForBool " + key, e);
            return false;
        }
    }

    /**
     * An application meta-data entry as text (numbers and booleans too); "" when it is absent.
     */
    public static String readValueFromManifestToString(Context context, String key) {
        try {
            Bundle metaData = metaData(context);
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            Util_Loggers.LogE("readValueFromManifestToString " + key, e);
            return "";
        }
    }

    /**
     * Reads a file from the app's assets as UTF-8 text; "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            Util_Loggers.LogE("getJson " + fileName, e);
            return "";
        }
        return sb.toString();
    }

    /**
     * Copies a local image (type 0) or video (type 1) into the shared album under fileName. From
     * Android 10 on this goes through MediaStore; before that the file is copied into the public
     * Pictures/Movies folder and handed to the media scanner.
     */
    public static void saveToAlbum(String sourcePath, String fileName, String mimeType, int type) {
        Context context = ToolsUtil.getApplication();
        File source = new File(sourcePath);
        if (!source.exists()) {
            Util_Loggers.LogE("saveToAlbum: no file " + sourcePath);
            return;
        }
        boolean isVideo = type == 1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    Util_Loggers.LogE("saveToAlbum: insert failed " + fileName);
                    return;
                }
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(
                        isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                File dest = new File(dir, fileName);
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
                List<String> paths = new ArrayList<>();
                List<String> mimeTypes = new ArrayList<>();
                paths.add(dest.getAbsolutePath());
                mimeTypes.add(mimeType);
                new SingleMediaScanner(context, paths, mimeTypes).scanFile();
            }
        } catch (Exception e) {
            Util_Loggers.LogE("saveToAlbum", e);
        }
    }

    /**
     * Copies the asset file assetName to the path destPath. Returns 0 on success and -1 on
     * failure.
     */
    public static int copyFile(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destPath)) {
            copy(in, out);
            return 0;
        } catch (Exception e) {
            Util_Loggers.LogE("copyFile " + assetName, e);
            return -1;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int length;
        while ((length = in.read(buf)) > 0) {
            out.write(buf, 0, length);
        }
        out.flush();
    }
}
