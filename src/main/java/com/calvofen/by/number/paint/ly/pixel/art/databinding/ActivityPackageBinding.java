/*
 * Holds typed references to the thirteen child views of the activity_package layout, a screen with
 * an app bar, a toolbar area, a music area, images, text views and a RecyclerView under a
 * ConstraintLayout root. inflate reads the layout without attaching it, adds it to a parent only
 * when asked, and passes the root to bind. bind searches below the root for each child by id, so
 * views nested inside the coordinator and app bar layouts are found as well as direct children. It
 * throws a NullPointerException naming the first id it cannot find, so any returned binding has
 * all fields set.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clMusic;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHeadImg;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivMusicAd;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvMusicName;

  @NonNull
  public final AppCompatTextView tvPageTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked each of the thirteen
   * views for null.
   */
  private ActivityPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clMusic,
      @NonNull ConstraintLayout clToolbar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivHeadImg,
      @NonNull AppCompatImageView ivMusic, @NonNull AppCompatImageView ivMusicAd,
      @NonNull RecyclerView rv, @NonNull AppCompatTextView tvDes,
      @NonNull AppCompatTextView tvMusicName, @NonNull AppCompatTextView tvPageTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clMusic = clMusic;
    this.clToolbar = clToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBack = ivBack;
    this.ivHeadImg = ivHeadImg;
    this.ivMusic = ivMusic;
    this.ivMusicAd = ivMusicAd;
    this.rv = rv;
    this.tvDes = tvDes;
    this.tvMusicName = tvMusicName;
    this.tvPageTitle = tvPageTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the layout's root, not the
    // parent; parent, if given, only supplies LayoutParams at this point.
    View root = inflater.inflate(R.layout.activity_package, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The lookups run in this fixed order and stop at the first miss; id then still holds that
    // view's id for the error below.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clMusic;
      ConstraintLayout clMusic = ViewBindings.findChildViewById(rootView, id);
      if (clMusic == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // This is the same R.id.ivBack constant that the library screen's binding uses. The search
      // is scoped to this rootView, so each layout finds its own back image.
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeadImg;
      AppCompatImageView ivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImg == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivMusicAd;
      AppCompatImageView ivMusicAd = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicAd == null) {
        break missingId;
      }

      // The RecyclerView is only looked up here; no adapter or layout manager is set, so callers
      // must configure it.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      AppCompatTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      AppCompatTextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to ConstraintLayout, which
      // throws a ClassCastException if the layout's root is of another type.
      return new ActivityPackageBinding((ConstraintLayout) rootView, appBarLayout, clMusic,
          clToolbar, coordinatorLayout, ivBack, ivHeadImg, ivMusic, ivMusicAd, rv, tvDes,
          tvMusicName, tvPageTitle, tvTitle);
    }
    // The resource name, not the integer id, goes into the message, so a missing tvTitle is
    // reported by its tvTitle entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
