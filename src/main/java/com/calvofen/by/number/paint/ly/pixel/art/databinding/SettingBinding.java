/*
 * Inflates or wraps the setting layout and exposes its views as typed fields. Both inflate
 * overloads end in bind, which checks for each required child by ID in a fixed order and only then
 * calls the private constructor, so a SettingBinding never holds a null view. shareTotalRl is the
 * one view not searched for: it is the root itself, so that field and getRoot return the same
 * object. A missing child makes bind throw a NullPointerException carrying the resource name of
 * the first ID not found.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.HighlightAreaView;

public final class SettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView idCopyrightLayout;

  @NonNull
  public final AppCompatTextView idFeedbackLayout;

  @NonNull
  public final AppCompatTextView idGooglePlayLayout;

  @NonNull
  public final AppCompatTextView idRestoreLayout;

  @NonNull
  public final AppCompatImageView idSettingX;

  @NonNull
  public final ConstraintLayout settingBottomLayout;

  @NonNull
  public final TextView settingCompleted;

  @NonNull
  public final ConstraintLayout settingHideCompletedLayout;

  @NonNull
  public final ConstraintLayout settingHighAreaLayout;

  @NonNull
  public final TextView settingHighAreaTv;

  @NonNull
  public final HighlightAreaView settingHighAreaView;

  @NonNull
  public final ConstraintLayout settingHighlightLayout;

  @NonNull
  public final ImageView settingSwitchIcon;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView settingsVersion;

  /**
   * Same object as rootView, because bind assigns the cast root to both; anything changed through
   * this field changes the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout shareTotalRl;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  /**
   * Called only by bind after every lookup has succeeded, so all nineteen arguments, including the
   * root passed twice, are non-null.
   */
  private SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView idCopyrightLayout, @NonNull AppCompatTextView idFeedbackLayout,
      @NonNull AppCompatTextView idGooglePlayLayout, @NonNull AppCompatTextView idRestoreLayout,
      @NonNull AppCompatImageView idSettingX, @NonNull ConstraintLayout settingBottomLayout,
      @NonNull TextView settingCompleted,
      @NonNull ConstraintLayout settingHideCompletedLayout,
      @NonNull ConstraintLayout settingHighAreaLayout, @NonNull TextView settingHighAreaTv,
      @NonNull HighlightAreaView settingHighAreaView,
      @NonNull ConstraintLayout settingHighlightLayout, @NonNull ImageView settingSwitchIcon,
      @NonNull TextView settingTitle, @NonNull TextView settingsVersion,
      @NonNull ConstraintLayout shareTotalRl, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvUserAgreement) {
    this.rootView = rootView;
    this.idCopyrightLayout = idCopyrightLayout;
    this.idFeedbackLayout = idFeedbackLayout;
    this.idGooglePlayLayout = idGooglePlayLayout;
    this.idRestoreLayout = idRestoreLayout;
    this.idSettingX = idSettingX;
    this.settingBottomLayout = settingBottomLayout;
    this.settingCompleted = settingCompleted;
    this.settingHideCompletedLayout = settingHideCompletedLayout;
    this.settingHighAreaLayout = settingHighAreaLayout;
    this.settingHighAreaTv = settingHighAreaTv;
    this.settingHighAreaView = settingHighAreaView;
    this.settingHighlightLayout = settingHighlightLayout;
    this.settingSwitchIcon = settingSwitchIcon;
    this.settingTitle = settingTitle;
    this.settingsVersion = settingsVersion;
    this.shareTotalRl = shareTotalRl;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, which is also the object held in shareTotalRl.
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root and not the
    // parent. The parent, if any, is still used to build the root's layout params before the
    // optional attach below.
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after an early break it identifies the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it; success leaves
    // only through the return at its end.
    missingId: {
      id = R.id.id_copyright_layout;
      // Lookups run in a fixed order and stop at the first missing view. If id_copyright_layout is
      // present but id_feedback_layout is absent, for example, the exception names
      // id_feedback_layout and nothing after it is checked.
      AppCompatTextView idCopyrightLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCopyrightLayout == null) {
        break missingId;
      }

      id = R.id.id_feedback_layout;
      AppCompatTextView idFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (idFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.id_google_play_layout;
      AppCompatTextView idGooglePlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (idGooglePlayLayout == null) {
        break missingId;
      }

      id = R.id.id_restore_layout;
      AppCompatTextView idRestoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (idRestoreLayout == null) {
        break missingId;
      }

      id = R.id.id_setting_x;
      AppCompatImageView idSettingX = ViewBindings.findChildViewById(rootView, id);
      if (idSettingX == null) {
        break missingId;
      }

      id = R.id.settingBottomLayout;
      ConstraintLayout settingBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingBottomLayout == null) {
        break missingId;
      }

      id = R.id.settingCompleted;
      TextView settingCompleted = ViewBindings.findChildViewById(rootView, id);
      if (settingCompleted == null) {
        break missingId;
      }

      id = R.id.settingHideCompletedLayout;
      ConstraintLayout settingHideCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingHideCompletedLayout == null) {
        break missingId;
      }

      id = R.id.settingHighAreaLayout;
      ConstraintLayout settingHighAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingHighAreaLayout == null) {
        break missingId;
      }

      id = R.id.settingHighAreaTv;
      TextView settingHighAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (settingHighAreaTv == null) {
        break missingId;
      }

      id = R.id.settingHighAreaView;
      HighlightAreaView settingHighAreaView = ViewBindings.findChildViewById(rootView, id);
      if (settingHighAreaView == null) {
        break missingId;
      }

      id = R.id.settingHighlightLayout;
      ConstraintLayout settingHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingHighlightLayout == null) {
        break missingId;
      }

      id = R.id.settingSwitchIcon;
      ImageView settingSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitchIcon == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      // Taken from the root directly rather than found by ID, because findChildViewById searches
      // only rootView's children and would not match the root's own ID. This cast runs before the
      // last two lookups, so a root that is not a ConstraintLayout raises ClassCastException here
      // even if those later views are also missing.
      ConstraintLayout shareTotalRl = (ConstraintLayout) rootView;

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as shareTotalRl, so both fields point to the
      // same layout.
      return new SettingBinding((ConstraintLayout) rootView, idCopyrightLayout, idFeedbackLayout,
          idGooglePlayLayout, idRestoreLayout, idSettingX, settingBottomLayout, settingCompleted,
          settingHideCompletedLayout, settingHighAreaLayout, settingHighAreaTv, settingHighAreaView,
          settingHighlightLayout, settingSwitchIcon, settingTitle, settingsVersion, shareTotalRl,
          tvPrivacyPolicy, tvUserAgreement);
    }
    // Converts the numeric ID left in id into its package:type/entry resource name so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
