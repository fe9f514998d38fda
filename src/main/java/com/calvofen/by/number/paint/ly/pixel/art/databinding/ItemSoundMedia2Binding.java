/*
 * Gives typed access to the children of the item_sound_media_2 layout: a ConstraintLayout root,
 * two image views, a TextView and three plain Views. Either inflate overload produces the root and
 * hands it to bind, which looks up the six ids in order and constructs the binding, or throws
 * naming the first id it could not find, so a caller never receives a partly filled object.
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

public final class ItemSoundMedia2Binding implements ViewBinding {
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

  private ItemSoundMedia2Binding(@NonNull ConstraintLayout rootView,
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
  public static ItemSoundMedia2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMedia2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the parent only contributes layout params during inflation; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_sound_media_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMedia2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed from ivMusicCover to vTopLine; when vNameLine is the first one missing, the
    // break leaves id at R.id.vNameLine and vTopLine is skipped.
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

      // Reached only after all six lookups returned non-null, so the constructed binding has no
      // null fields.
      return new ItemSoundMedia2Binding((ConstraintLayout) rootView, ivMusicCover, ivPayType,
          tvSoundName, vBottomLine, vNameLine, vTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name of the id recorded before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
