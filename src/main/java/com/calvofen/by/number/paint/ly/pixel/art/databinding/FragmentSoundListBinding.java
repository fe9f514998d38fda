/*
 * Holds typed references to the root and four child views of the fragment_sound_list layout.
 * inflate builds the view tree and hands its root to bind. bind looks up each child by id in a
 * fixed order and calls the private constructor only once all are found; otherwise it throws,
 * naming the first id it could not find. The fields are final and set once.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.round.RoundConstraintLayout;
import com.obtetro.coloringbynumber.view.round.RoundView;

public final class FragmentSoundListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the root view itself here, so clAA and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clAA;

  @NonNull
  public final RoundConstraintLayout clBottom;

  @NonNull
  public final RoundView ivDrag;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  private FragmentSoundListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAA, @NonNull RoundConstraintLayout clBottom,
      @NonNull RoundView ivDrag, @NonNull RecyclerView rvMusic,
      @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.clAA = clAA;
    this.clBottom = clBottom;
    this.ivDrag = ivDrag;
    this.rvMusic = rvMusic;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and addView below
    // does the attaching; with attachToParent true and parent null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sound_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout clAA = (ConstraintLayout) rootView;

      id = R.id.clBottom;
      RoundConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      RoundView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      AppCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new FragmentSoundListBinding((ConstraintLayout) rootView, clAA, clBottom, ivDrag,
          rvMusic, tvDialogTitle);
    }
    // Reached only by a break, with id left at the lookup that failed; if ivDrag is absent, the
    // message ends with its resource name, in the form package:id/ivDrag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
