/*
 * Collects the nineteen views of the activity_server_conneted_disconneted_report layout into
 * final, typed fields. They include cards, guidelines, images, text views, a Chronometer, a
 * RelativeLayout, a ReviewBar and a TemplateViewSmall. inflate creates the layout and passes its
 * root to bind, which resolves every view by id one after another and constructs the binding only
 * when none is missing. The constructor is private, so bind is the single place instances come
 * from. getRoot exposes the ConstraintLayout root.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baha.reviewbar.ReviewBar;
import com.example.myapplication.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galberio.adslib.template.TemplateViewSmall;

public final class ActivityServerConnetedDisconnetedReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvServerData;

  @NonNull
  public final CardView cvServerDuration;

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
  public final ReviewBar ratingBar;

  @NonNull
  public final RelativeLayout rlRatingApp;

  @NonNull
  public final TemplateViewSmall templateSmallView;

  @NonNull
  public final MaterialTextView tvConnectionReport;

  @NonNull
  public final Chronometer tvDuration;

  @NonNull
  public final MaterialTextView tvDurationTime;

  @NonNull
  public final MaterialTextView tvOpinion;

  @NonNull
  public final MaterialTextView tvOpinionTag;

  @NonNull
  public final MaterialTextView tvOptimalLocation;

  @NonNull
  public final MaterialTextView tvServer;

  @NonNull
  public final MaterialTextView tvServerAddress;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Takes the root plus all nineteen views in field order; being private, it only ever receives
   * views that bind has already checked for null.
   */
  private ActivityServerConnetedDisconnetedReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvServerData, @NonNull CardView cvServerDuration,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull Guideline guideLineTop, @NonNull ShapeableImageView imageBackArrow,
      @NonNull ShapeableImageView imageRocket, @NonNull ReviewBar ratingBar,
      @NonNull RelativeLayout rlRatingApp, @NonNull TemplateViewSmall templateSmallView,
      @NonNull MaterialTextView tvConnectionReport, @NonNull Chronometer tvDuration,
      @NonNull MaterialTextView tvDurationTime, @NonNull MaterialTextView tvOpinion,
      @NonNull MaterialTextView tvOpinionTag, @NonNull MaterialTextView tvOptimalLocation,
      @NonNull MaterialTextView tvServer, @NonNull MaterialTextView tvServerAddress,
      @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.cvServerData = cvServerData;
    this.cvServerDuration = cvServerDuration;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageBackArrow = imageBackArrow;
    this.imageRocket = imageRocket;
    this.ratingBar = ratingBar;
    this.rlRatingApp = rlRatingApp;
    this.templateSmallView = templateSmallView;
    this.tvConnectionReport = tvConnectionReport;
    this.tvDuration = tvDuration;
    this.tvDurationTime = tvDurationTime;
    this.tvOpinion = tvOpinion;
    this.tvOpinionTag = tvOpinionTag;
    this.tvOptimalLocation = tvOptimalLocation;
    this.tvServer = tvServer;
    this.tvServerAddress = tvServerAddress;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerConnetedDisconnetedReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached, and the inflater drops
    // the layout_ attributes of the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerConnetedDisconnetedReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. A given parent only lets it build matching
    // layout params, and addView attaches the root after inflation has finished. If attachToParent
    // is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_server_conneted_disconneted_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerConnetedDisconnetedReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a null result leaves that id set for
    // the throw below. With nineteen lookups, a layout missing both tvServer and tvShare reports
    // only tvServer.
    missingId: {
      id = R.id.cvServerData;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id.
      CardView cvServerData = ViewBindings.findChildViewById(rootView, id);
      if (cvServerData == null) {
        break missingId;
      }

      id = R.id.cvServerDuration;
      CardView cvServerDuration = ViewBindings.findChildViewById(rootView, id);
      if (cvServerDuration == null) {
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

      id = R.id.ratingBar;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException here rather than returning null.
      ReviewBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rlRatingApp;
      RelativeLayout rlRatingApp = ViewBindings.findChildViewById(rootView, id);
      if (rlRatingApp == null) {
        break missingId;
      }

      id = R.id.templateSmallView;
      // TemplateViewSmall is required like every other view, so a layout without it makes bind
      // fail even if the screen never uses the field.
      TemplateViewSmall templateSmallView = ViewBindings.findChildViewById(rootView, id);
      if (templateSmallView == null) {
        break missingId;
      }

      id = R.id.tvConnectionReport;
      MaterialTextView tvConnectionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionReport == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      // tvDuration is a Chronometer rather than a MaterialTextView like most tv fields, so callers
      // get Chronometer methods such as setBase and start through this field.
      Chronometer tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvDurationTime;
      MaterialTextView tvDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tvOpinion;
      MaterialTextView tvOpinion = ViewBindings.findChildViewById(rootView, id);
      if (tvOpinion == null) {
        break missingId;
      }

      id = R.id.tvOpinionTag;
      MaterialTextView tvOpinionTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOpinionTag == null) {
        break missingId;
      }

      id = R.id.tvOptimalLocation;
      MaterialTextView tvOptimalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOptimalLocation == null) {
        break missingId;
      }

      id = R.id.tvServer;
      MaterialTextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tvServerAddress;
      MaterialTextView tvServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvServerAddress == null) {
        break missingId;
      }

      id = R.id.tvShare;
      // tvShare is typed as AppCompatTextView, unlike the MaterialTextView text fields.
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityServerConnetedDisconnetedReportBinding((ConstraintLayout) rootView,
          cvServerData, cvServerDuration, guideLineEnd, guideLineStart, guideLineTop,
          imageBackArrow, imageRocket, ratingBar, rlRatingApp, templateSmallView,
          tvConnectionReport, tvDuration, tvDurationTime, tvOpinion, tvOpinionTag,
          tvOptimalLocation, tvServer, tvServerAddress, tvShare);
    }
    // getResourceName renders the int id as package:type/entry so the message shows the layout id.
    // It throws NotFoundException instead if these Resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
