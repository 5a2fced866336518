/*
 * Binds the activity_choose_location2_main layout to one typed, final field per view that has an
 * id. inflate builds the tree from the layout resource, and bind then resolves every id against
 * the root in a fixed order. The order matches the constructor's parameters. The root itself
 * serves both as rootView and as chooseLocationMain. Every view here is required. The first lookup
 * that returns null stops bind with a NullPointerException, so a returned binding never holds a
 * null field.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind because the constructor is private; callers read the public fields
 * directly and get the root through getRoot.
 */
public final class ActivityChooseLocation2MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself here, so chooseLocationMain and
   * getRoot() refer to one view.
   */
  @NonNull
  public final ConstraintLayout chooseLocationMain;

  @NonNull
  public final MaterialCardView cvShowHide;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * Guidelines are bound like any other child view; they are ConstraintLayout helper views that
   * other children position against.
   */
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageBackArrow;

  @NonNull
  public final ShapeableImageView imageRocket;

  @NonNull
  public final ShapeableImageView imageSearch;

  @NonNull
  public final ShapeableImageView imageSelect;

  @NonNull
  public final RecyclerView rvParentScroll;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final LinearLayout shimmerLayout;

  @NonNull
  public final EditText svCountryName;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvChooseLocation;

  @NonNull
  public final MaterialTextView tvFree;

  @NonNull
  public final MaterialTextView tvNoFavoriteData;

  @NonNull
  public final MaterialTextView tvOpatimalLocation;

  @NonNull
  public final MaterialTextView tvTryVpnFree;

  @NonNull
  public final MaterialTextView tvTryVpnFreeTag;

  @NonNull
  public final ConstraintLayout viewOvpnConnection;

  /**
   * Only stores references; every lookup and null check runs in bind before this is called.
   */
  private ActivityChooseLocation2MainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chooseLocationMain, @NonNull MaterialCardView cvShowHide,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout frameLayout,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBackArrow,
      @NonNull ShapeableImageView imageRocket, @NonNull ShapeableImageView imageSearch,
      @NonNull ShapeableImageView imageSelect, @NonNull RecyclerView rvParentScroll,
      @NonNull ShimmerFrameLayout shimmer, @NonNull LinearLayout shimmerLayout,
      @NonNull EditText svCountryName, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvChooseLocation, @NonNull MaterialTextView tvFree,
      @NonNull MaterialTextView tvNoFavoriteData, @NonNull MaterialTextView tvOpatimalLocation,
      @NonNull MaterialTextView tvTryVpnFree, @NonNull MaterialTextView tvTryVpnFreeTag,
      @NonNull ConstraintLayout viewOvpnConnection) {
    this.rootView = rootView;
    this.chooseLocationMain = chooseLocationMain;
    this.cvShowHide = cvShowHide;
    this.fragmentContainer = fragmentContainer;
    this.frameLayout = frameLayout;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArrow = imageBackArrow;
    this.imageRocket = imageRocket;
    this.imageSearch = imageSearch;
    this.imageSelect = imageSelect;
    this.rvParentScroll = rvParentScroll;
    this.shimmer = shimmer;
    this.shimmerLayout = shimmerLayout;
    this.svCountryName = svCountryName;
    this.tvCancel = tvCancel;
    this.tvChooseLocation = tvChooseLocation;
    this.tvFree = tvFree;
    this.tvNoFavoriteData = tvNoFavoriteData;
    this.tvOpatimalLocation = tvOpatimalLocation;
    this.tvTryVpnFree = tvTryVpnFree;
    this.tvTryVpnFreeTag = tvTryVpnFreeTag;
    this.viewOvpnConnection = viewOvpnConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLocation2MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLocation2MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; passing parent still lets LayoutInflater build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_choose_location2_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLocation2MainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // No lookup or null check for this one: the root is cast directly, and a root of another
      // type throws ClassCastException before any child is searched.
      ConstraintLayout chooseLocationMain = (ConstraintLayout) rootView;

      id = R.id.cvShowHide;
      // findChildViewById is generic, so the cast to MaterialCardView happens at this assignment;
      // a view with this id but another class fails with ClassCastException, not the missing-view
      // error.
      MaterialCardView cvShowHide = ViewBindings.findChildViewById(rootView, id);
      if (cvShowHide == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // Each lookup searches the root's descendants at any depth, not only its direct children; if
      // an id appears twice, whichever match the search reaches first is bound.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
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

      id = R.id.imageBackArrow;
      ShapeableImageView imageBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageBackArrow == null) {
        break missingId;
      }

      id = R.id.imageRocket;
      ShapeableImageView imageRocket = ViewBindings.findChildViewById(rootView, id);
      if (imageRocket == null) {
        break missingId;
      }

      id = R.id.imageSearch;
      ShapeableImageView imageSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageSearch == null) {
        break missingId;
      }

      id = R.id.imageSelect;
      ShapeableImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.rvParentScroll;
      RecyclerView rvParentScroll = ViewBindings.findChildViewById(rootView, id);
      if (rvParentScroll == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // ShimmerFrameLayout is bound like the other views; nothing here starts or stops its
      // animation.
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      LinearLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.svCountryName;
      // Any EditText or subclass under this id satisfies the assignment.
      EditText svCountryName = ViewBindings.findChildViewById(rootView, id);
      if (svCountryName == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvChooseLocation;
      MaterialTextView tvChooseLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseLocation == null) {
        break missingId;
      }

      id = R.id.tvFree;
      MaterialTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvNoFavoriteData;
      MaterialTextView tvNoFavoriteData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavoriteData == null) {
        break missingId;
      }

      id = R.id.tvOpatimalLocation;
      MaterialTextView tvOpatimalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOpatimalLocation == null) {
        break missingId;
      }

      id = R.id.tvTryVpnFree;
      MaterialTextView tvTryVpnFree = ViewBindings.findChildViewById(rootView, id);
      if (tvTryVpnFree == null) {
        break missingId;
      }

      id = R.id.tvTryVpnFreeTag;
      MaterialTextView tvTryVpnFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTryVpnFreeTag == null) {
        break missingId;
      }

      id = R.id.viewOvpnConnection;
      ConstraintLayout viewOvpnConnection = ViewBindings.findChildViewById(rootView, id);
      if (viewOvpnConnection == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object already held
      // in chooseLocationMain.
      return new ActivityChooseLocation2MainBinding((ConstraintLayout) rootView,
          chooseLocationMain, cvShowHide, fragmentContainer, frameLayout, guideLineEnd,
          guideLineStart, guideLineTop, imageBackArrow, imageRocket, imageSearch, imageSelect,
          rvParentScroll, shimmer, shimmerLayout, svCountryName, tvCancel, tvChooseLocation, tvFree,
          tvNoFavoriteData, tvOpatimalLocation, tvTryVpnFree, tvTryVpnFreeTag, viewOvpnConnection);
    }
    // Checks run in field order, so only the first absent view is reported: if tvCancel and tvFree
    // are both missing, the message names <package>:id/tvCancel and tvFree is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
