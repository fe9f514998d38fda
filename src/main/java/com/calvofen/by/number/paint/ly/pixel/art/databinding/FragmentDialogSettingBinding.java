/*
 * Holds typed references to the setting dialog's views. Both inflate overloads end in bind, which
 * first takes the root itself as clAA, then finds ten child views by ID and passes all of them to
 * the private constructor. Because clAA is the cast root, the clAA field and getRoot return the
 * same object. Any missing child stops binding with an exception naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.HighlightAreaView;
import com.obtetro.coloringbynumber.view.round.RoundConstraintLayout;
import com.obtetro.coloringbynumber.view.round.RoundView;

public final class FragmentDialogSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAA;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final RoundConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clHide;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final RoundView ivDrag;

  @NonNull
  public final HighlightAreaView settingHighAreaView;

  @NonNull
  public final AppCompatImageView settingSwitchIcon;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  private FragmentDialogSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAA, @NonNull ConstraintLayout clArea,
      @NonNull RoundConstraintLayout clBottom, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clHide, @NonNull ConstraintLayout clService,
      @NonNull ConstraintLayout clUser, @NonNull RoundView ivDrag,
      @NonNull HighlightAreaView settingHighAreaView, @NonNull AppCompatImageView settingSwitchIcon,
      @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.clAA = clAA;
    this.clArea = clArea;
    this.clBottom = clBottom;
    this.clFeedback = clFeedback;
    this.clHide = clHide;
    this.clService = clService;
    this.clUser = clUser;
    this.ivDrag = ivDrag;
    this.settingHighAreaView = settingHighAreaView;
    this.settingSwitchIcon = settingSwitchIcon;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the manual addView below does the attaching, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_dialog_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The root cast comes before any lookup, so a root of another type fails with
    // ClassCastException before any view is reported missing. findChildViewById searches only
    // below the root, hence the cast instead of a lookup.
    missingId: {
      // clAA is the root view itself
      ConstraintLayout clAA = (ConstraintLayout) rootView;

      id = R.id.clArea;
      // Each lookup's result is cast at assignment, so a view of a different class under the ID
      // throws ClassCastException.
      ConstraintLayout clArea = ViewBindings.findChildViewById(rootView, id);
      if (clArea == null) {
        break missingId;
      }

      id = R.id.clBottom;
      RoundConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clFeedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.clHide;
      ConstraintLayout clHide = ViewBindings.findChildViewById(rootView, id);
      if (clHide == null) {
        break missingId;
      }

      id = R.id.clService;
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.clUser;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      RoundView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.settingHighAreaView;
      HighlightAreaView settingHighAreaView = ViewBindings.findChildViewById(rootView, id);
      if (settingHighAreaView == null) {
        break missingId;
      }

      id = R.id.settingSwitchIcon;
      AppCompatImageView settingSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchIcon == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root argument; it and clAA are the same view.
      return new FragmentDialogSettingBinding((ConstraintLayout) rootView, clAA, clArea, clBottom,
          clFeedback, clHide, clService, clUser, ivDrag, settingHighAreaView, settingSwitchIcon,
          tvDialogTitle);
    }
    // Example: if settingSwitchIcon is absent, the break comes with id equal to
    // R.id.settingSwitchIcon, so the message ends with its id/settingSwitchIcon resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
