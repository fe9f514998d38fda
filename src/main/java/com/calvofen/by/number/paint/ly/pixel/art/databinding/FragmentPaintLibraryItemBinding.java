/*
 * Holds typed references to the paint library item fragment's recycler view, loading animation and
 * text view. bind finds the three by ID in order and constructs the binding only when all are
 * present; both inflate overloads delegate to it.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentPaintLibraryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentLibraryItemRecycler;

  @NonNull
  public final LottieAnimationView lottieLoading;

  /**
   * Typed as the platform TextView, so any TextView subclass placed at this ID binds.
   */
  @NonNull
  public final TextView showCategoryNumber;

  private FragmentPaintLibraryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentLibraryItemRecycler,
      @NonNull LottieAnimationView lottieLoading, @NonNull TextView showCategoryNumber) {
    this.rootView = rootView;
    this.fragmentLibraryItemRecycler = fragmentLibraryItemRecycler;
    this.lottieLoading = lottieLoading;
    this.showCategoryNumber = showCategoryNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaintLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaintLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; a given parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_paint_library_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaintLibraryItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // not found.
    missingId: {
      id = R.id.fragmentLibraryItemRecycler;
      RecyclerView fragmentLibraryItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLibraryItemRecycler == null) {
        break missingId;
      }

      id = R.id.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.showCategoryNumber;
      TextView showCategoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (showCategoryNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentPaintLibraryItemBinding((ConstraintLayout) rootView,
          fragmentLibraryItemRecycler, lottieLoading, showCategoryNumber);
    }
    // Example: a layout lacking lottieLoading stops at the second lookup and reports the resource
    // name for R.id.lottieLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
