/*
 * Gives typed access to the views of the item_user_work layout: the ConstraintLayout root, a
 * nested ConstraintLayout, two image views and three text views. bind checks five children by ID
 * and takes the root itself as clTemplateRoot, so rootView and clTemplateRoot end up as the same
 * object. inflate builds the tree and routes it through bind, so both entry points apply the same
 * checks.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class ItemUserWorkBinding implements ViewBinding {
  /**
   * Holds the same view as clTemplateRoot, and getRoot returns it through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID as a descendant of the root, so it is a different view from clTemplateRoot.
   */
  @NonNull
  public final ConstraintLayout clTemplateContent;

  /**
   * The root view of ItemUserWork
   **/
  @NonNull
  public final ConstraintLayout clTemplateRoot;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivWorkFinishMark;

  @NonNull
  public final AppCompatTextView tvDebugResName;

  @NonNull
  public final AppCompatTextView tvTestPosition;

  @NonNull
  public final AppCompatTextView tvWorkColorProgress;

  /**
   * Receives the root twice, as rootView and clTemplateRoot; only bind calls it.
   */
  private ItemUserWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTemplateContent, @NonNull ConstraintLayout clTemplateRoot,
      @NonNull ImageView ivCover, @NonNull AppCompatImageView ivWorkFinishMark,
      @NonNull AppCompatTextView tvDebugResName, @NonNull AppCompatTextView tvTestPosition,
      @NonNull AppCompatTextView tvWorkColorProgress) {
    this.rootView = rootView;
    this.clTemplateContent = clTemplateContent;
    this.clTemplateRoot = clTemplateRoot;
    this.ivCover = ivCover;
    this.ivWorkFinishMark = ivWorkFinishMark;
    this.tvDebugResName = tvDebugResName;
    this.tvTestPosition = tvTestPosition;
    this.tvWorkColorProgress = tvWorkColorProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserWorkBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    // Lookups run in field order and stop at the first null. With tvDebugResName missing, id is
    // R.id.tvDebugResName when the block is left, and the checks for tvTestPosition and
    // tvWorkColorProgress never run.
    missingId: {
      id = R.id.clTemplateContent;
      ConstraintLayout clTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateContent == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view. The cast sits after the
      // clTemplateContent check, so a missing clTemplateContent reports its ID before a
      // non-ConstraintLayout root could throw ClassCastException.
      ConstraintLayout clTemplateRoot = (ConstraintLayout) rootView;

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivWorkFinishMark;
      AppCompatImageView ivWorkFinishMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkFinishMark == null) {
        break missingId;
      }

      id = R.id.tvDebugResName;
      AppCompatTextView tvDebugResName = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugResName == null) {
        break missingId;
      }

      id = R.id.tvTestPosition;
      AppCompatTextView tvTestPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvTestPosition == null) {
        break missingId;
      }

      id = R.id.tvWorkColorProgress;
      AppCompatTextView tvWorkColorProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkColorProgress == null) {
        break missingId;
      }

      return new ItemUserWorkBinding((ConstraintLayout) rootView, clTemplateContent,
          clTemplateRoot, ivCover, ivWorkFinishMark, tvDebugResName, tvTestPosition,
          tvWorkColorProgress);
    }
    // Reached only through a break, with id holding the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
