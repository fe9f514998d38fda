/*
 * Gives typed access to the seven children of the layout_permission_access layout, whose root is a
 * ConstraintLayout: a Group, two image views, two text views and two buttons. inflate builds the
 * tree and hands it to bind. bind looks each child up in the order the fields are declared and
 * throws on the first one missing, so a returned binding holds every view.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class LayoutPermissionAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, yet bind still
   * needs it present as a child like any other view.
   */
  @NonNull
  public final Group gpPermission;

  @NonNull
  public final ImageView ivBgCenter;

  /**
   * Declared as AppCompatButton while the exit button is a plain Button. The two IDs must map to
   * widgets of these types, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton permissionAccessAgreeButton;

  @NonNull
  public final TextView permissionAccessContent;

  @NonNull
  public final Button permissionAccessExitButton;

  @NonNull
  public final ImageView permissionAccessIcon;

  @NonNull
  public final TextView permissionAccessTitle;

  /**
   * Stores the seven views and the root exactly as bind found them.
   */
  private LayoutPermissionAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpPermission, @NonNull ImageView ivBgCenter,
      @NonNull AppCompatButton permissionAccessAgreeButton,
      @NonNull TextView permissionAccessContent, @NonNull Button permissionAccessExitButton,
      @NonNull ImageView permissionAccessIcon, @NonNull TextView permissionAccessTitle) {
    this.rootView = rootView;
    this.gpPermission = gpPermission;
    this.ivBgCenter = ivBgCenter;
    this.permissionAccessAgreeButton = permissionAccessAgreeButton;
    this.permissionAccessContent = permissionAccessContent;
    this.permissionAccessExitButton = permissionAccessExitButton;
    this.permissionAccessIcon = permissionAccessIcon;
    this.permissionAccessTitle = permissionAccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_permission_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionAccessBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    missingId: {
      // gpPermission and ivBgCenter are checked before the permission_access_* views, so when
      // several views are missing the message names the earliest in this order.
      id = R.id.gpPermission;
      Group gpPermission = ViewBindings.findChildViewById(rootView, id);
      if (gpPermission == null) {
        break missingId;
      }

      id = R.id.ivBgCenter;
      ImageView ivBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivBgCenter == null) {
        break missingId;
      }

      // Resource IDs here are in snake_case while the fields are camelCase. The message uses the
      // resource name, for example package:id/permission_access_agree_button.
      id = R.id.permission_access_agree_button;
      AppCompatButton permissionAccessAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionAccessAgreeButton == null) {
        break missingId;
      }

      id = R.id.permission_access_content;
      TextView permissionAccessContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionAccessContent == null) {
        break missingId;
      }

      id = R.id.permission_access_exit_button;
      Button permissionAccessExitButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionAccessExitButton == null) {
        break missingId;
      }

      id = R.id.permission_access_icon;
      ImageView permissionAccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionAccessIcon == null) {
        break missingId;
      }

      id = R.id.permission_access_title;
      TextView permissionAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionAccessTitle == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups pass, so a missing child is reported before
      // a wrong root type.
      return new LayoutPermissionAccessBinding((ConstraintLayout) rootView, gpPermission,
          ivBgCenter, permissionAccessAgreeButton, permissionAccessContent,
          permissionAccessExitButton, permissionAccessIcon, permissionAccessTitle);
    }
    // getResourceName needs the Resources from rootView, so the root view is used here, not just
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
