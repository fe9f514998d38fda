/*
 * Holds typed references into the item_sound_media_1 layout, whose ConstraintLayout root contains
 * two AppCompatImageViews, a TextView and three untyped View children. Callers obtain an instance
 * from either inflate overload or from bind on an existing view; every path ends in bind, which
 * checks the six ids one after another and returns only a binding with all six children present.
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

public final class ItemSoundMedia1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMusicCover;

  @NonNull
  public final AppCompatImageView ivPayType;

  @NonNull
  public final TextView tvSoundName;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vNameLine;

  @NonNull
  public final View vTopLine;

  /**
   * Private and called only from bind, so the six child fields are never null on a returned
   * instance.
   */
  private ItemSoundMedia1Binding(@NonNull ConstraintLayout rootView,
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
  public static ItemSoundMedia1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMedia1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching; a true attachToParent then adds
    // it with addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_sound_media_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMedia1Binding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before every lookup so that, on a break, it names the child
    // that was not found; a layout lacking only tvSoundName breaks at the third lookup with id
    // equal to R.id.tvSoundName after both image views resolved.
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

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException even with all children found.
      return new ItemSoundMedia1Binding((ConstraintLayout) rootView, ivMusicCover, ivPayType,
          tvSoundName, vBottomLine, vNameLine, vTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
