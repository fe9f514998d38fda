/*
 * Wraps one inflated adapter_item_library view and gives typed access to its thumbnail, its two
 * text views, its four corner icons, the badge views and the mask. The inflate methods inflate the
 * layout and delegate to bind. bind resolves the children one by one and constructs the holder
 * only after every one of them has been found. The holder therefore never contains a null field; a
 * missing child raises a NullPointerException naming its resource id. Because bind takes any root
 * view, it can also wrap a view that was inflated elsewhere, as long as the required ids are
 * present under it.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.BadgeImageView;
import com.obtetro.coloringbynumber.view.round.RoundView;

public final class AdapterItemLibraryBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object that bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView adapterImgThumbnail;

    @NonNull
    public final TextView adapterItemLibraryCodeName;

    @NonNull
    public final ImageView adapterItemLibraryEndBottomIcon;

    @NonNull
    public final ImageView adapterItemLibraryEndTopIcon;

    @NonNull
    public final TextView adapterItemLibraryProgressTv;

    @NonNull
    public final ImageView adapterItemLibraryStartBottomIcon;

    @NonNull
    public final ImageView adapterItemLibraryTopStartIcon;

    /**
     * This is not a separate child: bind sets it to the root view itself, so it and getRoot refer
     * to the same object.
     */
    @NonNull
    public final ConstraintLayout adapterLibraryRoot;

    @NonNull
    public final FrameLayout flBadge;

    @NonNull
    public final BadgeImageView ivBadge;

    @NonNull
    public final RoundView vMask;

    private AdapterItemLibraryBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView adapterImgThumbnail,
                                      @NonNull TextView adapterItemLibraryCodeName,
                                      @NonNull ImageView adapterItemLibraryEndBottomIcon,
                                      @NonNull ImageView adapterItemLibraryEndTopIcon,
                                      @NonNull TextView adapterItemLibraryProgressTv,
                                      @NonNull ImageView adapterItemLibraryStartBottomIcon,
                                      @NonNull ImageView adapterItemLibraryTopStartIcon,
                                      @NonNull ConstraintLayout adapterLibraryRoot,
                                      @NonNull FrameLayout flBadge, @NonNull BadgeImageView ivBadge,
                                      @NonNull RoundView vMask) {
        this.rootView = rootView;
        this.adapterImgThumbnail = adapterImgThumbnail;
        this.adapterItemLibraryCodeName = adapterItemLibraryCodeName;
        this.adapterItemLibraryEndBottomIcon = adapterItemLibraryEndBottomIcon;
        this.adapterItemLibraryEndTopIcon = adapterItemLibraryEndTopIcon;
        this.adapterItemLibraryProgressTv = adapterItemLibraryProgressTv;
        this.adapterItemLibraryStartBottomIcon = adapterItemLibraryStartBottomIcon;
        this.adapterItemLibraryTopStartIcon = adapterItemLibraryTopStartIcon;
        this.adapterLibraryRoot = adapterLibraryRoot;
        this.flBadge = flBadge;
        this.ivBadge = ivBadge;
        this.vMask = vMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemLibraryBinding bind(@NonNull View rootView) {
        int id;
        // Each step below writes the id it is about to search for into id and breaks out at the
        // first null. The code after the block then reports exactly that id. For example, if
        // adapterItemLibraryProgressTv is missing, the four earlier lookups succeed and the later
        // ones never run.
        missingId: {
            id = R.id.adapterImgThumbnail;
            // The generic lookup returns whatever type the assignment asks for. If the view with
            // this id has a different class, the inserted cast throws ClassCastException instead
            // of breaking out of the block.
            ImageView adapterImgThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (adapterImgThumbnail == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryCodeName;
            TextView adapterItemLibraryCodeName = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryCodeName == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryEndBottomIcon;
            ImageView adapterItemLibraryEndBottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryEndBottomIcon == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryEndTopIcon;
            ImageView adapterItemLibraryEndTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryEndTopIcon == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryProgressTv;
            TextView adapterItemLibraryProgressTv = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryProgressTv == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryStartBottomIcon;
            ImageView adapterItemLibraryStartBottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryStartBottomIcon == null) {
                break missingId;
            }

            id = R.id.adapterItemLibraryTopStartIcon;
            ImageView adapterItemLibraryTopStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (adapterItemLibraryTopStartIcon == null) {
                break missingId;
            }

            // Taken from the root rather than looked up, so no null check is needed here. The cast
            // throws ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout adapterLibraryRoot = (ConstraintLayout) rootView;

            id = R.id.flBadge;
            FrameLayout flBadge = ViewBindings.findChildViewById(rootView, id);
            if (flBadge == null) {
                break missingId;
            }

            id = R.id.ivBadge;
            BadgeImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.vMask;
            RoundView vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }

            // Every argument has been checked for null at this point. The root is cast a second
            // time for the private rootView field, so it is passed both as rootView and as
            // adapterLibraryRoot.
            return new AdapterItemLibraryBinding((ConstraintLayout) rootView, adapterImgThumbnail,
                    adapterItemLibraryCodeName, adapterItemLibraryEndBottomIcon,
                    adapterItemLibraryEndTopIcon, adapterItemLibraryProgressTv,
                    adapterItemLibraryStartBottomIcon, adapterItemLibraryTopStartIcon,
                    adapterLibraryRoot, flBadge, ivBadge, vMask);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // reads like "Missing required view with ID: <package>:id/flBadge". It throws if the id
        // has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdapterItemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no layout params from a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemLibraryBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the view is added by hand below. The returned root
        // is then the inflated view itself and not the parent.
        View root = inflater.inflate(R.layout.adapter_item_library, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
