/*
 * Gives typed access to the RecyclerView inside the item_sound_media_layout tree, whose root is a
 * FrameLayout. inflate builds the tree and passes it to bind, which finds the single required
 * child or throws if it is absent.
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

public final class ItemSoundMediaLayoutBinding implements ViewBinding {
  /**
   * The root view of ItemSoundMediaLayout
   **/
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMediaLayout;

  private ItemSoundMediaLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMediaLayout) {
    this.rootView = rootView;
    this.rvMediaLayout = rvMediaLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundMediaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundMediaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sound_media_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundMediaLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported.
    int id;
    // There is only one lookup, so the ID reported by the exception below can only be
    // R.id.rvMediaLayout.
    missingId: {
      id = R.id.rvMediaLayout;
      RecyclerView rvMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new ItemSoundMediaLayoutBinding((FrameLayout) rootView, rvMediaLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
