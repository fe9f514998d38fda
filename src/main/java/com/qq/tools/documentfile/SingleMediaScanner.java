package com.qq.tools.documentfile;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.qq.tools.Util_Loggers;

import java.util.List;

/**
 * Hands files that were written to shared storage to the media scanner, so that they show up in
 * the gallery. The paths and the MIME types are matched by position.
 */
public class SingleMediaScanner {

    private final Context mContext;
    private final List<String> mPaths;
    private final List<String> mMimeTypes;

    public SingleMediaScanner(Context context, List<String> paths, List<String> mimeTypes) {
        mContext = context.getApplicationContext();
        mPaths = paths;
        mMimeTypes = mimeTypes;
    }

    public void scanFile() {
        MediaScannerConnection.scanFile(mContext,
                mPaths.toArray(new String[0]),
                mMimeTypes.toArray(new String[0]),
                (path, uri) -> Util_Loggers.LogE("media scanned " + path + " -> " + uri));
    }
}
