/*
 * Binds the item_home_calendar_1_1 layout, keeping thirteen typed child references under a
 * ConstraintLayout root. bind walks the ids in field order and stops at the first one not found,
 * so the constructor runs only with every reference set. inflate just creates the tree and
 * delegates to bind.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.obtetro.coloringbynumber.view.round.RoundView;

public final class ItemHomeCalendar11Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarDate;

  /**
   * Guidelines are views inside the ConstraintLayout, so bind finds them by id like any other
   * child, and they must exist too.
   */
  @NonNull
  public final Guideline guideLineVertical;

  @NonNull
  public final Guideline guideLineVertical2;

  @NonNull
  public final Guideline guideLineVertical3;

  @NonNull
  public final Guideline guideLineVertical4;

  @NonNull
  public final AppCompatImageView ivCalendarBg;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ShapeableImageView ivResCover;

  @NonNull
  public final AppCompatTextView tvCalendarDate;

  @NonNull
  public final AppCompatTextView tvCalendarSlogan;

  @NonNull
  public final AppCompatTextView tvMonth;

  /**
   * Typed as a plain View, so a view of any class with this id passes the cast in bind.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final RoundView vMask;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ItemHomeCalendar11Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarDate, @NonNull Guideline guideLineVertical,
      @NonNull Guideline guideLineVertical2, @NonNull Guideline guideLineVertical3,
      @NonNull Guideline guideLineVertical4, @NonNull AppCompatImageView ivCalendarBg,
      @NonNull ShapeableImageView ivCover, @NonNull ShapeableImageView ivResCover,
      @NonNull AppCompatTextView tvCalendarDate, @NonNull AppCompatTextView tvCalendarSlogan,
      @NonNull AppCompatTextView tvMonth, @NonNull View vBottom, @NonNull RoundView vMask) {
    this.rootView = rootView;
    this.clCalendarDate = clCalendarDate;
    this.guideLineVertical = guideLineVertical;
    this.guideLineVertical2 = guideLineVertical2;
    this.guideLineVertical3 = guideLineVertical3;
    this.guideLineVertical4 = guideLineVertical4;
    this.ivCalendarBg = ivCalendarBg;
    this.ivCover = ivCover;
    this.ivResCover = ivResCover;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCalendarSlogan = tvCalendarSlogan;
    this.tvMonth = tvMonth;
    this.vBottom = vBottom;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCalendar11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The inflater is never asked to attach,
   * so addView below is the one place the root joins parent.
   */
  @NonNull
  public static ItemHomeCalendar11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_calendar_1_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCalendar11Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that a break leaves it at the failing one. For
    // instance, if only tvMonth is missing, the ten earlier lookups succeed and the message names
    // tvMonth.
    int id;
    missingId: {
      id = R.id.clCalendarDate;
      // findChildViewById looks among the root's descendants, not at the root itself; a found view
      // of another class makes the implicit cast throw ClassCastException.
      ConstraintLayout clCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarDate == null) {
        break missingId;
      }

      id = R.id.guideLineVertical;
      Guideline guideLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical == null) {
        break missingId;
      }

      id = R.id.guideLineVertical2;
      Guideline guideLineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical2 == null) {
        break missingId;
      }

      id = R.id.guideLineVertical3;
      Guideline guideLineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical3 == null) {
        break missingId;
      }

      id = R.id.guideLineVertical4;
      Guideline guideLineVertical4 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVertical4 == null) {
        break missingId;
      }

      id = R.id.ivCalendarBg;
      AppCompatImageView ivCalendarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivResCover;
      ShapeableImageView ivResCover = ViewBindings.findChildViewById(rootView, id);
      if (ivResCover == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      AppCompatTextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvCalendarSlogan;
      AppCompatTextView tvCalendarSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarSlogan == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vMask;
      RoundView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root cast happens here, after all thirteen lookups, so a root that is not a
      // ConstraintLayout fails only once every child is present.
      return new ItemHomeCalendar11Binding((ConstraintLayout) rootView, clCalendarDate,
          guideLineVertical, guideLineVertical2, guideLineVertical3, guideLineVertical4,
          ivCalendarBg, ivCover, ivResCover, tvCalendarDate, tvCalendarSlogan, tvMonth, vBottom,
          vMask);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception text
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
