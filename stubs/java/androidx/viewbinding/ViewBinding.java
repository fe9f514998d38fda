// Stand-in for androidx.databinding:viewbinding (not served by any registry): the ViewBinding interface.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class holding a layout's root view and its views with ids. */
public interface ViewBinding {
    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
