/*
 * Gives typed access to the image view and loading text view of the layout_preview_layout layout,
 * plus the ConstraintLayout root under the name previewRootLayout. inflate builds the tree and
 * hands it to bind. bind checks both children and then takes the root itself, so previewRootLayout
 * and rootView are the same object.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class LayoutPreviewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; previewRootLayout refers to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewLoading;

  /**
   * The root view of PreviewLayout
   **/
  @NonNull
  public final ConstraintLayout previewRootLayout;

  private LayoutPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewImage, @NonNull TextView previewLoading,
      @NonNull ConstraintLayout previewRootLayout) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.previewLoading = previewLoading;
    this.previewRootLayout = previewRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    // Only previewImage and previewLoading are looked up, so only their IDs can appear in the
    // exception.
    missingId: {
      id = R.id.previewImage;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.previewLoading;
      TextView previewLoading = ViewBindings.findChildViewById(rootView, id);
      if (previewLoading == null) {
        break missingId;
      }

      // Taken after both lookups, so a missing child is reported by ID before a root of another
      // type can throw ClassCastException here.
      ConstraintLayout previewRootLayout = (ConstraintLayout) rootView;

      return new LayoutPreviewLayoutBinding((ConstraintLayout) rootView, previewImage,
          previewLoading, previewRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
