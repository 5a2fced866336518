/*
 * Holds typed references to the views of the activity_email_to_code_verification layout, so
 * callers do not repeat id lookups. An instance comes from inflate, which inflates the layout and
 * hands the new tree to bind, or from bind directly on a tree that is already inflated. bind
 * resolves each child id, stops with an exception on the first required view that is absent, and
 * passes the results to the private constructor. Every field is final, and getRoot returns the
 * same ConstraintLayout on every call; that view is the one to give to setContentView or to a
 * parent.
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

import com.chaos.view.PinView;
import com.example.myapplication.R;
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEmailToCodeVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressButton buttonContinueEmail;

  /**
   * Null when the inflated tree has no etCodeFour view, because bind looks it up without treating
   * it as required; callers must null-check this field and the other three etCode fields before
   * use.
   */
  @Nullable
  public final TextInputEditText etCodeFour;

  @Nullable
  public final TextInputEditText etCodeOne;

  @Nullable
  public final TextInputEditText etCodeThree;

  @Nullable
  public final TextInputEditText etCodeTwo;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBackArroww;

  @NonNull
  public final ShapeableImageView imageEmailCodeRound;

  @NonNull
  public final RelativeLayout layoutOtp;

  /**
   * Null when the tree has no pinViewOtp view; bind never fails over it, so any use needs a null
   * check.
   */
  @Nullable
  public final PinView pinViewOtp;

  @NonNull
  public final MaterialTextView tvContinueWithCode;

  @NonNull
  public final MaterialTextView tvContinueWithEmail;

  @NonNull
  public final MaterialTextView tvContinueWithEmailCodeTag;

  @NonNull
  public final MaterialTextView tvCountDownResendOtp;

  @NonNull
  public final MaterialTextView tvResendOtp;

  /**
   * Only bind calls this, and only after each of the twelve required lookups returned a view, so
   * the NonNull fields hold real views in every instance.
   */
  private ActivityEmailToCodeVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressButton buttonContinueEmail, @Nullable TextInputEditText etCodeFour,
      @Nullable TextInputEditText etCodeOne, @Nullable TextInputEditText etCodeThree,
      @Nullable TextInputEditText etCodeTwo, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView imageBackArroww,
      @NonNull ShapeableImageView imageEmailCodeRound, @NonNull RelativeLayout layoutOtp,
      @Nullable PinView pinViewOtp, @NonNull MaterialTextView tvContinueWithCode,
      @NonNull MaterialTextView tvContinueWithEmail,
      @NonNull MaterialTextView tvContinueWithEmailCodeTag,
      @NonNull MaterialTextView tvCountDownResendOtp, @NonNull MaterialTextView tvResendOtp) {
    this.rootView = rootView;
    this.buttonContinueEmail = buttonContinueEmail;
    this.etCodeFour = etCodeFour;
    this.etCodeOne = etCodeOne;
    this.etCodeThree = etCodeThree;
    this.etCodeTwo = etCodeTwo;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArroww = imageBackArroww;
    this.imageEmailCodeRound = imageEmailCodeRound;
    this.layoutOtp = layoutOtp;
    this.pinViewOtp = pinViewOtp;
    this.tvContinueWithCode = tvContinueWithCode;
    this.tvContinueWithEmail = tvContinueWithEmail;
    this.tvContinueWithEmailCodeTag = tvContinueWithEmailCodeTag;
    this.tvCountDownResendOtp = tvCountDownResendOtp;
    this.tvResendOtp = tvResendOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailToCodeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container; use the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailToCodeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned view is the layout's own
    // root rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_email_to_code_verification, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailToCodeVerificationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in `id`;
    // the code inputs and the pin view are optional and may be null.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several required views are absent the exception
      // names the first one in this sequence.
      id = R.id.buttonContinueEmail;
      CircularProgressButton buttonContinueEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueEmail == null) {
        break missingId;
      }

      // The optional lookups never assign id, so a break further down still reports the required
      // id that was being checked.
      TextInputEditText etCodeFour = ViewBindings.findChildViewById(rootView, R.id.etCodeFour);

      TextInputEditText etCodeOne = ViewBindings.findChildViewById(rootView, R.id.etCodeOne);

      TextInputEditText etCodeThree = ViewBindings.findChildViewById(rootView, R.id.etCodeThree);

      TextInputEditText etCodeTwo = ViewBindings.findChildViewById(rootView, R.id.etCodeTwo);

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

      id = R.id.imageBackArroww;
      ShapeableImageView imageBackArroww = ViewBindings.findChildViewById(rootView, id);
      if (imageBackArroww == null) {
        break missingId;
      }

      id = R.id.imageEmailCodeRound;
      ShapeableImageView imageEmailCodeRound = ViewBindings.findChildViewById(rootView, id);
      if (imageEmailCodeRound == null) {
        break missingId;
      }

      id = R.id.layoutOtp;
      RelativeLayout layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }

      PinView pinViewOtp = ViewBindings.findChildViewById(rootView, R.id.pinViewOtp);

      id = R.id.tvContinueWithCode;
      MaterialTextView tvContinueWithCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithCode == null) {
        break missingId;
      }

      id = R.id.tvContinueWithEmail;
      MaterialTextView tvContinueWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithEmail == null) {
        break missingId;
      }

      id = R.id.tvContinueWithEmailCodeTag;
      MaterialTextView tvContinueWithEmailCodeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithEmailCodeTag == null) {
        break missingId;
      }

      id = R.id.tvCountDownResendOtp;
      MaterialTextView tvCountDownResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownResendOtp == null) {
        break missingId;
      }

      id = R.id.tvResendOtp;
      MaterialTextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityEmailToCodeVerificationBinding((ConstraintLayout) rootView,
          buttonContinueEmail, etCodeFour, etCodeOne, etCodeThree, etCodeTwo, guideLineEnd,
          guideLineStart, guideLineTop, imageBackArroww, imageEmailCodeRound, layoutOtp,
          pinViewOtp, tvContinueWithCode, tvContinueWithEmail, tvContinueWithEmailCodeTag,
          tvCountDownResendOtp, tvResendOtp);
    }
    // Reached only through a break. For example, if guideLineTop is absent, id still equals
    // R.id.guideLineTop and getResourceName yields a name of the form package:id/guideLineTop for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
