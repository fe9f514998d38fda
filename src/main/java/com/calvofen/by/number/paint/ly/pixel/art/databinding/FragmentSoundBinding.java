/*
 * Holds typed references to the sound fragment's eight child views: a round container, two image
 * views, a progress bar, a recycler view, two text views and a ViewPager2. All paths end in bind,
 * which checks the eight IDs in a fixed order and builds the binding only when each is found. The
 * first one missing is named in a NullPointerException. The root is cast to ConstraintLayout last.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.round.RoundConstraintLayout;

public final class FragmentSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout clCurrentPlay;

  @NonNull
  public final AppCompatImageView ivMediaPlay;

  @NonNull
  public final AppCompatImageView ivMusicCover;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSoundCategory;

  @NonNull
  public final AppCompatTextView tvCurrentName;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 vpSound;

  private FragmentSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout clCurrentPlay, @NonNull AppCompatImageView ivMediaPlay,
      @NonNull AppCompatImageView ivMusicCover, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvSoundCategory, @NonNull AppCompatTextView tvCurrentName,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 vpSound) {
    this.rootView = rootView;
    this.clCurrentPlay = clCurrentPlay;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMusicCover = ivMusicCover;
    this.pbLoading = pbLoading;
    this.rvSoundCategory = rvSoundCategory;
    this.tvCurrentName = tvCurrentName;
    this.tvTitle = tvTitle;
    this.vpSound = vpSound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, and addView below does the attaching, so the value passed to bind
    // is the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A break from any check lands after this block with id still set to the failed lookup's ID.
    missingId: {
      id = R.id.clCurrentPlay;
      RoundConstraintLayout clCurrentPlay = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentPlay == null) {
        break missingId;
      }

      id = R.id.ivMediaPlay;
      AppCompatImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.ivMusicCover;
      AppCompatImageView ivMusicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicCover == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      // ProgressBar is the platform class, so any subclass at this ID passes the cast made at
      // assignment; another view type throws ClassCastException.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvSoundCategory;
      RecyclerView rvSoundCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundCategory == null) {
        break missingId;
      }

      id = R.id.tvCurrentName;
      AppCompatTextView tvCurrentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpSound;
      // ViewPager2 is checked last; if it is missing, the seven views already found are discarded,
      // as no binding is built.
      ViewPager2 vpSound = ViewBindings.findChildViewById(rootView, id);
      if (vpSound == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded; the root cast assumes a ConstraintLayout
      // root.
      return new FragmentSoundBinding((ConstraintLayout) rootView, clCurrentPlay, ivMediaPlay,
          ivMusicCover, pbLoading, rvSoundCategory, tvCurrentName, tvTitle, vpSound);
    }
    // Example: if tvTitle is absent, the first six lookups pass, id equals R.id.tvTitle, and
    // getResourceName turns it into the name the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
