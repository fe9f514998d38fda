/*
 * Holds typed references to the views of the activity_edit_path layout: two ViewStubs, an included
 * background layout wrapped in its own binding, a Lottie animation view, an image view and a
 * WhiteFrameView. inflate reads the layout without attaching it, adds it to a parent only when
 * asked, and passes the root to bind. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set. The root view is cast to ConstraintLayout.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.WhiteFrameView;

public final class ActivityEditPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub, so the layout it stands for is built only when the stub is inflated; until then
   * this field is just the placeholder.
   */
  @NonNull
  public final ViewStub editPathBlockPathRootLayout;

  @NonNull
  public final EditPathIncludeBgBinding editPathIncludeBg;

  @NonNull
  public final LottieAnimationView editPathResultSecondLottie;

  @NonNull
  public final ViewStub editPathSvgPathRootLayout;

  @NonNull
  public final ImageView editPathWaterMaskIcon;

  @NonNull
  public final WhiteFrameView editPathWhiteFrame;

  /**
   * Called only from bind, after each view has been checked for null.
   */
  private ActivityEditPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub editPathBlockPathRootLayout,
      @NonNull EditPathIncludeBgBinding editPathIncludeBg,
      @NonNull LottieAnimationView editPathResultSecondLottie,
      @NonNull ViewStub editPathSvgPathRootLayout, @NonNull ImageView editPathWaterMaskIcon,
      @NonNull WhiteFrameView editPathWhiteFrame) {
    this.rootView = rootView;
    this.editPathBlockPathRootLayout = editPathBlockPathRootLayout;
    this.editPathIncludeBg = editPathIncludeBg;
    this.editPathResultSecondLottie = editPathResultSecondLottie;
    this.editPathSvgPathRootLayout = editPathSvgPathRootLayout;
    this.editPathWaterMaskIcon = editPathWaterMaskIcon;
    this.editPathWhiteFrame = editPathWhiteFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent says, so the result is the layout's own root;
    // when attaching is requested, addView does it afterward, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPathBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was null.
    missingId: {
      id = R.id.editPathBlockPathRootLayout;
      ViewStub editPathBlockPathRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPathBlockPathRootLayout == null) {
        break missingId;
      }

      id = R.id.editPathIncludeBg;
      View editPathIncludeBg = ViewBindings.findChildViewById(rootView, id);
      if (editPathIncludeBg == null) {
        break missingId;
      }
      // Only the include's root is looked up here; its contents are reached through the binding
      // that EditPathIncludeBgBinding.bind returns.
      EditPathIncludeBgBinding binding_editPathIncludeBg = EditPathIncludeBgBinding.bind(editPathIncludeBg);

      id = R.id.editPathResultSecondLottie;
      LottieAnimationView editPathResultSecondLottie = ViewBindings.findChildViewById(rootView, id);
      if (editPathResultSecondLottie == null) {
        break missingId;
      }

      id = R.id.editPathSvgPathRootLayout;
      ViewStub editPathSvgPathRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPathSvgPathRootLayout == null) {
        break missingId;
      }

      id = R.id.editPathWaterMaskIcon;
      ImageView editPathWaterMaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPathWaterMaskIcon == null) {
        break missingId;
      }

      id = R.id.editPathWhiteFrame;
      WhiteFrameView editPathWhiteFrame = ViewBindings.findChildViewById(rootView, id);
      if (editPathWhiteFrame == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityEditPathBinding((ConstraintLayout) rootView, editPathBlockPathRootLayout,
          binding_editPathIncludeBg, editPathResultSecondLottie, editPathSvgPathRootLayout,
          editPathWaterMaskIcon, editPathWhiteFrame);
    }
    // The integer id is turned into its resource name so that the exception message shows which
    // view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
