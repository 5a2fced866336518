/*
 * Binds the seven required views of the activity_login_and_sign_up_success layout to final fields.
 * inflate builds the view tree and passes it to bind, which looks up each id in order and either
 * returns a full instance or throws naming the first absent view. No field here is nullable, so a
 * successful bind guarantees every reference is usable. getRoot returns the ConstraintLayout root
 * for use with setContentView or a parent.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityLoginAndSignUpSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageMarkGreen;

  @NonNull
  public final MaterialTextView tvLoginSuccess;

  @NonNull
  public final MaterialTextView tvLoginSuccessTag;

  private ActivityLoginAndSignUpSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView imageMarkGreen, @NonNull MaterialTextView tvLoginSuccess,
      @NonNull MaterialTextView tvLoginSuccessTag) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageMarkGreen = imageMarkGreen;
    this.tvLoginSuccess = tvLoginSuccess;
    this.tvLoginSuccessTag = tvLoginSuccessTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginAndSignUpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginAndSignUpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching, when asked,
    // happens through addView, and a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_login_and_sign_up_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginAndSignUpSuccessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in `id`.
    int id;
    missingId: {
      // The order of these checks sets which id is reported when more than one view is absent:
      // buttonContinue is checked first and tvLoginSuccessTag last.
      id = R.id.buttonContinue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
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

      id = R.id.imageMarkGreen;
      ShapeableImageView imageMarkGreen = ViewBindings.findChildViewById(rootView, id);
      if (imageMarkGreen == null) {
        break missingId;
      }

      id = R.id.tvLoginSuccess;
      MaterialTextView tvLoginSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSuccess == null) {
        break missingId;
      }

      id = R.id.tvLoginSuccessTag;
      MaterialTextView tvLoginSuccessTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSuccessTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException instead of the missing-view message.
      return new ActivityLoginAndSignUpSuccessBinding((ConstraintLayout) rootView, buttonContinue,
          guideLineEnd, guideLineStart, guideLineTop, imageMarkGreen, tvLoginSuccess,
          tvLoginSuccessTag);
    }
    // Reached only by a break, with id still holding the failed lookup; for example, a missing
    // imageMarkGreen gives a message ending in a name of the form package:id/imageMarkGreen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
