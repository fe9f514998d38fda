/*
 * Holds static share helpers: a listener slot that disposeShareResult forwards results to, a
 * broadcast asking the media scanner to index a file, and a MediaStore lookup that turns a video
 * file path into its content Uri. The listener and path map are static, so every caller in the
 * process shares them.
 */
package com.pelvenia.color.paint.cn.social;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.qq.tools.documentfile.SingleMediaScanner;

import java.util.HashMap;

public class ShareUtil {

    public static HashMap<String, String> mSharePath = new HashMap<>();

    private static SingleMediaScanner singleMediaScanner;

    /**
     * Single static slot; disposeShareResult reports only to the listener held here, and nothing
     * is reported while it is null.
     */
    private static IShareResultListener sIShareResultListener;

    public static void startShare(final Context context, final String appType, IShareResultListener resultListener) {
    }

    /**
     * Passes the type and info unchanged to the stored listener; with no listener the call does
     * nothing.
     */
    public static void disposeShareResult(int type, final String info) {
        if (sIShareResultListener != null) {
            sIShareResultListener.onShareResult(type, info);
        }
    }


    private static void logE(Object object) {
    }


    public static void scanFile(final Context context, final String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new java.io.File(path));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Queries the external video table for a row whose DATA column equals path and returns the
     * table Uri with that row's _ID appended, e.g. id 42 gives the video media Uri ending in /42;
     * returns null when the query gives no cursor, no row matches or the DATA column is absent.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String projection[] = {
                MediaStore.Video.Media.DATA, // 文件物理路径
                BaseColumns._ID // 数据存储id
        };
        String where = MediaStore.Video.Media.DATA + "=?";
        String args[] = {path};
        Cursor cursor = resolver.query(uri, projection, where, args, null);
        if (cursor != null) {
            // The selection already filters on DATA, but each row's DATA is compared with path
            // again before its id is used.
            if (cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    int findColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    if (findColumn != -1) {
                        String data = cursor.getString(findColumn);
                        if (data.equals(path)) {
                            int index = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                            long id = cursor.getLong(index);
                            Uri videoUri = ContentUris.withAppendedId(uri, id);
                            // Closed here because the early return skips the close at the end of
                            // the block.
                            cursor.close();
                            return videoUri;
                        }
                    }
                }
            }
            cursor.close();
        }
        return null;
    }


    public static boolean isAppExist(final Context context, final String appPackage) {
        return false;
    }

    /**
     * Receives the type and status passed to disposeShareResult.
     */
    public interface IShareResultListener {
        void onShareResult(final int type, final String status);
    }
}
