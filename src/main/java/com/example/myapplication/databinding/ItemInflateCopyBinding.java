/*
 * Binds the item_inflate_copy layout to typed references. inflate builds the tree from that
 * resource, and bind resolves eight child views by id before handing them, with the root, to the
 * private constructor. viewAnnual is the root itself, cast rather than searched for, so it and
 * getRoot() are one object. The first absent id stops binding with a NullPointerException;
 * otherwise every field is non-null.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemInflateCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tv7DaysFreeTrial;

  @NonNull
  public final MaterialTextView tvAnnual;

  @NonNull
  public final MaterialTextView tvAnnualPrice;

  @NonNull
  public final MaterialTextView tvAnnualYear;

  @NonNull
  public final MaterialTextView tvFreeTag;

  @NonNull
  public final MaterialTextView tvLess;

  /**
   * The same object as rootView, assigned by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout viewAnnual;

  @NonNull
  public final MaterialCardView viewInsideAnnual;

  /**
   * A card found below the root by its own id, unlike viewAnnual.
   */
  @NonNull
  public final MaterialCardView viewPlan;

  /**
   * Private, so each instance comes from bind with all nine view arguments already checked for
   * null.
   */
  private ItemInflateCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tv7DaysFreeTrial, @NonNull MaterialTextView tvAnnual,
      @NonNull MaterialTextView tvAnnualPrice, @NonNull MaterialTextView tvAnnualYear,
      @NonNull MaterialTextView tvFreeTag, @NonNull MaterialTextView tvLess,
      @NonNull ConstraintLayout viewAnnual, @NonNull MaterialCardView viewInsideAnnual,
      @NonNull MaterialCardView viewPlan) {
    this.rootView = rootView;
    this.tv7DaysFreeTrial = tv7DaysFreeTrial;
    this.tvAnnual = tvAnnual;
    this.tvAnnualPrice = tvAnnualPrice;
    this.tvAnnualYear = tvAnnualYear;
    this.tvFreeTag = tvFreeTag;
    this.tvLess = tvLess;
    this.viewAnnual = viewAnnual;
    this.viewInsideAnnual = viewInsideAnnual;
    this.viewPlan = viewPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInflateCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a parent, and the
    // root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInflateCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind expects;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inflate_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInflateCopyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // Example trace: if tvFreeTag is missing, the four text views before it bind, id is
    // R.id.tvFreeTag at the break, and that name reaches the exception.
    missingId: {
      id = R.id.tv7DaysFreeTrial;
      MaterialTextView tv7DaysFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (tv7DaysFreeTrial == null) {
        break missingId;
      }

      id = R.id.tvAnnual;
      MaterialTextView tvAnnual = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnual == null) {
        break missingId;
      }

      id = R.id.tvAnnualPrice;
      MaterialTextView tvAnnualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualPrice == null) {
        break missingId;
      }

      id = R.id.tvAnnualYear;
      MaterialTextView tvAnnualYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualYear == null) {
        break missingId;
      }

      id = R.id.tvFreeTag;
      MaterialTextView tvFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTag == null) {
        break missingId;
      }

      id = R.id.tvLess;
      MaterialTextView tvLess = ViewBindings.findChildViewById(rootView, id);
      if (tvLess == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups but leaves id untouched, so a later failure
      // still reports the view that failed. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first six lookups have passed.
      ConstraintLayout viewAnnual = (ConstraintLayout) rootView;

      id = R.id.viewInsideAnnual;
      MaterialCardView viewInsideAnnual = ViewBindings.findChildViewById(rootView, id);
      if (viewInsideAnnual == null) {
        break missingId;
      }

      id = R.id.viewPlan;
      MaterialCardView viewPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewPlan == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as viewAnnual, so both fields refer to the same
      // view.
      return new ItemInflateCopyBinding((ConstraintLayout) rootView, tv7DaysFreeTrial, tvAnnual,
          tvAnnualPrice, tvAnnualYear, tvFreeTag, tvLess, viewAnnual, viewInsideAnnual, viewPlan);
    }
    // getResourceName turns the last attempted id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
