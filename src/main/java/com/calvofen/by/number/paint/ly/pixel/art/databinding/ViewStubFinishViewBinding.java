/*
 * Inflates the view_stub_finish_view layout, or takes a root that is already inflated, and
 * resolves thirteen of its child views by id into final fields of one binding object. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so every instance
 * holds a non-null reference in every field. bind looks the ids up in a fixed order and stops at
 * the first one it cannot find. That id is then reported by resource name in a
 * NullPointerException.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.round.RoundTextView;

public final class ViewStubFinishViewBinding implements ViewBinding {
  /**
   * The layout root stays private and is reached only through getRoot, which gives it the
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView editPathFinishContinueTv;

  @NonNull
  public final ConstraintLayout editPathFinishFunLayout;

  @NonNull
  public final AppCompatTextView editPathFinishSaveIcon;

  @NonNull
  public final AppCompatTextView editPathFinishShareIcon;

  @NonNull
  public final ImageView editPathFinishSkipIcon;

  @NonNull
  public final TextView editPathFinishSkipTv;

  @NonNull
  public final LottieAnimationView editPathFinishTitleLottie;

  @NonNull
  public final AppCompatTextView editPathFinishWallpaperIcon;

  @NonNull
  public final Guideline guideLineResultView;

  @NonNull
  public final LottieAnimationView paintFinishAnimation;

  @NonNull
  public final ConstraintLayout skipRootLayout;

  @NonNull
  public final AppCompatTextView tvPlayUseTime;

  /**
   * Holds the ViewStub object that bind found, not any layout the stub inflates later. Because the
   * field is final, it keeps pointing at the stub after the stub has been inflated.
   */
  @NonNull
  public final ViewStub vsReadFileState;

  /**
   * Only bind calls this, and only after it has null-checked every child. The constructor itself
   * copies the arguments without any checks.
   */
  private ViewStubFinishViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView editPathFinishContinueTv,
      @NonNull ConstraintLayout editPathFinishFunLayout,
      @NonNull AppCompatTextView editPathFinishSaveIcon,
      @NonNull AppCompatTextView editPathFinishShareIcon, @NonNull ImageView editPathFinishSkipIcon,
      @NonNull TextView editPathFinishSkipTv,
      @NonNull LottieAnimationView editPathFinishTitleLottie,
      @NonNull AppCompatTextView editPathFinishWallpaperIcon,
      @NonNull Guideline guideLineResultView, @NonNull LottieAnimationView paintFinishAnimation,
      @NonNull ConstraintLayout skipRootLayout, @NonNull AppCompatTextView tvPlayUseTime,
      @NonNull ViewStub vsReadFileState) {
    this.rootView = rootView;
    this.editPathFinishContinueTv = editPathFinishContinueTv;
    this.editPathFinishFunLayout = editPathFinishFunLayout;
    this.editPathFinishSaveIcon = editPathFinishSaveIcon;
    this.editPathFinishShareIcon = editPathFinishShareIcon;
    this.editPathFinishSkipIcon = editPathFinishSkipIcon;
    this.editPathFinishSkipTv = editPathFinishSkipTv;
    this.editPathFinishTitleLottie = editPathFinishTitleLottie;
    this.editPathFinishWallpaperIcon = editPathFinishWallpaperIcon;
    this.guideLineResultView = guideLineResultView;
    this.paintFinishAnimation = paintFinishAnimation;
    this.skipRootLayout = skipRootLayout;
    this.tvPlayUseTime = tvPlayUseTime;
    this.vsReadFileState = vsReadFileState;
  }

  /**
   * Returns the view that was passed to bind, cast to ConstraintLayout. On the inflate paths this
   * is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no layout params, so the caller must add
   * the view to a hierarchy itself.
   */
  @NonNull
  public static ViewStubFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent then only
    // supplies layout params, and the returned view is the layout root rather than the parent,
    // which bind needs. The add is done explicitly below.
    View root = inflater.inflate(R.layout.view_stub_finish_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches only below rootView. If
   * several ids are absent, only the first in this sequence is reported.
   */
  @NonNull
  public static ViewStubFinishViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The block ends in a return, so execution reaches the code after it only through a break. In
    // that case id holds the resource id that was not found.
    missingId: {
      id = R.id.editPathFinishContinueTv;
      RoundTextView editPathFinishContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishContinueTv == null) {
        break missingId;
      }

      id = R.id.editPathFinishFunLayout;
      ConstraintLayout editPathFinishFunLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishFunLayout == null) {
        break missingId;
      }

      id = R.id.editPathFinishSaveIcon;
      AppCompatTextView editPathFinishSaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishSaveIcon == null) {
        break missingId;
      }

      id = R.id.editPathFinishShareIcon;
      AppCompatTextView editPathFinishShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishShareIcon == null) {
        break missingId;
      }

      id = R.id.editPathFinishSkipIcon;
      ImageView editPathFinishSkipIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishSkipIcon == null) {
        break missingId;
      }

      id = R.id.editPathFinishSkipTv;
      TextView editPathFinishSkipTv = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishSkipTv == null) {
        break missingId;
      }

      id = R.id.editPathFinishTitleLottie;
      LottieAnimationView editPathFinishTitleLottie = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishTitleLottie == null) {
        break missingId;
      }

      id = R.id.editPathFinishWallpaperIcon;
      AppCompatTextView editPathFinishWallpaperIcon = ViewBindings.findChildViewById(rootView, id);
      if (editPathFinishWallpaperIcon == null) {
        break missingId;
      }

      id = R.id.guideLineResultView;
      Guideline guideLineResultView = ViewBindings.findChildViewById(rootView, id);
      if (guideLineResultView == null) {
        break missingId;
      }

      id = R.id.paint_finish_animation;
      LottieAnimationView paintFinishAnimation = ViewBindings.findChildViewById(rootView, id);
      if (paintFinishAnimation == null) {
        break missingId;
      }

      id = R.id.skipRootLayout;
      ConstraintLayout skipRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipRootLayout == null) {
        break missingId;
      }

      id = R.id.tvPlayUseTime;
      AppCompatTextView tvPlayUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayUseTime == null) {
        break missingId;
      }

      id = R.id.vsReadFileState;
      ViewStub vsReadFileState = ViewBindings.findChildViewById(rootView, id);
      if (vsReadFileState == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after every child was found.
      return new ViewStubFinishViewBinding((ConstraintLayout) rootView, editPathFinishContinueTv,
          editPathFinishFunLayout, editPathFinishSaveIcon, editPathFinishShareIcon,
          editPathFinishSkipIcon, editPathFinishSkipTv, editPathFinishTitleLottie,
          editPathFinishWallpaperIcon, guideLineResultView, paintFinishAnimation, skipRootLayout,
          tvPlayUseTime, vsReadFileState);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing guideLineResultView yields a name ending in id/guideLineResultView.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException makes a layout that does not match fail at bind time,
    // instead of on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
