package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obtetro.coloringbynumber.view.BannerBgView;
import com.to.aboomy.pager2banner.Banner;

/**
 * Typed references for R.layout.fragment_paint_library: the collapsing banner area (background,
 * banner, hobby-collection flipper with its red dot, gray cover) and the category tabs over their
 * pager.
 */
public final class FragmentPaintLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout flCollection;

  @NonNull
  public final AppBarLayout fragmentLibraryAppBar;

  @NonNull
  public final Banner libBanner;

  @NonNull
  public final View libTransGrayBg;

  @NonNull
  public final BannerBgView libraryBannerIcon;

  @NonNull
  public final TabLayout libraryTabLayout;

  @NonNull
  public final ViewPager libraryViewPager;

  @NonNull
  public final View vHobbyRedDot;

  @NonNull
  public final ViewFlipper vfCollection;

  private FragmentPaintLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout flCollection, @NonNull AppBarLayout fragmentLibraryAppBar,
      @NonNull Banner libBanner, @NonNull View libTransGrayBg,
      @NonNull BannerBgView libraryBannerIcon, @NonNull TabLayout libraryTabLayout,
      @NonNull ViewPager libraryViewPager, @NonNull View vHobbyRedDot,
      @NonNull ViewFlipper vfCollection) {
    this.rootView = rootView;
    this.flCollection = flCollection;
    this.fragmentLibraryAppBar = fragmentLibraryAppBar;
    this.libBanner = libBanner;
    this.libTransGrayBg = libTransGrayBg;
    this.libraryBannerIcon = libraryBannerIcon;
    this.libraryTabLayout = libraryTabLayout;
    this.libraryViewPager = libraryViewPager;
    this.vHobbyRedDot = vHobbyRedDot;
    this.vfCollection = vfCollection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaintLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaintLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paint_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaintLibraryBinding bind(@NonNull View rootView) {
    // The first failed lookup breaks out, and its id is kept for the error message.
    int id;
    missingId: {
      id = R.id.flCollection;
      FrameLayout flCollection = ViewBindings.findChildViewById(rootView, id);
      if (flCollection == null) {
        break missingId;
      }

      id = R.id.fragmentLibraryAppBar;
      AppBarLayout fragmentLibraryAppBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLibraryAppBar == null) {
        break missingId;
      }

      id = R.id.libBanner;
      Banner libBanner = ViewBindings.findChildViewById(rootView, id);
      if (libBanner == null) {
        break missingId;
      }

      id = R.id.libTransGrayBg;
      View libTransGrayBg = ViewBindings.findChildViewById(rootView, id);
      if (libTransGrayBg == null) {
        break missingId;
      }

      id = R.id.libraryBannerIcon;
      BannerBgView libraryBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (libraryBannerIcon == null) {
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

      id = R.id.vHobbyRedDot;
      View vHobbyRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vHobbyRedDot == null) {
        break missingId;
      }

      id = R.id.vfCollection;
      ViewFlipper vfCollection = ViewBindings.findChildViewById(rootView, id);
      if (vfCollection == null) {
        break missingId;
      }

      return new FragmentPaintLibraryBinding((CoordinatorLayout) rootView, flCollection,
          fragmentLibraryAppBar, libBanner, libTransGrayBg, libraryBannerIcon, libraryTabLayout,
          libraryViewPager, vHobbyRedDot, vfCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
