/*
 * Binds the item_home_calendar_2 layout, giving typed access to eight child views under a
 * ConstraintLayout root. inflate creates the tree and bind resolves the ids in declaration order.
 * bind returns a binding only when all eight are found; otherwise it throws, naming the first id
 * it could not find.
 */
package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvofen.by.number.paint.ly.pixel.art.R;
import com.obtetro.coloringbynumber.view.round.RoundView;

public final class ItemHomeCalendar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarDate;

  @NonNull
  public final ConstraintLayout clTemplateContent;

  /**
   * Declared as ImageView, so any ImageView subclass with this id is accepted, unlike the two
   * AppCompatImageView fields below, which need that class or a subclass.
   */
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatImageView ivTemplatePayType;

  @NonNull
  public final AppCompatImageView ivWorkFinishMark;

  @NonNull
  public final AppCompatTextView tvCalendarDate;

  @NonNull
  public final AppCompatTextView tvWorkColorProgress;

  @NonNull
  public final RoundView vMask;

  /**
   * Only bind calls this, and only after all eight lookups have returned non-null.
   */
  private ItemHomeCalendar2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarDate, @NonNull ConstraintLayout clTemplateContent,
      @NonNull ImageView ivCover, @NonNull AppCompatImageView ivTemplatePayType,
      @NonNull AppCompatImageView ivWorkFinishMark, @NonNull AppCompatTextView tvCalendarDate,
      @NonNull AppCompatTextView tvWorkColorProgress, @NonNull RoundView vMask) {
    this.rootView = rootView;
    this.clCalendarDate = clCalendarDate;
    this.clTemplateContent = clTemplateContent;
    this.ivCover = ivCover;
    this.ivTemplatePayType = ivTemplatePayType;
    this.ivWorkFinishMark = ivWorkFinishMark;
    this.tvCalendarDate = tvCalendarDate;
    this.tvWorkColorProgress = tvWorkColorProgress;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: no parent, no layout params from one, and no attachment.
   */
  @NonNull
  public static ItemHomeCalendar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCalendar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. Passing true would make inflate return parent instead
    // of the layout root, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.item_home_calendar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCalendar2Binding bind(@NonNull View rootView) {
    // Only the id of the current lookup is kept, and a failed lookup breaks past the remaining
    // ones, so a layout missing both ivCover and vMask reports only ivCover.
    int id;
    missingId: {
      id = R.id.clCalendarDate;
      ConstraintLayout clCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarDate == null) {
        break missingId;
      }

      id = R.id.clTemplateContent;
      ConstraintLayout clTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (clTemplateContent == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTemplatePayType;
      AppCompatImageView ivTemplatePayType = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatePayType == null) {
        break missingId;
      }

      id = R.id.ivWorkFinishMark;
      AppCompatImageView ivWorkFinishMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkFinishMark == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      AppCompatTextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvWorkColorProgress;
      AppCompatTextView tvWorkColorProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkColorProgress == null) {
        break missingId;
      }

      id = R.id.vMask;
      // This is the last check; reaching the return below means every id resolved to a view of its
      // declared class.
      RoundView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      return new ItemHomeCalendar2Binding((ConstraintLayout) rootView, clCalendarDate,
          clTemplateContent, ivCover, ivTemplatePayType, ivWorkFinishMark, tvCalendarDate,
          tvWorkColorProgress, vMask);
    }
    // A missing view is reported as a NullPointerException whose message joins the fixed text with
    // the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
