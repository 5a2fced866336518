/*
 * Holds typed references to the views of the activity_sales_screen layout: four Guideline views,
 * an image, a text view, a TabLayout and a ViewPager2. inflate creates the layout and routes its
 * root through bind. bind resolves the eight ids in a fixed order and builds the object only when
 * all are found. The fields are final, so a binding stays tied to the one view tree it was bound
 * to.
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
import androidx.viewpager2.widget.ViewPager2;

import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ActivitySalesScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final Guideline guideLineTop2;

  @NonNull
  public final ShapeableImageView imageCross;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvSkip;

  @NonNull
  public final ViewPager2 vpSwipe;

  /**
   * Private, so bind is the only path that creates an instance, and it does so only after every
   * view was found.
   */
  private ActivitySalesScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull Guideline guideLineTop2,
      @NonNull ShapeableImageView imageCross, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView tvSkip, @NonNull ViewPager2 vpSwipe) {
    this.rootView = rootView;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.guideLineTop2 = guideLineTop2;
    this.imageCross = imageCross;
    this.tabLayout = tabLayout;
    this.tvSkip = tvSkip;
    this.vpSwipe = vpSwipe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root comes back detached and the
    // layout_ attributes of its root element are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater, so parent only supplies layout params and
    // addView attaches the root below. A true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sales_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With eight lookups in sequence, only the earliest absent view is named: a layout lacking
    // both guideLineTop2 and vpSwipe yields a message for guideLineTop2.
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

      id = R.id.guideLineTop;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      id = R.id.guideLineTop2;
      Guideline guideLineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop2 == null) {
        break missingId;
      }

      id = R.id.imageCross;
      ShapeableImageView imageCross = ViewBindings.findChildViewById(rootView, id);
      if (imageCross == null) {
        break missingId;
      }

      // Unlike the other lookups, the resource id here (tab_layout) differs from the field name
      // tabLayout, so the view in the layout carries the id tab_layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      MaterialTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.vpSwipe;
      ViewPager2 vpSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vpSwipe == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivitySalesScreenBinding((ConstraintLayout) rootView, guideLineEnd,
          guideLineStart, guideLineTop, guideLineTop2, imageCross, tabLayout, tvSkip, vpSwipe);
    }
    // getResourceName renders the int id as package:type/entry so the message shows the layout id.
    // It throws NotFoundException if these Resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
