/*
 * Wraps an item_settings_details view tree and exposes its seven required children as final
 * fields, so callers reach them without repeated lookups. Both inflate overloads build the tree
 * and pass its root to bind. A caller can also pass an existing root straight to bind. bind is the
 * only place that finds the children and creates an instance, and it throws instead of returning a
 * partial object when any child is absent.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSettingsDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvItem;

  @NonNull
  public final ShapeableImageView imageSetting;

  @NonNull
  public final ShapeableImageView imageSettingArrow;

  @NonNull
  public final MaterialTextView tvAppVersion;

  @NonNull
  public final MaterialTextView tvPremiumBenefits;

  @NonNull
  public final MaterialTextView tvUserEmail;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, after each argument has been found under the root.
   */
  private ItemSettingsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvItem,
      @NonNull ShapeableImageView imageSetting, @NonNull ShapeableImageView imageSettingArrow,
      @NonNull MaterialTextView tvAppVersion, @NonNull MaterialTextView tvPremiumBenefits,
      @NonNull MaterialTextView tvUserEmail, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cvItem = cvItem;
    this.imageSetting = imageSetting;
    this.imageSettingArrow = imageSettingArrow;
    this.tvAppVersion = tvAppVersion;
    this.tvPremiumBenefits = tvPremiumBenefits;
    this.tvUserEmail = tvUserEmail;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached tree, and the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is fixed to false here because passing true would make inflate return the parent
    // instead of the new root, and bind would then search the wrong view. The parent is still used
    // for the root's layout params.
    View root = inflater.inflate(R.layout.item_settings_details, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so id names the missing view when the block
    // breaks. For example, if tvAppVersion is absent, the first three lookups succeed, the break
    // leaves id as R.id.tvAppVersion, and the message names that id.
    missingId: {
      id = R.id.cvItem;
      CardView cvItem = ViewBindings.findChildViewById(rootView, id);
      if (cvItem == null) {
        break missingId;
      }

      id = R.id.image_setting;
      ShapeableImageView imageSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageSetting == null) {
        break missingId;
      }

      id = R.id.image_Setting_Arrow;
      ShapeableImageView imageSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSettingArrow == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      MaterialTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvPremiumBenefits;
      MaterialTextView tvPremiumBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumBenefits == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      MaterialTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and any other root type throws ClassCastException
      // here.
      return new ItemSettingsDetailsBinding((ConstraintLayout) rootView, cvItem, imageSetting,
          imageSettingArrow, tvAppVersion, tvPremiumBenefits, tvUserEmail, viewLine);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
