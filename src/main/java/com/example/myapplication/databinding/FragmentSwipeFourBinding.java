/*
 * Binds the views of the fragment_swipe_four layout, twenty-three children plus the root, to typed
 * fields. Both inflate overloads inflate the layout and hand its root to bind. bind looks up each
 * child by id in declaration order, and either builds the instance through the private constructor
 * or throws NullPointerException naming the first id it could not find. Because each field is
 * final and assigned once from a checked lookup, a caller holding an instance can use any view
 * without a null check. getRoot returns the top-level ConstraintLayout.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one reference per required child, and bind is the only way to build an instance because
 * the constructor is private.
 */
public final class FragmentSwipeFourBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button type from the loadingbutton library, found by id like the platform views, so the layout
   * must declare that class under this id.
   */
  @NonNull
  public final CircularProgressButton buttonFreeTrial;

  /**
   * A ConstraintLayout nested inside the root. It is distinct from rootView, and views placed
   * inside it are still found by bind, because the lookup searches below each child of the root.
   */
  @NonNull
  public final ConstraintLayout clSupport;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBlur;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final ShapeableImageView imageExclamationMarkRoundWhite;

  @NonNull
  public final ShapeableImageView imageGirlWithPhone;

  @NonNull
  public final ShapeableImageView imgArrowNext;

  @NonNull
  public final MaterialTextView tvAutoRenew;

  @NonNull
  public final MaterialTextView tvAutoRenew1;

  @NonNull
  public final MaterialTextView tvDays6;

  @NonNull
  public final MaterialTextView tvDays6Tag;

  @NonNull
  public final MaterialTextView tvDays7;

  @NonNull
  public final MaterialTextView tvDays7Tag;

  @NonNull
  public final MaterialTextView tvDaysUnlimitedAccess;

  @NonNull
  public final MaterialTextView tvToday;

  @NonNull
  public final MaterialTextView tvTodayTag;

  @NonNull
  public final MaterialTextView tvVpnClean;

  @NonNull
  public final RelativeLayout viewLock;

  @NonNull
  public final RelativeLayout viewNotification;

  @NonNull
  public final RelativeLayout viewStart;

  /**
   * Receives views that bind has already checked to be non-null; the argument order must match the
   * call in bind, since many of these parameters share a type and a swap would still compile.
   */
  private FragmentSwipeFourBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressButton buttonFreeTrial, @NonNull ConstraintLayout clSupport,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBlur,
      @NonNull ShapeableImageView imageCross,
      @NonNull ShapeableImageView imageExclamationMarkRoundWhite,
      @NonNull ShapeableImageView imageGirlWithPhone, @NonNull ShapeableImageView imgArrowNext,
      @NonNull MaterialTextView tvAutoRenew, @NonNull MaterialTextView tvAutoRenew1,
      @NonNull MaterialTextView tvDays6, @NonNull MaterialTextView tvDays6Tag,
      @NonNull MaterialTextView tvDays7, @NonNull MaterialTextView tvDays7Tag,
      @NonNull MaterialTextView tvDaysUnlimitedAccess, @NonNull MaterialTextView tvToday,
      @NonNull MaterialTextView tvTodayTag, @NonNull MaterialTextView tvVpnClean,
      @NonNull RelativeLayout viewLock, @NonNull RelativeLayout viewNotification,
      @NonNull RelativeLayout viewStart) {
    this.rootView = rootView;
    this.buttonFreeTrial = buttonFreeTrial;
    this.clSupport = clSupport;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBlur = imageBlur;
    this.imageCross = imageCross;
    this.imageExclamationMarkRoundWhite = imageExclamationMarkRoundWhite;
    this.imageGirlWithPhone = imageGirlWithPhone;
    this.imgArrowNext = imgArrowNext;
    this.tvAutoRenew = tvAutoRenew;
    this.tvAutoRenew1 = tvAutoRenew1;
    this.tvDays6 = tvDays6;
    this.tvDays6Tag = tvDays6Tag;
    this.tvDays7 = tvDays7;
    this.tvDays7Tag = tvDays7Tag;
    this.tvDaysUnlimitedAccess = tvDaysUnlimitedAccess;
    this.tvToday = tvToday;
    this.tvTodayTag = tvTodayTag;
    this.tvVpnClean = tvVpnClean;
    this.viewLock = viewLock;
    this.viewNotification = viewNotification;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no parent-built LayoutParams, and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static FragmentSwipeFourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwipeFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can build matching LayoutParams. attachToRoot is
    // false so the call returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_swipe_four, parent, false);
    // addView is called on parent here, so a true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view makes bind throw with the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * The given view must be a ConstraintLayout containing all twenty-three ids below, or this
   * method throws.
   */
  @NonNull
  public static FragmentSwipeFourBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Every step assigns id before its lookup, so the id of the failing view survives the break.
    // The checks stop at the first missing view. For example, if viewLock is absent, the first
    // twenty lookups succeed, id is set to R.id.viewLock, control leaves the block, and the error
    // names viewLock while the views already found are discarded.
    missingId: {
      id = R.id.buttonFreeTrial;
      CircularProgressButton buttonFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreeTrial == null) {
        break missingId;
      }

      id = R.id.clSupport;
      ConstraintLayout clSupport = ViewBindings.findChildViewById(rootView, id);
      if (clSupport == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.guideLineTop;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.imageBlur;
      ShapeableImageView imageBlur = ViewBindings.findChildViewById(rootView, id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.imageCross;
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.imageExclamationMarkRoundWhite;
      // Same lookup as the others; the generic return type is inferred from the declared
      // ShapeableImageView, so a different view class under this id fails with ClassCastException
      // rather than null.
      ShapeableImageView imageExclamationMarkRoundWhite = ViewBindings.findChildViewById(rootView, id);
      if (imageExclamationMarkRoundWhite == null) {
        break missingId;
      }

      id = R.id.imageGirlWithPhone;
      ShapeableImageView imageGirlWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (imageGirlWithPhone == null) {
        break missingId;
      }

      id = R.id.imgArrowNext;
      ShapeableImageView imgArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowNext == null) {
        break missingId;
      }

      id = R.id.tvAutoRenew;
      MaterialTextView tvAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenew == null) {
        break missingId;
      }

      id = R.id.tvAutoRenew1;
      MaterialTextView tvAutoRenew1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenew1 == null) {
        break missingId;
      }

      id = R.id.tvDays6;
      MaterialTextView tvDays6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDays6 == null) {
        break missingId;
      }

      id = R.id.tvDays6Tag;
      MaterialTextView tvDays6Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvDays6Tag == null) {
        break missingId;
      }

      id = R.id.tvDays7;
      MaterialTextView tvDays7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDays7 == null) {
        break missingId;
      }

      id = R.id.tvDays7Tag;
      MaterialTextView tvDays7Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvDays7Tag == null) {
        break missingId;
      }

      id = R.id.tvDaysUnlimitedAccess;
      MaterialTextView tvDaysUnlimitedAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysUnlimitedAccess == null) {
        break missingId;
      }

      id = R.id.tvToday;
      MaterialTextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvTodayTag;
      MaterialTextView tvTodayTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTag == null) {
        break missingId;
      }

      // R ids are shared across layouts, so tvVpnClean may also exist in other layouts. The search
      // is limited to rootView, so only this layout's copy is bound.
      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      id = R.id.viewLock;
      RelativeLayout viewLock = ViewBindings.findChildViewById(rootView, id);
      if (viewLock == null) {
        break missingId;
      }

      id = R.id.viewNotification;
      RelativeLayout viewNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewNotification == null) {
        break missingId;
      }

      id = R.id.viewStart;
      RelativeLayout viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast to ConstraintLayout throws
      // ClassCastException if the root is some other type.
      return new FragmentSwipeFourBinding((ConstraintLayout) rootView, buttonFreeTrial, clSupport,
          guideLineEnd, guideLineStart, guideLineTop, imageBlur, imageCross,
          imageExclamationMarkRoundWhite, imageGirlWithPhone, imgArrowNext, tvAutoRenew,
          tvAutoRenew1, tvDays6, tvDays6Tag, tvDays7, tvDays7Tag, tvDaysUnlimitedAccess, tvToday,
          tvTodayTag, tvVpnClean, viewLock, viewNotification, viewStart);
    }
    // Converts the int id to its resource name, so the message names the layout id instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
