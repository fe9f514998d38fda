/*
 * Binds the item_sound_list layout, a ConstraintLayout root with four AppCompatImageView children
 * and one AppCompatTextView, and exposes each child as a public final field. Both inflate
 * overloads inflate without attaching, optionally add the root to the parent, then call bind,
 * which resolves the five children in field order and either returns a fully populated object or
 * throws naming the first missing id.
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

public final class ItemSoundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMediaLock;

  @NonNull
  public final AppCompatImageView ivMediaPlay;

  @NonNull
  public final AppCompatImageView ivMusicCover;

  @NonNull
  public final AppCompatImageView ivPayType;

  @NonNull
  public final AppCompatTextView tvMusicName;

  /**
   * Private so the only instances are those bind returns after all five lookups succeed.
   */
  private ItemSoundListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMediaLock, @NonNull AppCompatImageView ivMediaPlay,
      @NonNull AppCompatImageView ivMusicCover, @NonNull AppCompatImageView ivPayType,
      @NonNull AppCompatTextView tvMusicName) {
    this.rootView = rootView;
    this.ivMediaLock = ivMediaLock;
    this.ivMediaPlay = ivMediaPlay;
    this.ivMusicCover = ivMusicCover;
    this.ivPayType = ivPayType;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unused at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sound_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the code after the block can report it; with
    // ivMediaLock and ivMediaPlay present but ivMusicCover absent, the break leaves id at
    // R.id.ivMusicCover and ivPayType and tvMusicName are never searched.
    missingId: {
      id = R.id.ivMediaLock;
      AppCompatImageView ivMediaLock = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaLock == null) {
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

      id = R.id.ivPayType;
      AppCompatImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      // The last lookup; success here means all five children were found and construction can
      // proceed.
      AppCompatTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      return new ItemSoundListBinding((ConstraintLayout) rootView, ivMediaLock, ivMediaPlay,
          ivMusicCover, ivPayType, tvMusicName);
    }
    // Only reached by a break, so id is always the failed lookup; the NullPointerException message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
