/*
 * Holds typed references to the views of the item_annual_montly_plan layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout with one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind resolves each
 * required child by ID. It then either builds the binding or throws a NullPointerException naming
 * the first ID it could not find. All fields are final and set once in the private constructor, so
 * a binding never changes which views it points at.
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
import com.google.android.material.textview.MaterialTextView;

public final class ItemAnnualMontlyPlanBinding implements ViewBinding {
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
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout viewAnnual;

  @NonNull
  public final ConstraintLayout viewInsideAnnual;

  @NonNull
  public final ConstraintLayout viewPlan;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view, so no
   * argument reaches here as null.
   */
  private ItemAnnualMontlyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tv7DaysFreeTrial, @NonNull MaterialTextView tvAnnual,
      @NonNull MaterialTextView tvAnnualPrice, @NonNull MaterialTextView tvAnnualYear,
      @NonNull MaterialTextView tvFreeTag, @NonNull MaterialTextView tvLess,
      @NonNull ConstraintLayout viewAnnual, @NonNull ConstraintLayout viewInsideAnnual,
      @NonNull ConstraintLayout viewPlan) {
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
  public static ItemAnnualMontlyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnualMontlyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false keeps the new
    // view detached; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_annual_montly_plan, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnualMontlyPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view for the error below.
    int id;
    missingId: {
      // Each step stores the ID before searching, so a null result breaks out with id naming that
      // view. If tvAnnualPrice is absent, the break leaves id as R.id.tvAnnualPrice and the
      // message reports that resource name.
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

      // The root serves as viewAnnual instead of a child lookup. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it leaves id unchanged
      // because no break can follow it.
      ConstraintLayout viewAnnual = (ConstraintLayout) rootView;

      id = R.id.viewInsideAnnual;
      ConstraintLayout viewInsideAnnual = ViewBindings.findChildViewById(rootView, id);
      if (viewInsideAnnual == null) {
        break missingId;
      }

      id = R.id.viewPlan;
      ConstraintLayout viewPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewPlan == null) {
        break missingId;
      }

      return new ItemAnnualMontlyPlanBinding((ConstraintLayout) rootView, tv7DaysFreeTrial, tvAnnual,
          tvAnnualPrice, tvAnnualYear, tvFreeTag, tvLess, viewAnnual, viewInsideAnnual, viewPlan);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
