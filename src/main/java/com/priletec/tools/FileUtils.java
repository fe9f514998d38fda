package com.priletec.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies local files into the shared album through MediaStore (CommonUtils.saveToAlbum uses it
 * from Android 10 on): images under Pictures, videos under Movies, named like the source file.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static void saveImage(Context context, File file) {
        save(context, file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "image/png");
    }

    public static void saveVideo(Context context, File file) {
        save(context, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4");
    }

    /**
     * A missing file adds nothing to the album; failures are logged only.
     */
    private static void save(Context context, File file, Uri collection, String folder, String defaultMime) {
        if (!file.isFile()) {
            Log.e(TAG, "save: no file " + file);
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : defaultMime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                Log.e(TAG, "save: insert refused for " + file);
                return;
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                byte[] buf = new byte[8192];
                int length;
                while ((length = in.read(buf)) > 0) {
                    out.write(buf, 0, length);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "save: " + e.getMessage());
        }
    }
}
