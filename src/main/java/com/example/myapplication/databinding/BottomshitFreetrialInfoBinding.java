/*
 * Binds the views of the bottomshit_freetrial_info layout to typed fields: two guidelines, a close
 * image and a free-trial text view. inflate builds the layout from that resource and passes its
 * root to bind. bind can also be called on a tree already inflated elsewhere. Construction happens
 * only after all four lookups succeed, so every public field is non-null for the object's life.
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

public final class BottomshitFreetrialInfoBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout. bind casts to it, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final MaterialTextView tvFreeTrialTag;

  private BottomshitFreetrialInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull ShapeableImageView imageCross, @NonNull MaterialTextView tvFreeTrialTag) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.imageCross = imageCross;
    this.tvFreeTrialTag = tvFreeTrialTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomshitFreetrialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is unattached and has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomshitFreetrialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters that match it. Attaching is done by
    // hand below, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.bottomshit_freetrial_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomshitFreetrialInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, guideLineEnd first, and the first null breaks out to the throw.
    // With both guidelines missing, only guideLineEnd is reported.
    missingId: {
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

      id = R.id.imageCross;
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.tvFreeTrialTag;
      MaterialTextView tvFreeTrialTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialTag == null) {
        break missingId;
      }

      return new BottomshitFreetrialInfoBinding((ConstraintLayout) rootView, guideLineEnd,
          guideLineStart, imageCross, tvFreeTrialTag);
    }
    // getResourceName turns the saved int ID back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
