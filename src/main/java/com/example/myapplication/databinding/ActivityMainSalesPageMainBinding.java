/*
 * Binds the views of the activity_main_sales_page_main layout to final fields, so code that drives
 * that screen reaches each view without its own id lookups. inflate builds the tree from the
 * layout and passes it to bind, which resolves all twenty-two child ids in a fixed order. A
 * missing one stops the process with an exception naming it; otherwise the private constructor
 * stores every view. Because every field is required, a returned instance never holds a null view.
 * getRoot gives back the ConstraintLayout root that the caller attaches to the window or to a
 * parent.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class ActivityMainSalesPageMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressButton buttonCountine;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView image140Premium;

  @NonNull
  public final ShapeableImageView imageFastConnect;

  @NonNull
  public final ShapeableImageView imageMarkWhite;

  @NonNull
  public final ShapeableImageView imageWithZeroAd;

  @NonNull
  public final ShapeableImageView imgArrowNext;

  /**
   * Held as a LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout itemInflate;

  @NonNull
  public final MaterialTextView tv140Premium;

  @NonNull
  public final MaterialTextView tvAdMilitaryEncryption;

  @NonNull
  public final MaterialTextView tvAutoRenewCancelAnyTime;

  @NonNull
  public final MaterialTextView tvFastConnect;

  @NonNull
  public final MaterialTextView tvPremiumFeatures;

  @NonNull
  public final MaterialTextView tvRestore;

  /**
   * Typed as ShapeableImageView, so callers handle it as an image view and not as a text view.
   */
  @NonNull
  public final ShapeableImageView tvSkip;

  @NonNull
  public final MaterialTextView tvWithZeroAd;

  /**
   * One of four nested ConstraintLayout containers; findChildViewById searches descendants, so
   * views inside these containers are found from the root just like direct children.
   */
  @NonNull
  public final ConstraintLayout view140Premium;

  @NonNull
  public final ConstraintLayout viewAdMilitaryEncryption;

  @NonNull
  public final ConstraintLayout viewFastConnect;

  @NonNull
  public final ConstraintLayout viewWithZeroAd;

  /**
   * Called only by bind after all twenty-two lookups returned a view, so each NonNull field is
   * filled in every instance.
   */
  private ActivityMainSalesPageMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressButton buttonCountine, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView image140Premium, @NonNull ShapeableImageView imageFastConnect,
      @NonNull ShapeableImageView imageMarkWhite, @NonNull ShapeableImageView imageWithZeroAd,
      @NonNull ShapeableImageView imgArrowNext, @NonNull LinearLayout itemInflate,
      @NonNull MaterialTextView tv140Premium, @NonNull MaterialTextView tvAdMilitaryEncryption,
      @NonNull MaterialTextView tvAutoRenewCancelAnyTime, @NonNull MaterialTextView tvFastConnect,
      @NonNull MaterialTextView tvPremiumFeatures, @NonNull MaterialTextView tvRestore,
      @NonNull ShapeableImageView tvSkip, @NonNull MaterialTextView tvWithZeroAd,
      @NonNull ConstraintLayout view140Premium, @NonNull ConstraintLayout viewAdMilitaryEncryption,
      @NonNull ConstraintLayout viewFastConnect, @NonNull ConstraintLayout viewWithZeroAd) {
    this.rootView = rootView;
    this.buttonCountine = buttonCountine;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.image140Premium = image140Premium;
    this.imageFastConnect = imageFastConnect;
    this.imageMarkWhite = imageMarkWhite;
    this.imageWithZeroAd = imageWithZeroAd;
    this.imgArrowNext = imgArrowNext;
    this.itemInflate = itemInflate;
    this.tv140Premium = tv140Premium;
    this.tvAdMilitaryEncryption = tvAdMilitaryEncryption;
    this.tvAutoRenewCancelAnyTime = tvAutoRenewCancelAnyTime;
    this.tvFastConnect = tvFastConnect;
    this.tvPremiumFeatures = tvPremiumFeatures;
    this.tvRestore = tvRestore;
    this.tvSkip = tvSkip;
    this.tvWithZeroAd = tvWithZeroAd;
    this.view140Premium = view140Premium;
    this.viewAdMilitaryEncryption = viewAdMilitaryEncryption;
    this.viewFastConnect = viewFastConnect;
    this.viewWithZeroAd = viewWithZeroAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSalesPageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, which leaves the root's XML layout params unresolved; prefer
    // the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSalesPageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root view even when a parent is given; the parent
    // only contributes layout params at this step.
    View root = inflater.inflate(R.layout.activity_main_sales_page_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise addView is called on
      // null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSalesPageMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in `id`.
    int id;
    missingId: {
      // Each required lookup first stores its id, so a break at any point leaves that id available
      // for the error message after the block.
      id = R.id.buttonCountine;
      CircularProgressButton buttonCountine = ViewBindings.findChildViewById(rootView, id);
      if (buttonCountine == null) {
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

      id = R.id.image140Premium;
      ShapeableImageView image140Premium = ViewBindings.findChildViewById(rootView, id);
      if (image140Premium == null) {
        break missingId;
      }

      id = R.id.imageFastConnect;
      ShapeableImageView imageFastConnect = ViewBindings.findChildViewById(rootView, id);
      if (imageFastConnect == null) {
        break missingId;
      }

      id = R.id.imageMarkWhite;
      ShapeableImageView imageMarkWhite = ViewBindings.findChildViewById(rootView, id);
      if (imageMarkWhite == null) {
        break missingId;
      }

      id = R.id.imageWithZeroAd;
      ShapeableImageView imageWithZeroAd = ViewBindings.findChildViewById(rootView, id);
      if (imageWithZeroAd == null) {
        break missingId;
      }

      id = R.id.imgArrowNext;
      ShapeableImageView imgArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowNext == null) {
        break missingId;
      }

      id = R.id.itemInflate;
      LinearLayout itemInflate = ViewBindings.findChildViewById(rootView, id);
      if (itemInflate == null) {
        break missingId;
      }

      id = R.id.tv140Premium;
      MaterialTextView tv140Premium = ViewBindings.findChildViewById(rootView, id);
      if (tv140Premium == null) {
        break missingId;
      }

      id = R.id.tvAdMilitaryEncryption;
      MaterialTextView tvAdMilitaryEncryption = ViewBindings.findChildViewById(rootView, id);
      if (tvAdMilitaryEncryption == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewCancelAnyTime;
      MaterialTextView tvAutoRenewCancelAnyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewCancelAnyTime == null) {
        break missingId;
      }

      id = R.id.tvFastConnect;
      MaterialTextView tvFastConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvFastConnect == null) {
        break missingId;
      }

      id = R.id.tvPremiumFeatures;
      MaterialTextView tvPremiumFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumFeatures == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      MaterialTextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      // Looked up with the tvSkip id but assigned to a ShapeableImageView; a view of an unrelated
      // type under this id fails the assignment at run time with a ClassCastException.
      id = R.id.tvSkip;
      ShapeableImageView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWithZeroAd;
      MaterialTextView tvWithZeroAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWithZeroAd == null) {
        break missingId;
      }

      id = R.id.view140Premium;
      ConstraintLayout view140Premium = ViewBindings.findChildViewById(rootView, id);
      if (view140Premium == null) {
        break missingId;
      }

      id = R.id.viewAdMilitaryEncryption;
      ConstraintLayout viewAdMilitaryEncryption = ViewBindings.findChildViewById(rootView, id);
      if (viewAdMilitaryEncryption == null) {
        break missingId;
      }

      id = R.id.viewFastConnect;
      ConstraintLayout viewFastConnect = ViewBindings.findChildViewById(rootView, id);
      if (viewFastConnect == null) {
        break missingId;
      }

      id = R.id.viewWithZeroAd;
      ConstraintLayout viewWithZeroAd = ViewBindings.findChildViewById(rootView, id);
      if (viewWithZeroAd == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here after all lookups have already succeeded.
      return new ActivityMainSalesPageMainBinding((ConstraintLayout) rootView, buttonCountine,
          guideLineEnd, guideLineStart, guideLineTop, image140Premium, imageFastConnect,
          imageMarkWhite, imageWithZeroAd, imgArrowNext, itemInflate, tv140Premium,
          tvAdMilitaryEncryption, tvAutoRenewCancelAnyTime, tvFastConnect, tvPremiumFeatures,
          tvRestore, tvSkip, tvWithZeroAd, view140Premium, viewAdMilitaryEncryption,
          viewFastConnect, viewWithZeroAd);
    }
    // Reached only after a break; for example, if viewFastConnect is absent, id equals
    // R.id.viewFastConnect and getResourceName returns a name of the form
    // package:id/viewFastConnect.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing during bind reports a mismatch between layout and binding when the screen is
    // created, rather than leaving a null field to fail at some later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
