package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

/** Typed references for R.layout.dialog_guide: the rating sheet's three faces. */
public final class DialogGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogGuideBadIconTv;

  @NonNull
  public final TextView dialogGuideGoodIconTv;

  @NonNull
  public final TextView dialogGuideNormalIconTv;

  private DialogGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogGuideBadIconTv, @NonNull TextView dialogGuideGoodIconTv,
      @NonNull TextView dialogGuideNormalIconTv) {
    this.rootView = rootView;
    this.dialogGuideBadIconTv = dialogGuideBadIconTv;
    this.dialogGuideGoodIconTv = dialogGuideGoodIconTv;
    this.dialogGuideNormalIconTv = dialogGuideNormalIconTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // The first failed lookup breaks out, and its id is kept for the error message.
    int id;
    missingId: {
      id = R.id.dialogGuideBadIconTv;
      TextView dialogGuideBadIconTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGuideBadIconTv == null) {
        break missingId;
      }

      id = R.id.dialogGuideGoodIconTv;
      TextView dialogGuideGoodIconTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGuideGoodIconTv == null) {
        break missingId;
      }

      id = R.id.dialogGuideNormalIconTv;
      TextView dialogGuideNormalIconTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogGuideNormalIconTv == null) {
        break missingId;
      }

      return new DialogGuideBinding((ConstraintLayout) rootView, dialogGuideBadIconTv,
          dialogGuideGoodIconTv, dialogGuideNormalIconTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
