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
import com.obtetro.coloringbynumber.view.round.RoundTextView;

/**
 * Typed view references for R.layout.include_network_error_view (a picture that could not be opened), set once by bind().
 */
public final class IncludeNetworkErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView networkErrorTv;

  @NonNull
  public final RoundTextView networkErrorRetryTv;

  private IncludeNetworkErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView networkErrorTv, @NonNull RoundTextView networkErrorRetryTv) {
    this.rootView = rootView;
    this.networkErrorTv = networkErrorTv;
    this.networkErrorRetryTv = networkErrorRetryTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNetworkErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_network_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNetworkErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.networkErrorTv;
      TextView networkErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorTv == null) {
        break missingId;
      }

      id = R.id.networkErrorRetryTv;
      RoundTextView networkErrorRetryTv = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorRetryTv == null) {
        break missingId;
      }

      return new IncludeNetworkErrorViewBinding((ConstraintLayout) rootView, networkErrorTv, networkErrorRetryTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
