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
 * Typed view references for R.layout.layout_reward_tips_2 (a tip over a reward-locked picture), set once by bind().
 */
public final class LayoutRewardTips2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView rewardTipsTv;

  private LayoutRewardTips2Binding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView rewardTipsTv) {
    this.rootView = rootView;
    this.rewardTipsTv = rewardTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardTips2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reward_tips_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardTips2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rewardTipsTv;
      RoundTextView rewardTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardTipsTv == null) {
        break missingId;
      }

      return new LayoutRewardTips2Binding((ConstraintLayout) rootView, rewardTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
