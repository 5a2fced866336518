/*
 * Gives typed access to the views of the fragment_setting layout. A caller either inflates the
 * layout through one of the two inflate methods, which both end in bind, or passes an already
 * inflated root to bind directly. bind resolves each child by resource ID beneath the root and
 * stops at the first required one that is not found, throwing with that ID's resource name.
 * Otherwise it hands all views to the private constructor, which only stores them. The fields are
 * final, so the binding does no later lookups and keeps pointing at the views found during bind.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final reference per bound child; the root is private and reached only through getRoot.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVpnPro;

  /**
   * This is the only nullable field, because bind does not require this view. Callers must
   * null-check it, unlike every other field here.
   */
  @Nullable
  public final ConstraintLayout clVpnProPurchased;

  @NonNull
  public final MaterialCardView cvVpnPro;

  @NonNull
  public final MaterialCardView cvVpnProPurchased;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageDot1;

  @NonNull
  public final ShapeableImageView imageDot2;

  @NonNull
  public final ShapeableImageView imageDot3;

  @NonNull
  public final ShapeableImageView imagePremium;

  @NonNull
  public final ShapeableImageView imagePremiumPurchased;

  @NonNull
  public final RecyclerView rvSettingsDetails;

  @NonNull
  public final MaterialTextView tvInfo;

  @NonNull
  public final MaterialTextView tvPremiumTag;

  @NonNull
  public final MaterialTextView tvPremiumTagPurchased;

  @NonNull
  public final MaterialTextView tvPrivacy;

  @NonNull
  public final MaterialTextView tvSetting;

  @NonNull
  public final MaterialTextView tvTag1;

  @NonNull
  public final MaterialTextView tvTag1Purchased;

  @NonNull
  public final MaterialTextView tvTag2;

  @NonNull
  public final MaterialTextView tvTag2Purchased;

  @NonNull
  public final MaterialTextView tvTag3;

  @NonNull
  public final MaterialTextView tvTerms;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVpnPro, @Nullable ConstraintLayout clVpnProPurchased,
      @NonNull MaterialCardView cvVpnPro, @NonNull MaterialCardView cvVpnProPurchased,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageDot1,
      @NonNull ShapeableImageView imageDot2, @NonNull ShapeableImageView imageDot3,
      @NonNull ShapeableImageView imagePremium, @NonNull ShapeableImageView imagePremiumPurchased,
      @NonNull RecyclerView rvSettingsDetails, @NonNull MaterialTextView tvInfo,
      @NonNull MaterialTextView tvPremiumTag, @NonNull MaterialTextView tvPremiumTagPurchased,
      @NonNull MaterialTextView tvPrivacy, @NonNull MaterialTextView tvSetting,
      @NonNull MaterialTextView tvTag1, @NonNull MaterialTextView tvTag1Purchased,
      @NonNull MaterialTextView tvTag2, @NonNull MaterialTextView tvTag2Purchased,
      @NonNull MaterialTextView tvTag3, @NonNull MaterialTextView tvTerms,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.clVpnPro = clVpnPro;
    this.clVpnProPurchased = clVpnProPurchased;
    this.cvVpnPro = cvVpnPro;
    this.cvVpnProPurchased = cvVpnProPurchased;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageDot1 = imageDot1;
    this.imageDot2 = imageDot2;
    this.imageDot3 = imageDot3;
    this.imagePremium = imagePremium;
    this.imagePremiumPurchased = imagePremiumPurchased;
    this.rvSettingsDetails = rvSettingsDetails;
    this.tvInfo = tvInfo;
    this.tvPremiumTag = tvPremiumTag;
    this.tvPremiumTagPurchased = tvPremiumTagPurchased;
    this.tvPrivacy = tvPrivacy;
    this.tvSetting = tvSetting;
    this.tvTag1 = tvTag1;
    this.tvTag1Purchased = tvTag1Purchased;
    this.tvTag2 = tvTag2;
    this.tvTag2Purchased = tvTag2Purchased;
    this.tvTag3 = tvTag3;
    this.tvTerms = tvTerms;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * Typed as ConstraintLayout rather than View because bind casts the root to that type before
   * building the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater has no container to build the root's layout params from,
    // so the root's layout attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent and still return the layout's own root. Attaching inside inflate would return
    // parent instead, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Each break leaves this labeled block with id holding the ID that failed. Only a full pass
    // reaches the return inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so the earliest absent view is the one reported. For
      // example, if cvVpnPro and tvTerms are both missing, the message names cvVpnPro and tvTerms
      // is never looked up.
      id = R.id.clVpnPro;
      // findChildViewById searches the views under rootView, not rootView itself.
      ConstraintLayout clVpnPro = ViewBindings.findChildViewById(rootView, id);
      if (clVpnPro == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      ConstraintLayout clVpnProPurchased = ViewBindings.findChildViewById(rootView, R.id.clVpnProPurchased);

      // The optional lookup above never sets id, so its ID can never appear in the error message.
      id = R.id.cvVpnPro;
      MaterialCardView cvVpnPro = ViewBindings.findChildViewById(rootView, id);
      if (cvVpnPro == null) {
        break missingId;
      }

      // Unlike clVpnProPurchased, every other view whose name ends in Purchased is required.
      id = R.id.cvVpnProPurchased;
      MaterialCardView cvVpnProPurchased = ViewBindings.findChildViewById(rootView, id);
      if (cvVpnProPurchased == null) {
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

      id = R.id.imageDot1;
      ShapeableImageView imageDot1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot1 == null) {
        break missingId;
      }

      id = R.id.imageDot2;
      ShapeableImageView imageDot2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot2 == null) {
        break missingId;
      }

      id = R.id.imageDot3;
      ShapeableImageView imageDot3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDot3 == null) {
        break missingId;
      }

      id = R.id.imagePremium;
      ShapeableImageView imagePremium = ViewBindings.findChildViewById(rootView, id);
      if (imagePremium == null) {
        break missingId;
      }

      id = R.id.imagePremiumPurchased;
      ShapeableImageView imagePremiumPurchased = ViewBindings.findChildViewById(rootView, id);
      if (imagePremiumPurchased == null) {
        break missingId;
      }

      id = R.id.rvSettingsDetails;
      RecyclerView rvSettingsDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvSettingsDetails == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPremiumTag;
      MaterialTextView tvPremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTag == null) {
        break missingId;
      }

      id = R.id.tvPremiumTagPurchased;
      MaterialTextView tvPremiumTagPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTagPurchased == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      MaterialTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      MaterialTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      MaterialTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag1Purchased;
      MaterialTextView tvTag1Purchased = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1Purchased == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      MaterialTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag2Purchased;
      MaterialTextView tvTag2Purchased = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2Purchased == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      MaterialTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      MaterialTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast does no type check. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentSettingBinding((ConstraintLayout) rootView, clVpnPro, clVpnProPurchased,
          cvVpnPro, cvVpnProPurchased, guideLineEnd, guideLineStart, guideLineTop, imageDot1,
          imageDot2, imageDot3, imagePremium, imagePremiumPurchased, rvSettingsDetails, tvInfo,
          tvPremiumTag, tvPremiumTagPurchased, tvPrivacy, tvSetting, tvTag1, tvTag1Purchased,
          tvTag2, tvTag2Purchased, tvTag3, tvTerms, viewLine1, viewLine2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull result: it never returns null or a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
