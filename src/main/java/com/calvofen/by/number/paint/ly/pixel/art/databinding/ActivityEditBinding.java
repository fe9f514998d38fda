/*
 * Wraps the inflated activity_edit layout in one object holding typed references to its views, so
 * callers read fields instead of doing repeated id lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind finds each required child by id, wraps the four included
 * sub-layouts in their own binding classes, and builds the instance through the private
 * constructor. If a child cannot be found, bind stops at the first one and throws a
 * NullPointerException naming that id, so a binding is never returned with a null field. The root
 * must be a ConstraintLayout, because bind casts it.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class ActivityEditBinding implements ViewBinding {
  /**
   * This is the same object as editTotalLayout, since bind passes the root view into both
   * parameters, so getRoot() and editTotalLayout return one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animViewColorFinish;

  @NonNull
  public final Button btnPaintAll;

  /**
   * An included layout is held as its own binding object, built from the include's root view, so
   * its children are reached through this field's members.
   */
  @NonNull
  public final IncludeNetworkErrorViewBinding editIncludeErrorLayout;

  @NonNull
  public final LayoutPreviewLayoutBinding editIncludePreviewLayout;

  @NonNull
  public final ConstraintLayout editTotalLayout;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final AppCompatImageView idBack;

  @NonNull
  public final IncludePropsHintStartBinding includePropsHintStart;

  @NonNull
  public final LayoutRewardTips2Binding includeRewardTips2;

  /**
   * A ViewStub is only a placeholder until it is inflated; this field keeps pointing at the stub
   * object, not at the content it inflates into.
   */
  @NonNull
  public final ViewStub viewStubPaintFinishLayout;

  @NonNull
  public final ViewStub viewStubPaintToolsLayout;

  @NonNull
  public final ViewStub vsGuessTips;

  @NonNull
  public final ViewStub vsPathView;

  @NonNull
  public final ViewStub vsRewardFinishPic;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animViewColorFinish, @NonNull Button btnPaintAll,
      @NonNull IncludeNetworkErrorViewBinding editIncludeErrorLayout,
      @NonNull LayoutPreviewLayoutBinding editIncludePreviewLayout,
      @NonNull ConstraintLayout editTotalLayout, @NonNull Guideline glHorizontal,
      @NonNull Guideline glVertical, @NonNull AppCompatImageView idBack,
      @NonNull IncludePropsHintStartBinding includePropsHintStart,
      @NonNull LayoutRewardTips2Binding includeRewardTips2,
      @NonNull ViewStub viewStubPaintFinishLayout, @NonNull ViewStub viewStubPaintToolsLayout,
      @NonNull ViewStub vsGuessTips, @NonNull ViewStub vsPathView,
      @NonNull ViewStub vsRewardFinishPic) {
    this.rootView = rootView;
    this.animViewColorFinish = animViewColorFinish;
    this.btnPaintAll = btnPaintAll;
    this.editIncludeErrorLayout = editIncludeErrorLayout;
    this.editIncludePreviewLayout = editIncludePreviewLayout;
    this.editTotalLayout = editTotalLayout;
    this.glHorizontal = glHorizontal;
    this.glVertical = glVertical;
    this.idBack = idBack;
    this.includePropsHintStart = includePropsHintStart;
    this.includeRewardTips2 = includeRewardTips2;
    this.viewStubPaintFinishLayout = viewStubPaintFinishLayout;
    this.viewStubPaintToolsLayout = viewStubPaintToolsLayout;
    this.vsGuessTips = vsGuessTips;
    this.vsPathView = vsPathView;
    this.vsRewardFinishPic = vsRewardFinishPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no LayoutParams are generated from the root's layout attributes at
   * inflation time.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the layout's own
    // root rather than the parent, and the parent still supplies matching LayoutParams. Attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id; only a pass in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.animViewColorFinish;
      LottieAnimationView animViewColorFinish = ViewBindings.findChildViewById(rootView, id);
      if (animViewColorFinish == null) {
        break missingId;
      }

      id = R.id.btnPaintAll;
      Button btnPaintAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPaintAll == null) {
        break missingId;
      }

      id = R.id.editIncludeErrorLayout;
      View editIncludeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editIncludeErrorLayout == null) {
        break missingId;
      }
      // Only the include's root is looked up here; the included layout's contents are reached
      // through the binding object that IncludeNetworkErrorViewBinding.bind returns.
      IncludeNetworkErrorViewBinding binding_editIncludeErrorLayout = IncludeNetworkErrorViewBinding.bind(editIncludeErrorLayout);

      id = R.id.editIncludePreviewLayout;
      View editIncludePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (editIncludePreviewLayout == null) {
        break missingId;
      }
      LayoutPreviewLayoutBinding binding_editIncludePreviewLayout = LayoutPreviewLayoutBinding.bind(editIncludePreviewLayout);

      // ViewBindings.findChildViewById searches only below the root, so the root's own id could
      // not be found that way; the root itself is cast and used instead, so this view can never be
      // missing.
      ConstraintLayout editTotalLayout = (ConstraintLayout) rootView;

      id = R.id.glHorizontal;
      Guideline glHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.glVertical;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      // The field name idBack differs from the resource entry id_back; it is the resource id that
      // must exist in the layout.
      id = R.id.id_back;
      AppCompatImageView idBack = ViewBindings.findChildViewById(rootView, id);
      if (idBack == null) {
        break missingId;
      }

      id = R.id.includePropsHintStart;
      View includePropsHintStart = ViewBindings.findChildViewById(rootView, id);
      if (includePropsHintStart == null) {
        break missingId;
      }
      IncludePropsHintStartBinding binding_includePropsHintStart = IncludePropsHintStartBinding.bind(includePropsHintStart);

      id = R.id.includeRewardTips2;
      View includeRewardTips2 = ViewBindings.findChildViewById(rootView, id);
      if (includeRewardTips2 == null) {
        break missingId;
      }
      LayoutRewardTips2Binding binding_includeRewardTips2 = LayoutRewardTips2Binding.bind(includeRewardTips2);

      id = R.id.viewStubPaintFinishLayout;
      ViewStub viewStubPaintFinishLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPaintFinishLayout == null) {
        break missingId;
      }

      id = R.id.viewStubPaintToolsLayout;
      ViewStub viewStubPaintToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPaintToolsLayout == null) {
        break missingId;
      }

      id = R.id.vsGuessTips;
      ViewStub vsGuessTips = ViewBindings.findChildViewById(rootView, id);
      if (vsGuessTips == null) {
        break missingId;
      }

      id = R.id.vs_path_view;
      ViewStub vsPathView = ViewBindings.findChildViewById(rootView, id);
      if (vsPathView == null) {
        break missingId;
      }

      id = R.id.vsRewardFinishPic;
      ViewStub vsRewardFinishPic = ViewBindings.findChildViewById(rootView, id);
      if (vsRewardFinishPic == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups succeed. The root is cast again and passed in
      // as both rootView and editTotalLayout.
      return new ActivityEditBinding((ConstraintLayout) rootView, animViewColorFinish, btnPaintAll,
          binding_editIncludeErrorLayout, binding_editIncludePreviewLayout, editTotalLayout,
          glHorizontal, glVertical, idBack, binding_includePropsHintStart, binding_includeRewardTips2,
          viewStubPaintFinishLayout, viewStubPaintToolsLayout, vsGuessTips, vsPathView,
          vsRewardFinishPic);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so a missing
    // back button is reported under its id_back entry rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
