package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.round.RoundTextView;

/**
 * Typed view references for R.layout.include_props_hint_start (a hint at the start of coloring), set once by bind().
 */
public final class IncludePropsHintStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView propsHintStartTv;

  private IncludePropsHintStartBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView propsHintStartTv) {
    this.rootView = rootView;
    this.propsHintStartTv = propsHintStartTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePropsHintStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePropsHintStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_props_hint_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePropsHintStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.propsHintStartTv;
      RoundTextView propsHintStartTv = ViewBindings.findChildViewById(rootView, id);
      if (propsHintStartTv == null) {
        break missingId;
      }

      return new IncludePropsHintStartBinding((ConstraintLayout) rootView, propsHintStartTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
