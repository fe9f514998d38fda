/*
 * Gives typed access to the two views of one adapter_paint_color_list item. The inflate methods
 * inflate that layout and hand the root to bind. bind looks up both children and builds the holder
 * only if both are found. Otherwise it throws a NullPointerException that names the first missing
 * id. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.ColorCodeBallView;
import com.obtetro.coloringbynumber.view.ViewFinishAnim;

public final class AdapterPaintColorListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewFinishAnim adapterColorFinishPaintColorView;

    @NonNull
    public final ColorCodeBallView adapterColorListPaintColorView;

    private AdapterPaintColorListBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ViewFinishAnim adapterColorFinishPaintColorView,
                                         @NonNull ColorCodeBallView adapterColorListPaintColorView) {
        this.rootView = rootView;
        this.adapterColorFinishPaintColorView = adapterColorFinishPaintColorView;
        this.adapterColorListPaintColorView = adapterColorListPaintColorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterPaintColorListBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so after a break it names the view that was
        // missing. adapterColorFinishPaintColorView is checked first, so it is the one reported if
        // both views are absent.
        missingId: {
            id = R.id.adapterColorFinishPaintColorView;
            ViewFinishAnim adapterColorFinishPaintColorView = ViewBindings.findChildViewById(rootView, id);
            if (adapterColorFinishPaintColorView == null) {
                break missingId;
            }

            id = R.id.adapterColorListPaintColorView;
            ColorCodeBallView adapterColorListPaintColorView = ViewBindings.findChildViewById(rootView, id);
            if (adapterColorListPaintColorView == null) {
                break missingId;
            }

            // The root is only cast here and not searched; a non-ConstraintLayout root throws
            // ClassCastException.
            return new AdapterPaintColorListBinding((ConstraintLayout) rootView,
                    adapterColorFinishPaintColorView, adapterColorListPaintColorView);
        }
        // The resource name of the remembered id becomes part of the exception message, so the
        // failure points at the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterPaintColorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterPaintColorListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent can supply its layout params. Attaching
        // happens only in the branch below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.adapter_paint_color_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
