// Stand-in for the Android 16 class that Robolectric's wallpaper shadow names (android-all 35 lacks it): only what the shadow reads.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
