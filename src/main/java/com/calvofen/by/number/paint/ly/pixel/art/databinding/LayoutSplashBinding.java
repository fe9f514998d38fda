/*
 * Gives typed access to the four children of the layout_splash layout, whose root is a
 * ConstraintLayout: two FrameLayouts, an image view and a Guideline. inflate builds the tree and
 * hands it to bind. bind finds each child by ID, stops at the first missing one and throws with
 * its resource name.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSplash1;

  @NonNull
  public final FrameLayout flSplash2;

  @NonNull
  public final ImageView gfBgCenter;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing and serves as an anchor for
   * constraints, yet bind still requires it as a child.
   */
  @NonNull
  public final Guideline glV;

  private LayoutSplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flSplash1,
      @NonNull FrameLayout flSplash2, @NonNull ImageView gfBgCenter, @NonNull Guideline glV) {
    this.rootView = rootView;
    this.flSplash1 = flSplash1;
    this.flSplash2 = flSplash2;
    this.gfBgCenter = gfBgCenter;
    this.glV = glV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    // Lookups follow field order. If flSplash2 and glV are both absent, id stays R.id.flSplash2
    // because the break happens before glV is searched.
    missingId: {
      id = R.id.flSplash1;
      FrameLayout flSplash1 = ViewBindings.findChildViewById(rootView, id);
      if (flSplash1 == null) {
        break missingId;
      }

      id = R.id.flSplash2;
      FrameLayout flSplash2 = ViewBindings.findChildViewById(rootView, id);
      if (flSplash2 == null) {
        break missingId;
      }

      id = R.id.gfBgCenter;
      ImageView gfBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (gfBgCenter == null) {
        break missingId;
      }

      id = R.id.glV;
      Guideline glV = ViewBindings.findChildViewById(rootView, id);
      if (glV == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout.
      return new LayoutSplashBinding((ConstraintLayout) rootView, flSplash1, flSplash2, gfBgCenter,
          glV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
