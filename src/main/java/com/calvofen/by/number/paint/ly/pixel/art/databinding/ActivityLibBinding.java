/*
 * Binds the activity_lib layout: a back image, a TabLayout and a ViewPager under a
 * ConstraintLayout root. inflate reads the layout, adds it to a parent only when asked, then calls
 * bind. bind finds the three children by id, in a fixed order, and throws a NullPointerException
 * naming the first one missing.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TabLayout libraryTabLayout;

  @NonNull
  public final ViewPager libraryViewPager;

  /**
   * Private, so bind is the only way to build one, and only after all three lookups have returned
   * views.
   */
  private ActivityLibBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull TabLayout libraryTabLayout, @NonNull ViewPager libraryViewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.libraryTabLayout = libraryTabLayout;
    this.libraryViewPager = libraryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout's root is returned; it is added to
    // parent only when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A break leaves id holding the id that was not found, which the code after the block uses for
    // the message.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.libraryTabLayout;
      TabLayout libraryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryTabLayout == null) {
        break missingId;
      }

      id = R.id.libraryViewPager;
      ViewPager libraryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (libraryViewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws a ClassCastException if the layout's
      // root is of another type.
      return new ActivityLibBinding((ConstraintLayout) rootView, ivBack, libraryTabLayout,
          libraryViewPager);
    }
    // getResourceName gives the readable entry name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
