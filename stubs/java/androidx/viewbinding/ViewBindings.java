// Stand-in for androidx.databinding:viewbinding (not served by any registry): the lookup the bindings use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** Finds views by id for the ViewBinding classes. */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * The first view with {@code id} in the children of {@code rootView} and below them (the root
     * itself is not matched); null when no view has it. The caller's type is cast at its
     * assignment, so a view of another type fails there.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
