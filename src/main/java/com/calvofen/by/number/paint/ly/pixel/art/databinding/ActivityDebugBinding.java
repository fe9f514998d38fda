/*
 * Wraps the activity_debug layout in a typed holder with fourteen required child views: nine
 * buttons, a text input, a switch, a toolbar and two text views, all under a ConstraintLayout
 * root. Both inflate overloads build the view tree and end in bind, so construction always goes
 * through bind's lookups. bind resolves each view by ID in a fixed order and builds the holder
 * only when every lookup succeeds. Otherwise it stops at the first miss and throws a
 * NullPointerException naming that view's resource ID. The private constructor only stores
 * references, so every public field is non-null once a binding exists.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Instances come only from bind, so callers can read every field without null checks.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClearAnim;

  @NonNull
  public final AppCompatButton btnClearBoughtPackage;

  @NonNull
  public final AppCompatButton btnClearHint;

  @NonNull
  public final AppCompatButton btnClearPreview;

  @NonNull
  public final AppCompatButton btnClearRemove;

  @NonNull
  public final AppCompatButton btnLoadImg;

  @NonNull
  public final AppCompatButton btnRemoveAdv;

  @NonNull
  public final AppCompatButton btnReport;

  @NonNull
  public final AppCompatButton btnSearch;

  @NonNull
  public final AppCompatEditText etInputCategory;

  @NonNull
  public final SwitchCompat switchTest;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvDeviceId;

  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClearAnim, @NonNull AppCompatButton btnClearBoughtPackage,
      @NonNull AppCompatButton btnClearHint, @NonNull AppCompatButton btnClearPreview,
      @NonNull AppCompatButton btnClearRemove, @NonNull AppCompatButton btnLoadImg,
      @NonNull AppCompatButton btnRemoveAdv, @NonNull AppCompatButton btnReport,
      @NonNull AppCompatButton btnSearch, @NonNull AppCompatEditText etInputCategory,
      @NonNull SwitchCompat switchTest, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvDeviceId) {
    this.rootView = rootView;
    this.btnClearAnim = btnClearAnim;
    this.btnClearBoughtPackage = btnClearBoughtPackage;
    this.btnClearHint = btnClearHint;
    this.btnClearPreview = btnClearPreview;
    this.btnClearRemove = btnClearRemove;
    this.btnLoadImg = btnLoadImg;
    this.btnRemoveAdv = btnRemoveAdv;
    this.btnReport = btnReport;
    this.btnSearch = btnSearch;
    this.etInputCategory = etInputCategory;
    this.switchTest = switchTest;
    this.toolbar = toolbar;
    this.tvDes = tvDes;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind, so it is the view to hand to
    // setContentView or to add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is returned detached and is inflated without a parent's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches through addView below, so the method still
    // returns this layout's root and not the parent. attachToParent true needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with id holding that view's ID.
    int id;
    // Each lookup sets id before searching, so when a check breaks out, id holds the ID that was
    // not found.
    missingId: {
      id = R.id.btnClearAnim;
      // Lookups run in constructor order, and a null result ends the search without checking later
      // views.
      AppCompatButton btnClearAnim = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAnim == null) {
        break missingId;
      }

      id = R.id.btnClearBoughtPackage;
      AppCompatButton btnClearBoughtPackage = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBoughtPackage == null) {
        break missingId;
      }

      id = R.id.btnClearHint;
      AppCompatButton btnClearHint = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHint == null) {
        break missingId;
      }

      id = R.id.btnClearPreview;
      AppCompatButton btnClearPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPreview == null) {
        break missingId;
      }

      id = R.id.btnClearRemove;
      AppCompatButton btnClearRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRemove == null) {
        break missingId;
      }

      id = R.id.btnLoadImg;
      AppCompatButton btnLoadImg = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadImg == null) {
        break missingId;
      }

      id = R.id.btnRemoveAdv;
      AppCompatButton btnRemoveAdv = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAdv == null) {
        break missingId;
      }

      id = R.id.btnReport;
      AppCompatButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // A view with this ID but a different class fails at this typed assignment with
      // ClassCastException, not with the missing-view exception.
      id = R.id.etInputCategory;
      AppCompatEditText etInputCategory = ViewBindings.findChildViewById(rootView, id);
      if (etInputCategory == null) {
        break missingId;
      }

      id = R.id.switchTest;
      SwitchCompat switchTest = ViewBindings.findChildViewById(rootView, id);
      if (switchTest == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // This is the last lookup, and the binding is built only after it succeeds.
      id = R.id.tvDeviceId;
      AppCompatTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the root of activity_debug.
      return new ActivityDebugBinding((ConstraintLayout) rootView, btnClearAnim,
          btnClearBoughtPackage, btnClearHint, btnClearPreview, btnClearRemove, btnLoadImg,
          btnRemoveAdv, btnReport, btnSearch, etInputCategory, switchTest, toolbar, tvDes,
          tvDeviceId);
    }
    // Only the first missing view is reported. For example, if both btnClearAnim and btnReport are
    // absent, the message names btnClearAnim, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
