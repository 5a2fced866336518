/*
 * Binds the nine views of the bottomshit_whatsnew layout to typed fields: a button, three
 * guidelines, two images, a RecyclerView and two text views. Data flows one way. inflate turns the
 * layout resource into a view tree, bind resolves each view by ID against that tree, and the
 * private constructor stores the results. No adapter or layout manager is set on the RecyclerView
 * here. If any one of the views is absent, bind throws instead of returning a partly filled
 * holder.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class BottomshitWhatsnewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSeeThemNow;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final ShapeableImageView imagePurpalLarge;

  @NonNull
  public final RecyclerView rvWhatsNew;

  @NonNull
  public final MaterialTextView tv400ServerTag;

  @NonNull
  public final MaterialTextView tvWhatsNew;

  /**
   * Private, so a holder exists only after bind has checked all nine views. The parameter order
   * matches the lookup order in bind.
   */
  private BottomshitWhatsnewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSeeThemNow, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView imageCross, @NonNull ShapeableImageView imagePurpalLarge,
      @NonNull RecyclerView rvWhatsNew, @NonNull MaterialTextView tv400ServerTag,
      @NonNull MaterialTextView tvWhatsNew) {
    this.rootView = rootView;
    this.btSeeThemNow = btSeeThemNow;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageCross = imageCross;
    this.imagePurpalLarge = imagePurpalLarge;
    this.rvWhatsNew = rvWhatsNew;
    this.tv400ServerTag = tv400ServerTag;
    this.tvWhatsNew = tvWhatsNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomshitWhatsnewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The returned root has no
    // container layout parameters and is not shown until the caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomshitWhatsnewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. With true, LayoutInflater would
    // return parent instead, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.bottomshit_whatsnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomshitWhatsnewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the return. The nine checks are
    // independent, so their order only decides which ID the error names.
    missingId: {
      id = R.id.btSeeThemNow;
      MaterialButton btSeeThemNow = ViewBindings.findChildViewById(rootView, id);
      if (btSeeThemNow == null) {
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

      id = R.id.imageCross;
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      id = R.id.imagePurpalLarge;
      ShapeableImageView imagePurpalLarge = ViewBindings.findChildViewById(rootView, id);
      if (imagePurpalLarge == null) {
        break missingId;
      }

      id = R.id.rvWhatsNew;
      RecyclerView rvWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (rvWhatsNew == null) {
        break missingId;
      }

      id = R.id.tv400ServerTag;
      MaterialTextView tv400ServerTag = ViewBindings.findChildViewById(rootView, id);
      if (tv400ServerTag == null) {
        break missingId;
      }

      id = R.id.tvWhatsNew;
      MaterialTextView tvWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsNew == null) {
        break missingId;
      }

      // The cast succeeds only when the root view is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown here, even after all lookups passed.
      return new BottomshitWhatsnewBinding((ConstraintLayout) rootView, btSeeThemNow, guideLineEnd,
          guideLineStart, guideLineTop, imageCross, imagePurpalLarge, rvWhatsNew, tv400ServerTag,
          tvWhatsNew);
    }
    // For example, if only tv400ServerTag is missing, the first seven lookups pass and id holds
    // R.id.tv400ServerTag. The message names that resource and does not reach tvWhatsNew.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
