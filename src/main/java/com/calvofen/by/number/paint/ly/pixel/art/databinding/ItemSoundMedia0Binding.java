/*
 * Binds the item_sound_media_0 layout: a ConstraintLayout root whose two image views, one TextView
 * and three plain View children are exposed as public final fields. Inflation goes through the
 * three-argument inflate, which inflates without attaching, optionally adds the root to a parent,
 * and passes it to bind; bind finds the six children in field order and builds the object only
 * when all exist.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class ItemSoundMedia0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMusicCover;

  @NonNull
  public final AppCompatImageView ivPayType;

  @NonNull
  public final TextView tvSoundName;

  /**
   * Typed as plain View, as are vNameLine and vTopLine, so callers get only the base View API on
   * these three fields.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vNameLine;

  @NonNull
  public final View vTopLine;

  private ItemSoundMedia0Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMusicCover, @NonNull AppCompatImageView ivPayType,
      @NonNull TextView tvSoundName, @NonNull View vBottomLine, @NonNull View vNameLine,
      @NonNull View vTopLine) {
    this.rootView = rootView;
    this.ivMusicCover = ivMusicCover;
    this.ivPayType = ivPayType;
    this.tvSoundName = tvSoundName;
    this.vBottomLine = vBottomLine;
    this.vNameLine = vNameLine;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundMedia0Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMedia0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent keeps its layout params on the root; attachToParent true needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_sound_media_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMedia0Binding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips construction; for example, if vBottomLine is absent, id holds
    // R.id.vBottomLine and vNameLine and vTopLine are never looked up.
    missingId: {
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

      id = R.id.tvSoundName;
      TextView tvSoundName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundName == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vNameLine;
      View vNameLine = ViewBindings.findChildViewById(rootView, id);
      if (vNameLine == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      return new ItemSoundMedia0Binding((ConstraintLayout) rootView, ivMusicCover, ivPayType,
          tvSoundName, vBottomLine, vNameLine, vTopLine);
    }
    // The id left by the failed lookup becomes a resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
