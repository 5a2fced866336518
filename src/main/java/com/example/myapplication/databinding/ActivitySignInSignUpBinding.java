/*
 * Wraps the sign-in/sign-up layout, whose ConstraintLayout root holds an email field, a progress
 * button, three guidelines, two images and two text views, so callers get typed references instead
 * of repeated findViewById calls. inflate builds the view tree from
 * R.layout.activity_sign_in_sign_up and hands it to bind; bind can also be called directly on a
 * tree that is already inflated. bind resolves every child by ID and then either returns a binding
 * whose fields are all non-null or throws, so no caller ever holds a half-filled object. getRoot
 * returns the root view to display or attach.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.leandroborgesferreira.loadingbutton.customViews.CircularProgressButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySignInSignUpBinding implements ViewBinding {
  /**
   * Kept private, so getRoot is the only way to reach the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child is resolved once in bind and stays final and non-null for the life of the binding,
   * so it can be used without null checks.
   */
  @NonNull
  public final CircularProgressButton buttonContinueEmailCheck;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBackArroww;

  @NonNull
  public final ShapeableImageView imageEmailRound;

  @NonNull
  public final MaterialTextView tvContinueWithEmail;

  @NonNull
  public final MaterialTextView tvContinueWithEmailTag;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivitySignInSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressButton buttonContinueEmailCheck, @NonNull AppCompatEditText etEmail,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBackArroww,
      @NonNull ShapeableImageView imageEmailRound, @NonNull MaterialTextView tvContinueWithEmail,
      @NonNull MaterialTextView tvContinueWithEmailTag) {
    this.rootView = rootView;
    this.buttonContinueEmailCheck = buttonContinueEmailCheck;
    this.etEmail = etEmail;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArroww = imageBackArroww;
    this.imageEmailRound = imageEmailRound;
    this.tvContinueWithEmail = tvContinueWithEmail;
    this.tvContinueWithEmailTag = tvContinueWithEmailTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the inflater returns
    // the layout's own root rather than the parent; a non-null parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_sign_in_sign_up, parent, false);
    // attachToParent true needs a non-null parent, because addView called on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInSignUpBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view: if both etEmail and
      // guideLineTop were absent, only etEmail would be reported.
      id = R.id.buttonContinueEmailCheck;
      CircularProgressButton buttonContinueEmailCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueEmailCheck == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.imageBackArroww;
      ShapeableImageView imageBackArroww = ViewBindings.findChildViewById(rootView, id);
      if (imageBackArroww == null) {
        break missingId;
      }

      id = R.id.imageEmailRound;
      ShapeableImageView imageEmailRound = ViewBindings.findChildViewById(rootView, id);
      if (imageEmailRound == null) {
        break missingId;
      }

      id = R.id.tvContinueWithEmail;
      MaterialTextView tvContinueWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithEmail == null) {
        break missingId;
      }

      id = R.id.tvContinueWithEmailTag;
      MaterialTextView tvContinueWithEmailTag = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWithEmailTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySignInSignUpBinding((ConstraintLayout) rootView,
          buttonContinueEmailCheck, etEmail, guideLineEnd, guideLineStart, guideLineTop,
          imageBackArroww, imageEmailRound, tvContinueWithEmail, tvContinueWithEmailTag);
    }
    // Reached only through a break. The numeric ID becomes its resource name, so a missing etEmail
    // produces a message ending in ":id/etEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
