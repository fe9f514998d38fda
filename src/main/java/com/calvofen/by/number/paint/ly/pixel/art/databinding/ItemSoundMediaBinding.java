/*
 * Gives typed access to the six child views of the item_sound_media layout, whose root is a
 * ConstraintLayout. inflate builds the view tree from that layout and hands it to bind, and bind
 * can also be called on a tree inflated elsewhere. bind resolves every child before the private
 * constructor runs, so any binding it returns has all fields set. A missing child ends in an
 * exception instead.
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

public final class ItemSoundMediaBinding implements ViewBinding {
  /**
   * The root view of ItemSoundMedia
   **/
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
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private ItemSoundMediaBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSoundMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only to build fitting layout params.
    // Attaching is done by the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_sound_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMediaBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    // Each step sets id before its search, so a break leaves id naming the view that was not
    // found. For example, if ivMusicCover and ivPayType exist but tvSoundName does not, id ends as
    // R.id.tvSoundName and the two found views are dropped.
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

      return new ItemSoundMediaBinding((ConstraintLayout) rootView, ivMusicCover, ivPayType,
          tvSoundName, vBottomLine, vNameLine, vTopLine);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/tvSoundName for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
