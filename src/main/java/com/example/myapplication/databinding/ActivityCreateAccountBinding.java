/*
 * Binds the activity_create_account layout to typed fields, including a nested binding for an
 * included loading layout. inflate builds the tree and passes its root to bind. bind resolves each
 * id in constructor order and hands the results to a private constructor. Two guidelines are
 * optional: they are stored as possibly null. Every other view is required, and the first one
 * missing ends bind with a NullPointerException naming its id.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and is set once by the private constructor, so instances come only from
 * bind.
 */
public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btApple;

  @NonNull
  public final MaterialTextView btContinue;

  @NonNull
  public final MaterialTextView btGoogle;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineEndParent;

  /**
   * Nullable, unlike the other fields: bind stores whatever the lookup returns, so callers must
   * check this for null before using it.
   */
  @Nullable
  public final Guideline guideLineEndSecondChild;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineStartParent;

  /**
   * Same contract as guideLineEndSecondChild: may be null, and is never checked by bind.
   */
  @Nullable
  public final Guideline guideLineStartSecondChild;

  @NonNull
  public final Guideline guideLineTopParent;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final ShapeableImageView imageLogo;

  @NonNull
  public final ShapeableImageView imageQuestionMark;

  /**
   * Nested binding built from the included layout's root; its own views are reached as
   * includeLoading fields.
   */
  @NonNull
  public final LayoutLoadingBinding includeLoading;

  /**
   * Same object as rootView, since bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final MaterialTextView tvOr;

  @NonNull
  public final MaterialTextView tvTermsAndPrivacy;

  @NonNull
  public final MaterialTextView tvVpnClean;

  @NonNull
  public final MaterialTextView tvVpnCleanPremium;

  @NonNull
  public final MaterialTextView tvVpnCleanTag;

  @NonNull
  public final MaterialTextView tvWelcome;

  @NonNull
  public final ConstraintLayout viewFirst;

  @NonNull
  public final ConstraintLayout viewSecond;

  private ActivityCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btApple, @NonNull MaterialTextView btContinue,
      @NonNull MaterialTextView btGoogle, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineEndParent, @Nullable Guideline guideLineEndSecondChild,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineStartParent,
      @Nullable Guideline guideLineStartSecondChild, @NonNull Guideline guideLineTopParent,
      @NonNull ShapeableImageView imageCross, @NonNull ShapeableImageView imageLogo,
      @NonNull ShapeableImageView imageQuestionMark, @NonNull LayoutLoadingBinding includeLoading,
      @NonNull ConstraintLayout mainView, @NonNull MaterialTextView tvOr,
      @NonNull MaterialTextView tvTermsAndPrivacy, @NonNull MaterialTextView tvVpnClean,
      @NonNull MaterialTextView tvVpnCleanPremium, @NonNull MaterialTextView tvVpnCleanTag,
      @NonNull MaterialTextView tvWelcome, @NonNull ConstraintLayout viewFirst,
      @NonNull ConstraintLayout viewSecond) {
    this.rootView = rootView;
    this.btApple = btApple;
    this.btContinue = btContinue;
    this.btGoogle = btGoogle;
    this.guideLineEnd = guideLineEnd;
    this.guideLineEndParent = guideLineEndParent;
    this.guideLineEndSecondChild = guideLineEndSecondChild;
    this.guideLineStart = guideLineStart;
    this.guideLineStartParent = guideLineStartParent;
    this.guideLineStartSecondChild = guideLineStartSecondChild;
    this.guideLineTopParent = guideLineTopParent;
    this.imageCross = imageCross;
    this.imageLogo = imageLogo;
    this.imageQuestionMark = imageQuestionMark;
    this.includeLoading = includeLoading;
    this.mainView = mainView;
    this.tvOr = tvOr;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.tvVpnClean = tvVpnClean;
    this.tvVpnCleanPremium = tvVpnCleanPremium;
    this.tvVpnCleanTag = tvVpnCleanTag;
    this.tvWelcome = tvWelcome;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes layout params, and attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btApple;
      // Lookups follow the constructor's field order, which decides which id is reported when
      // several views are absent.
      MaterialTextView btApple = ViewBindings.findChildViewById(rootView, id);
      if (btApple == null) {
        break missingId;
      }

      id = R.id.btContinue;
      MaterialTextView btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.btGoogle;
      MaterialTextView btGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btGoogle == null) {
        break missingId;
      }

      id = R.id.guideLineEnd;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guideLineEndParent;
      Guideline guideLineEndParent = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEndParent == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Guideline guideLineEndSecondChild = ViewBindings.findChildViewById(rootView,
          R.id.guideLineEndSecondChild);

      // The optional lookup above neither sets id nor breaks, so id still holds guideLineEndParent
      // until this line; a null from that lookup is kept rather than reported.
      id = R.id.guideLineStart;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.guideLineStartParent;
      Guideline guideLineStartParent = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStartParent == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Guideline guideLineStartSecondChild = ViewBindings.findChildViewById(rootView,
          R.id.guideLineStartSecondChild);

      id = R.id.guideLineTopParent;
      Guideline guideLineTopParent = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTopParent == null) {
        break missingId;
      }

      id = R.id.imageCross;
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ShapeableImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageQuestionMark;
      ShapeableImageView imageQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestionMark == null) {
        break missingId;
      }

      id = R.id.includeLoading;
      // Found as a plain View and wrapped only after the null check; checks on the views inside
      // the included layout belong to LayoutLoadingBinding.bind.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLoading = LayoutLoadingBinding.bind(includeLoading);

      // The root is cast without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the earlier lookups have already run.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.tvOr;
      MaterialTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      MaterialTextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      id = R.id.tvVpnCleanPremium;
      MaterialTextView tvVpnCleanPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnCleanPremium == null) {
        break missingId;
      }

      id = R.id.tvVpnCleanTag;
      MaterialTextView tvVpnCleanTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnCleanTag == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      MaterialTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.viewFirst;
      ConstraintLayout viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.viewSecond;
      ConstraintLayout viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      // The optional guidelines may be null at this point; every other argument has passed its
      // null check.
      return new ActivityCreateAccountBinding((ConstraintLayout) rootView, btApple, btContinue,
          btGoogle, guideLineEnd, guideLineEndParent, guideLineEndSecondChild, guideLineStart,
          guideLineStartParent, guideLineStartSecondChild, guideLineTopParent, imageCross, imageLogo,
          imageQuestionMark, binding_includeLoading, mainView, tvOr, tvTermsAndPrivacy, tvVpnClean,
          tvVpnCleanPremium, tvVpnCleanTag, tvWelcome, viewFirst, viewSecond);
    }
    // Reached only through a break; id holds the last required id assigned, so a missing tvWelcome
    // gives Missing required view with ID: <package>:id/tvWelcome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
