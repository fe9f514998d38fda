/*
 * Inflates the view_stub_svg_path layout, or binds an existing root, and holds its single
 * PathProView child alongside the root, which must be a ConstraintLayout. bind looks up that one
 * id and throws a NullPointerException naming it when it is absent, so any instance that exists
 * has both references set.
 */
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
import com.obtetro.coloringbynumber.view.PathProView;

public final class ViewStubSvgPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PathProView pathView;

  private ViewStubSvgPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull PathProView pathView) {
    this.rootView = rootView;
    this.pathView = pathView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubSvgPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubSvgPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the layout is inflated unattached and added to parent only
    // when attachToParent is true. A true value then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_stub_svg_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubSvgPathBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // With a single lookup, a break here can only mean pathView was not found, so the exception
    // message always names that id.
    missingId: {
      id = R.id.pathView;
      PathProView pathView = ViewBindings.findChildViewById(rootView, id);
      if (pathView == null) {
        break missingId;
      }

      return new ViewStubSvgPathBinding((ConstraintLayout) rootView, pathView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
