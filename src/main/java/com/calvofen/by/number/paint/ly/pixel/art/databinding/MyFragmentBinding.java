/*
 * Inflates or wraps the my_fragment layout and holds a typed reference to each of its seventeen
 * named child views plus the root ConstraintLayout. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every child by resource ID in a fixed order and only then calls
 * the private constructor, so an instance exists only when every view was found. If a view is
 * missing, bind throws a NullPointerException naming that resource instead of returning a partial
 * binding.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.tabs.TabLayout;
import com.obtetro.coloringbynumber.view.round.RoundView;

import me.grantland.widget.AutofitTextView;

public final class MyFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, readable only through getRoot, which fulfils the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clMiddle;

  @NonNull
  public final AutofitTextView fragmentMyPaintLyTitle;

  @NonNull
  public final AutofitTextView getProButton;

  @NonNull
  public final AppCompatImageView idSettingNew;

  @NonNull
  public final AppCompatImageView ivProIcon;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final AutofitTextView myFragmentProExpireTime;

  @NonNull
  public final ImageView paintProIcon;

  @NonNull
  public final AutofitTextView tvDesDes;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout userTopRl;

  @NonNull
  public final TabLayout uwTabs;

  @NonNull
  public final ViewPager uwViewPager;

  @NonNull
  public final View vSpace;

  @NonNull
  public final RoundView vTaskRedDot;

  private MyFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clCard,
      @NonNull ConstraintLayout clMiddle, @NonNull AutofitTextView fragmentMyPaintLyTitle,
      @NonNull AutofitTextView getProButton, @NonNull AppCompatImageView idSettingNew,
      @NonNull AppCompatImageView ivProIcon, @NonNull ImageView ivTask,
      @NonNull AutofitTextView myFragmentProExpireTime, @NonNull ImageView paintProIcon,
      @NonNull AutofitTextView tvDesDes, @NonNull TextView tvTask, @NonNull AppCompatTextView tvTitle,
      @NonNull ConstraintLayout userTopRl, @NonNull TabLayout uwTabs, @NonNull ViewPager uwViewPager,
      @NonNull View vSpace, @NonNull RoundView vTaskRedDot) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clMiddle = clMiddle;
    this.fragmentMyPaintLyTitle = fragmentMyPaintLyTitle;
    this.getProButton = getProButton;
    this.idSettingNew = idSettingNew;
    this.ivProIcon = ivProIcon;
    this.ivTask = ivTask;
    this.myFragmentProExpireTime = myFragmentProExpireTime;
    this.paintProIcon = paintProIcon;
    this.tvDesDes = tvDesDes;
    this.tvTask = tvTask;
    this.tvTitle = tvTitle;
    this.userTopRl = userTopRl;
    this.uwTabs = uwTabs;
    this.uwViewPager = uwViewPager;
    this.vSpace = vSpace;
    this.vTaskRedDot = vTaskRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent still
    // supplies the root's layout params, and attaching happens separately below, so bind always
    // receives the layout's own root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the ID of the
    // view that was not found.
    int id;
    // Labeled block: any missing view breaks out to the error path that follows, skipping
    // construction; the block can only end by breaking or by the return at its bottom.
    missingId: {
      id = R.id.clCard;
      // Only the children of rootView are searched. Because lookups run in this fixed order, only
      // the first missing view is reported: if clCard is found but clMiddle is not, the exception
      // names clMiddle and the later views are never checked.
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.clMiddle;
      ConstraintLayout clMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clMiddle == null) {
        break missingId;
      }

      id = R.id.fragment_my_paint_ly_title;
      AutofitTextView fragmentMyPaintLyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPaintLyTitle == null) {
        break missingId;
      }

      id = R.id.get_pro_button;
      AutofitTextView getProButton = ViewBindings.findChildViewById(rootView, id);
      if (getProButton == null) {
        break missingId;
      }

      id = R.id.id_setting_new;
      AppCompatImageView idSettingNew = ViewBindings.findChildViewById(rootView, id);
      if (idSettingNew == null) {
        break missingId;
      }

      id = R.id.ivProIcon;
      AppCompatImageView ivProIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProIcon == null) {
        break missingId;
      }

      id = R.id.ivTask;
      ImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.my_fragment_pro_expire_time;
      AutofitTextView myFragmentProExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (myFragmentProExpireTime == null) {
        break missingId;
      }

      id = R.id.paintProIcon;
      ImageView paintProIcon = ViewBindings.findChildViewById(rootView, id);
      if (paintProIcon == null) {
        break missingId;
      }

      id = R.id.tvDesDes;
      AutofitTextView tvDesDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDesDes == null) {
        break missingId;
      }

      id = R.id.tvTask;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_top_rl;
      ConstraintLayout userTopRl = ViewBindings.findChildViewById(rootView, id);
      if (userTopRl == null) {
        break missingId;
      }

      id = R.id.uw_tabs;
      TabLayout uwTabs = ViewBindings.findChildViewById(rootView, id);
      if (uwTabs == null) {
        break missingId;
      }

      id = R.id.uw_view_pager;
      ViewPager uwViewPager = ViewBindings.findChildViewById(rootView, id);
      if (uwViewPager == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.vTaskRedDot;
      RoundView vTaskRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vTaskRedDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top of the passed tree is not a
      // ConstraintLayout; every child lookup has already succeeded by this point.
      return new MyFragmentBinding((ConstraintLayout) rootView, clCard, clMiddle,
          fragmentMyPaintLyTitle, getProButton, idSettingNew, ivProIcon, ivTask,
          myFragmentProExpireTime, paintProIcon, tvDesDes, tvTask, tvTitle, userTopRl, uwTabs,
          uwViewPager, vSpace, vTaskRedDot);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name to make the
    // message readable; a missing vSpace, for example, gives a message ending in id/vSpace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
