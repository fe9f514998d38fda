/*
 * Wraps the dialog_operate layout and exposes its title text and its cancel and OK text views as
 * typed fields. inflate builds the view hierarchy and passes its root to bind. bind can also wrap
 * a root that was inflated elsewhere. bind checks all three children and returns the holder only
 * when each one exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class DialogOperateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dialogOperateCancelBtn;

    @NonNull
    public final TextView dialogOperateOkBtn;

    @NonNull
    public final TextView dialogOperateTitleTv;

    private DialogOperateBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TextView dialogOperateCancelBtn,
                                 @NonNull TextView dialogOperateOkBtn,
                                 @NonNull TextView dialogOperateTitleTv) {
        this.rootView = rootView;
        this.dialogOperateCancelBtn = dialogOperateCancelBtn;
        this.dialogOperateOkBtn = dialogOperateOkBtn;
        this.dialogOperateTitleTv = dialogOperateTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOperateBinding bind(@NonNull View rootView) {
        int id;
        // The three lookups run cancel, OK, title. A break carries the current id out of the
        // block, so the message names the earliest missing view in that order.
        missingId: {
            id = R.id.dialogOperateCancelBtn;
            TextView dialogOperateCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogOperateCancelBtn == null) {
                break missingId;
            }

            id = R.id.dialogOperateOkBtn;
            TextView dialogOperateOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogOperateOkBtn == null) {
                break missingId;
            }

            id = R.id.dialogOperateTitleTv;
            TextView dialogOperateTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogOperateTitleTv == null) {
                break missingId;
            }

            // Only the root is cast to ConstraintLayout; if the layout root has another type, this
            // throws ClassCastException after all three lookups have already succeeded.
            return new DialogOperateBinding((ConstraintLayout) rootView, dialogOperateCancelBtn,
                    dialogOperateOkBtn, dialogOperateTitleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogOperateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the dialog view is created without container layout
        // params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOperateBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the optional parent provide layout params.
        // addView below attaches the view only on request and throws if parent is null at that
        // point.
        View root = inflater.inflate(R.layout.dialog_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
