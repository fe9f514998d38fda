/*
 * Wraps the inflated item_home_lib_package layout, a ConstraintLayout root with a RecyclerView and
 * a text view, so callers read typed final fields instead of calling findViewById. Both inflate
 * overloads end in bind, which looks each child up once and builds the object.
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

/**
 * The private constructor is reached only from bind, after both lookups succeed, so no field of an
 * instance is ever null.
 */
public final class ItemHomeLibPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final AppCompatTextView tvPackageName;

  private ItemHomeLibPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPackage, @NonNull AppCompatTextView tvPackageName) {
    this.rootView = rootView;
    this.rvPackage = rvPackage;
    this.tvPackageName = tvPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLibPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLibPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done by hand
    // below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_home_lib_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLibPackageBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so a break leaves it naming the first child not
    // found; for example a missing tvPackageName breaks with id holding R.id.tvPackageName.
    missingId: {
      id = R.id.rvPackage;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      AppCompatTextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      return new ItemHomeLibPackageBinding((ConstraintLayout) rootView, rvPackage, tvPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
