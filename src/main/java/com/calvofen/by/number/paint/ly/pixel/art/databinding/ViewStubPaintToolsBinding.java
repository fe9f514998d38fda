/*
 * Inflates the view_stub_paint_tools layout, or binds an existing root, and gathers fourteen child
 * views plus the root into final fields. The root is held twice: once as the private rootView
 * returned by getRoot, and once as the public paintToolsRootLayout, both the same object. bind
 * resolves each child by id in a fixed sequence and leaves through a labeled break at the first
 * one that is absent. That id is then named in a NullPointerException. Fields never change after
 * construction, since the private constructor is reached only through bind.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.ColorPaintedView;
import com.obtetro.coloringbynumber.view.RecyclerViewTopAnimView;

public final class ViewStubPaintToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityEditPathBottomLayout;

  @NonNull
  public final FrameLayout bannerAdRl;

  @NonNull
  public final AppCompatImageView bannerPlaceholderIcon;

  @NonNull
  public final AppCompatImageView btnScale;

  @NonNull
  public final RecyclerViewTopAnimView editColoringAnimView;

  @NonNull
  public final ColorPaintedView editSingleAnimView;

  @NonNull
  public final AppCompatImageView ivHintIcon;

  @NonNull
  public final AppCompatImageView ivHintsUnLimited;

  @NonNull
  public final AppCompatImageView ivMusic;

  /**
   * This is the same object as rootView. bind obtains it by casting the root, not by an id lookup,
   * so it can never be the id named in the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout paintToolsRootLayout;

  @NonNull
  public final RecyclerView svgColorListView;

  @NonNull
  public final TextView testAllBlockNumber;

  @NonNull
  public final TextView testAllColorNumber;

  @NonNull
  public final TextView tvHintNum;

  @NonNull
  public final ConstraintLayout viewStubHintRootLayout;

  /**
   * Receives the root twice, as rootView and as paintToolsRootLayout, both coming from a cast of
   * the same view inside bind.
   */
  private ViewStubPaintToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityEditPathBottomLayout, @NonNull FrameLayout bannerAdRl,
      @NonNull AppCompatImageView bannerPlaceholderIcon, @NonNull AppCompatImageView btnScale,
      @NonNull RecyclerViewTopAnimView editColoringAnimView,
      @NonNull ColorPaintedView editSingleAnimView, @NonNull AppCompatImageView ivHintIcon,
      @NonNull AppCompatImageView ivHintsUnLimited, @NonNull AppCompatImageView ivMusic,
      @NonNull ConstraintLayout paintToolsRootLayout, @NonNull RecyclerView svgColorListView,
      @NonNull TextView testAllBlockNumber, @NonNull TextView testAllColorNumber,
      @NonNull TextView tvHintNum, @NonNull ConstraintLayout viewStubHintRootLayout) {
    this.rootView = rootView;
    this.activityEditPathBottomLayout = activityEditPathBottomLayout;
    this.bannerAdRl = bannerAdRl;
    this.bannerPlaceholderIcon = bannerPlaceholderIcon;
    this.btnScale = btnScale;
    this.editColoringAnimView = editColoringAnimView;
    this.editSingleAnimView = editSingleAnimView;
    this.ivHintIcon = ivHintIcon;
    this.ivHintsUnLimited = ivHintsUnLimited;
    this.ivMusic = ivMusic;
    this.paintToolsRootLayout = paintToolsRootLayout;
    this.svgColorListView = svgColorListView;
    this.testAllBlockNumber = testAllBlockNumber;
    this.testAllColorNumber = testAllColorNumber;
    this.tvHintNum = tvHintNum;
    this.viewStubHintRootLayout = viewStubHintRootLayout;
  }

  /**
   * Returns the view given to bind, which is also what paintToolsRootLayout refers to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params until the caller places it in a
   * container.
   */
  @NonNull
  public static ViewStubPaintToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubPaintToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, even when attaching is requested, so that the returned view is the
    // layout root and can be passed to bind. The parent here only shapes the layout params.
    View root = inflater.inflate(R.layout.view_stub_paint_tools, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and must contain all fourteen ids below it. When ids are
   * absent, the first one missing in this sequence decides which id the exception names.
   */
  @NonNull
  public static ViewStubPaintToolsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The block can only exit through a break, since it ends in a return. Falling out of it
    // therefore always means id holds an id that was not found.
    missingId: {
      id = R.id.activityEditPathBottomLayout;
      ConstraintLayout activityEditPathBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityEditPathBottomLayout == null) {
        break missingId;
      }

      id = R.id.banner_ad_rl;
      FrameLayout bannerAdRl = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdRl == null) {
        break missingId;
      }

      id = R.id.bannerPlaceholderIcon;
      AppCompatImageView bannerPlaceholderIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerPlaceholderIcon == null) {
        break missingId;
      }

      id = R.id.btnScale;
      AppCompatImageView btnScale = ViewBindings.findChildViewById(rootView, id);
      if (btnScale == null) {
        break missingId;
      }

      id = R.id.editColoringAnimView;
      RecyclerViewTopAnimView editColoringAnimView = ViewBindings.findChildViewById(rootView, id);
      if (editColoringAnimView == null) {
        break missingId;
      }

      id = R.id.editSingleAnimView;
      ColorPaintedView editSingleAnimView = ViewBindings.findChildViewById(rootView, id);
      if (editSingleAnimView == null) {
        break missingId;
      }

      id = R.id.ivHintIcon;
      AppCompatImageView ivHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHintIcon == null) {
        break missingId;
      }

      id = R.id.ivHintsUnLimited;
      AppCompatImageView ivHintsUnLimited = ViewBindings.findChildViewById(rootView, id);
      if (ivHintsUnLimited == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      // findChildViewById searches only among rootView's descendants, never rootView itself, so
      // the root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, provided the nine lookups above all succeeded.
      ConstraintLayout paintToolsRootLayout = (ConstraintLayout) rootView;

      id = R.id.svgColorListView;
      RecyclerView svgColorListView = ViewBindings.findChildViewById(rootView, id);
      if (svgColorListView == null) {
        break missingId;
      }

      id = R.id.testAllBlockNumber;
      TextView testAllBlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (testAllBlockNumber == null) {
        break missingId;
      }

      id = R.id.testAllColorNumber;
      TextView testAllColorNumber = ViewBindings.findChildViewById(rootView, id);
      if (testAllColorNumber == null) {
        break missingId;
      }

      id = R.id.tvHintNum;
      TextView tvHintNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHintNum == null) {
        break missingId;
      }

      id = R.id.viewStubHintRootLayout;
      ConstraintLayout viewStubHintRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubHintRootLayout == null) {
        break missingId;
      }

      // The first argument and paintToolsRootLayout are the same instance, coming from two casts
      // of rootView.
      return new ViewStubPaintToolsBinding((ConstraintLayout) rootView, activityEditPathBottomLayout,
          bannerAdRl, bannerPlaceholderIcon, btnScale, editColoringAnimView, editSingleAnimView,
          ivHintIcon, ivHintsUnLimited, ivMusic, paintToolsRootLayout, svgColorListView,
          testAllBlockNumber, testAllColorNumber, tvHintNum, viewStubHintRootLayout);
    }
    // Converts the failing numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception surfaces a layout and binding that do not match at bind time, rather
    // than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
