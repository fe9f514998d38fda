/*
 * Holds typed references to the home fragment's three image views and two recycler views.
 * Inflation and binding both end in bind, which looks up each view by ID in a fixed order and
 * builds the binding only if all five exist. The first missing view is reported by name.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final RecyclerView rvLibCategory;

  @NonNull
  public final RecyclerView rvLibPackage;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCalendar, @NonNull AppCompatImageView ivMusic,
      @NonNull AppCompatImageView ivTop, @NonNull RecyclerView rvLibCategory,
      @NonNull RecyclerView rvLibPackage) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.ivMusic = ivMusic;
    this.ivTop = ivTop;
    this.rvLibCategory = rvLibCategory;
    this.rvLibPackage = rvLibPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned root is the layout's own root; attaching, if asked for,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // An attachToParent of true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Breaking out of this block skips the return and leaves id at the lookup that failed.
    missingId: {
      id = R.id.ivCalendar;
      // A view under this ID that is not an AppCompatImageView throws ClassCastException at this
      // assignment.
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivTop;
      AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rvLibCategory;
      RecyclerView rvLibCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvLibCategory == null) {
        break missingId;
      }

      id = R.id.rvLibPackage;
      RecyclerView rvLibPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvLibPackage == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens last, after all five lookups.
      return new FragmentHomeBinding((ConstraintLayout) rootView, ivCalendar, ivMusic, ivTop,
          rvLibCategory, rvLibPackage);
    }
    // Example: if only rvLibPackage is missing, the first four lookups pass, id is
    // R.id.rvLibPackage, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
