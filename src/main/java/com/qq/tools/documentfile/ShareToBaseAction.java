package com.qq.tools.documentfile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.io.File;

/**
 * System share sheets for local files. Files are handed out through the app's FileProvider,
 * whose authority is "<packageName>.fileprovider".
 */
public class ShareToBaseAction {

    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

    /**
     * Shares a local file through the system chooser; the MIME type comes from the file
     * extension.
     */
    public void shareWithLocal(Context context, String title, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeTypeOf(file));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    /**
     * Shares an image to Instagram with a caption. The image at shareImagePath is used, or the one
     * at saveImagePath when there is none at the share path.
     */
    public static void shareInstagram(String saveImagePath, String shareImagePath, String caption) {
        Context context = ToolsUtil.getApplication();
        File file = new File(shareImagePath);
        if (!file.exists()) {
            file = new File(saveImagePath);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeTypeOf(file));
        intent.setPackage(INSTAGRAM_PACKAGE);
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, file));
        if (!TextUtils.isEmpty(caption)) {
            intent.putExtra(Intent.EXTRA_TEXT, caption);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Util_Loggers.LogE("shareInstagram", e);
        }
    }

    /**
     * Shares text, with the file at shareImagePath attached when one is given. shareType is the
     * MIME type of the share, e.g. "image/*"; "text/plain" is used when it is empty.
     */
    public static void shareNative(String shareImagePath, String content, String title, String shareType) {
        Context context = ToolsUtil.getApplication();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(shareType) ? "text/plain" : shareType);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (!TextUtils.isEmpty(shareImagePath)) {
            intent.putExtra(Intent.EXTRA_STREAM, uriOf(context, new File(shareImagePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // The context may be the Application, which needs a new task to start an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Util_Loggers.LogE("share", e);
        }
    }

    private static Uri uriOf(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static String mimeTypeOf(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType != null ? mimeType : "*/*";
    }
}
