/*
 * Binds the fragment_sound_media layout, whose FrameLayout root holds a single RecyclerView.
 * inflate creates the tree and passes its root to bind, which finds the list by id and either
 * returns a binding or throws with the id's name.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;

public final class FragmentSoundMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSoundItem;

  private FragmentSoundMediaBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvSoundItem) {
    this.rootView = rootView;
    this.rvSoundItem = rvSoundItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentSoundMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sound_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvSoundItem;
      // Searches the root's descendants; a view with this id that is not a RecyclerView throws
      // ClassCastException at this assignment instead of yielding null.
      RecyclerView rvSoundItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSoundItem == null) {
        break missingId;
      }

      return new FragmentSoundMediaBinding((FrameLayout) rootView, rvSoundItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
