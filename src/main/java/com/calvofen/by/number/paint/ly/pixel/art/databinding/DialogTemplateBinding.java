/*
 * Binds the dialog_template layout and exposes typed references to its coloring view, its share
 * path view, the two inner ConstraintLayouts, its close, delete and refresh icons, the save and
 * share buttons, the text and image views, and a ViewStub. inflate inflates the layout and passes
 * the root to bind. bind walks thirteen required ids in a fixed order and stops at the first one
 * it cannot find, throwing a NullPointerException that names that id. Only when every lookup
 * succeeds is the root cast to ConstraintLayout and the holder constructed. The fields are final
 * and set once in the private constructor, so the holder keeps pointing at the views found at bind
 * time.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.SharePathView;
import com.obtetro.coloringbynumber.view.round.RoundTextView;
import com.tools.color.layout.info.ColoringView;

public final class DialogTemplateBinding implements ViewBinding {
    /**
     * Returned by getRoot; it holds the root passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ColoringView dialogTemplateBlockPathView;

    /**
     * Unlike the root-typed fields in other bindings, this ConstraintLayout and
     * dialogTemplatePaintedLayout are real children found by id, not the root itself.
     */
    @NonNull
    public final ConstraintLayout dialogTemplateBtnRootLayout;

    @NonNull
    public final AppCompatImageView dialogTemplateCloseIcon;

    @NonNull
    public final TextView dialogTemplateContinueTv;

    @NonNull
    public final AppCompatImageView dialogTemplateDeleteIcon;

    @NonNull
    public final ConstraintLayout dialogTemplatePaintedLayout;

    @NonNull
    public final AppCompatImageView dialogTemplateRefreshIcon;

    @NonNull
    public final RoundTextView dialogTemplateSaveBtn;

    @NonNull
    public final RoundTextView dialogTemplateShareBtn;

    @NonNull
    public final SharePathView dialogTemplateSharePathView;

    @NonNull
    public final ImageView dialogTemplateThumbnailIcon;

    @NonNull
    public final ImageView dialogTemplateWaterMaskIcon;

    /**
     * Holds the ViewStub itself, not any view it may inflate later. A ViewStub replaces itself in
     * its parent when it is inflated, so this field keeps the stub reference and not whatever
     * takes its place.
     */
    @NonNull
    public final ViewStub vsReadFileState;

    private DialogTemplateBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ColoringView dialogTemplateBlockPathView,
                                  @NonNull ConstraintLayout dialogTemplateBtnRootLayout,
                                  @NonNull AppCompatImageView dialogTemplateCloseIcon,
                                  @NonNull TextView dialogTemplateContinueTv,
                                  @NonNull AppCompatImageView dialogTemplateDeleteIcon,
                                  @NonNull ConstraintLayout dialogTemplatePaintedLayout,
                                  @NonNull AppCompatImageView dialogTemplateRefreshIcon,
                                  @NonNull RoundTextView dialogTemplateSaveBtn,
                                  @NonNull RoundTextView dialogTemplateShareBtn,
                                  @NonNull SharePathView dialogTemplateSharePathView,
                                  @NonNull ImageView dialogTemplateThumbnailIcon,
                                  @NonNull ImageView dialogTemplateWaterMaskIcon,
                                  @NonNull ViewStub vsReadFileState) {
        this.rootView = rootView;
        this.dialogTemplateBlockPathView = dialogTemplateBlockPathView;
        this.dialogTemplateBtnRootLayout = dialogTemplateBtnRootLayout;
        this.dialogTemplateCloseIcon = dialogTemplateCloseIcon;
        this.dialogTemplateContinueTv = dialogTemplateContinueTv;
        this.dialogTemplateDeleteIcon = dialogTemplateDeleteIcon;
        this.dialogTemplatePaintedLayout = dialogTemplatePaintedLayout;
        this.dialogTemplateRefreshIcon = dialogTemplateRefreshIcon;
        this.dialogTemplateSaveBtn = dialogTemplateSaveBtn;
        this.dialogTemplateShareBtn = dialogTemplateShareBtn;
        this.dialogTemplateSharePathView = dialogTemplateSharePathView;
        this.dialogTemplateThumbnailIcon = dialogTemplateThumbnailIcon;
        this.dialogTemplateWaterMaskIcon = dialogTemplateWaterMaskIcon;
        this.vsReadFileState = vsReadFileState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTemplateBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup and keeps its value when a break exits the block. The
        // statements after the block therefore always report the id that failed. For example, if
        // only dialogTemplateSaveBtn is absent, the first seven lookups succeed and the message
        // names dialogTemplateSaveBtn.
        missingId: {
            id = R.id.dialogTemplateBlockPathView;
            // The generic lookup casts to the declared type at this assignment, so a view of
            // another class under this id throws ClassCastException rather than taking the
            // missing-id path.
            ColoringView dialogTemplateBlockPathView = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateBlockPathView == null) {
                break missingId;
            }

            id = R.id.dialogTemplateBtnRootLayout;
            ConstraintLayout dialogTemplateBtnRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateBtnRootLayout == null) {
                break missingId;
            }

            id = R.id.dialogTemplateCloseIcon;
            AppCompatImageView dialogTemplateCloseIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateCloseIcon == null) {
                break missingId;
            }

            id = R.id.dialogTemplateContinueTv;
            TextView dialogTemplateContinueTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateContinueTv == null) {
                break missingId;
            }

            id = R.id.dialogTemplateDeleteIcon;
            AppCompatImageView dialogTemplateDeleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateDeleteIcon == null) {
                break missingId;
            }

            id = R.id.dialogTemplatePaintedLayout;
            ConstraintLayout dialogTemplatePaintedLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplatePaintedLayout == null) {
                break missingId;
            }

            id = R.id.dialogTemplateRefreshIcon;
            AppCompatImageView dialogTemplateRefreshIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateRefreshIcon == null) {
                break missingId;
            }

            id = R.id.dialogTemplateSaveBtn;
            RoundTextView dialogTemplateSaveBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateSaveBtn == null) {
                break missingId;
            }

            id = R.id.dialogTemplateShareBtn;
            RoundTextView dialogTemplateShareBtn = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateShareBtn == null) {
                break missingId;
            }

            id = R.id.dialogTemplateSharePathView;
            SharePathView dialogTemplateSharePathView = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateSharePathView == null) {
                break missingId;
            }

            id = R.id.dialogTemplateThumbnailIcon;
            ImageView dialogTemplateThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateThumbnailIcon == null) {
                break missingId;
            }

            id = R.id.dialogTemplateWaterMaskIcon;
            ImageView dialogTemplateWaterMaskIcon = ViewBindings.findChildViewById(rootView, id);
            if (dialogTemplateWaterMaskIcon == null) {
                break missingId;
            }

            id = R.id.vsReadFileState;
            // The stub must still be in the hierarchy. If it has already been inflated and has
            // removed itself, this lookup finds nothing under its id, and bind throws unless
            // another view now carries that id.
            ViewStub vsReadFileState = ViewBindings.findChildViewById(rootView, id);
            if (vsReadFileState == null) {
                break missingId;
            }

            // All thirteen children have been checked for null by now. The root cast is the only
            // check left, and it throws ClassCastException if the root is not a ConstraintLayout.
            return new DialogTemplateBinding((ConstraintLayout) rootView, dialogTemplateBlockPathView,
                    dialogTemplateBtnRootLayout, dialogTemplateCloseIcon, dialogTemplateContinueTv,
                    dialogTemplateDeleteIcon, dialogTemplatePaintedLayout, dialogTemplateRefreshIcon,
                    dialogTemplateSaveBtn, dialogTemplateShareBtn, dialogTemplateSharePathView,
                    dialogTemplateThumbnailIcon, dialogTemplateWaterMaskIcon, vsReadFileState);
        }
        // getResourceName converts the saved numeric id to its package:type/entry name for the
        // message. It throws instead if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the dialog root has no container layout params until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, even when a parent is given, and is attached by
        // hand below. The returned binding therefore wraps the dialog root and not the parent.
        View root = inflater.inflate(R.layout.dialog_template, parent, false);
        // addView needs a non-null parent whenever attachToParent is true; with a null parent it
        // throws NullPointerException before bind is called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
