/*
 * Gives typed access to the views of the fragment_speed_test layout, including a TubeSpeedometer
 * gauge and the download and upload groups. Both inflate methods end in bind. bind resolves each
 * child by resource ID beneath the root and throws with the first missing one's resource name;
 * otherwise the private constructor stores the views in final fields. Every view here is required.
 * The root is exposed twice, through getRoot and through the rlMain field.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.anastr.speedviewlib.TubeSpeedometer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final field per bound view; nothing is looked up again after bind.
 */
public final class FragmentSpeedTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSpeedTest;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final Guideline guideLineTop;

  @NonNull
  public final ShapeableImageView imageDownLoadArrow;

  @NonNull
  public final ShapeableImageView imageDownload;

  @NonNull
  public final ShapeableImageView imageDownload2;

  @NonNull
  public final ShapeableImageView imageLogo;

  /**
   * bind assigns the found view to this TubeSpeedometer type. If the layout puts a different class
   * under imageSpeedTest, the assignment fails with ClassCastException instead of a null result.
   */
  @NonNull
  public final TubeSpeedometer imageSpeedTest;

  @NonNull
  public final ShapeableImageView imageUploadArrow;

  @NonNull
  public final RelativeLayout layoutDownload;

  @NonNull
  public final RelativeLayout layoutUpload;

  /**
   * Holds the same object as rootView; bind gets it by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rlMain;

  @NonNull
  public final MaterialTextView tvDownload;

  @NonNull
  public final MaterialTextView tvMbpsSpeedDownLoad;

  @NonNull
  public final MaterialTextView tvMbpsSpeedUpload;

  @NonNull
  public final MaterialTextView tvSpeed;

  @NonNull
  public final MaterialTextView tvSpeed2;

  @NonNull
  public final MaterialTextView tvSpeedDownload;

  @NonNull
  public final MaterialTextView tvSpeedMbps;

  @NonNull
  public final MaterialTextView tvSpeedTest;

  @NonNull
  public final MaterialTextView tvSpeedUpload;

  @NonNull
  public final MaterialTextView tvUpload;

  @NonNull
  public final MaterialTextView tvVpnClean;

  /**
   * rootView and rlMain arrive as the same instance. There are no null checks, because bind has
   * already done them.
   */
  private FragmentSpeedTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSpeedTest, @NonNull Guideline guideLineEnd,
      @NonNull Guideline guideLineStart, @NonNull Guideline guideLineTop,
      @NonNull ShapeableImageView imageDownLoadArrow, @NonNull ShapeableImageView imageDownload,
      @NonNull ShapeableImageView imageDownload2, @NonNull ShapeableImageView imageLogo,
      @NonNull TubeSpeedometer imageSpeedTest, @NonNull ShapeableImageView imageUploadArrow,
      @NonNull RelativeLayout layoutDownload, @NonNull RelativeLayout layoutUpload,
      @NonNull ConstraintLayout rlMain, @NonNull MaterialTextView tvDownload,
      @NonNull MaterialTextView tvMbpsSpeedDownLoad, @NonNull MaterialTextView tvMbpsSpeedUpload,
      @NonNull MaterialTextView tvSpeed, @NonNull MaterialTextView tvSpeed2,
      @NonNull MaterialTextView tvSpeedDownload, @NonNull MaterialTextView tvSpeedMbps,
      @NonNull MaterialTextView tvSpeedTest, @NonNull MaterialTextView tvSpeedUpload,
      @NonNull MaterialTextView tvUpload, @NonNull MaterialTextView tvVpnClean) {
    this.rootView = rootView;
    this.buttonSpeedTest = buttonSpeedTest;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.guideLineTop = guideLineTop;
    this.imageDownLoadArrow = imageDownLoadArrow;
    this.imageDownload = imageDownload;
    this.imageDownload2 = imageDownload2;
    this.imageLogo = imageLogo;
    this.imageSpeedTest = imageSpeedTest;
    this.imageUploadArrow = imageUploadArrow;
    this.layoutDownload = layoutDownload;
    this.layoutUpload = layoutUpload;
    this.rlMain = rlMain;
    this.tvDownload = tvDownload;
    this.tvMbpsSpeedDownLoad = tvMbpsSpeedDownLoad;
    this.tvMbpsSpeedUpload = tvMbpsSpeedUpload;
    this.tvSpeed = tvSpeed;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeedDownload = tvSpeedDownload;
    this.tvSpeedMbps = tvSpeedMbps;
    this.tvSpeedTest = tvSpeedTest;
    this.tvSpeedUpload = tvSpeedUpload;
    this.tvUpload = tvUpload;
    this.tvVpnClean = tvVpnClean;
  }

  /**
   * Returns the same object as the rlMain field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout attributes have no container to
    // resolve against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root, which bind needs;
    // any attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_speed_test, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported.
    int id;
    // Breaking out of this block skips the return and leaves id set to the failed lookup, which
    // the code after the block reports.
    missingId: {
      // Lookups follow this order, so if buttonSpeedTest and tvVpnClean are both missing, only
      // buttonSpeedTest is reported.
      id = R.id.buttonSpeedTest;
      MaterialButton buttonSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpeedTest == null) {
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

      id = R.id.imageDownLoadArrow;
      ShapeableImageView imageDownLoadArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageDownLoadArrow == null) {
        break missingId;
      }

      id = R.id.imageDownload;
      ShapeableImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload == null) {
        break missingId;
      }

      id = R.id.imageDownload2;
      ShapeableImageView imageDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload2 == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ShapeableImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.imageSpeedTest;
      TubeSpeedometer imageSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeedTest == null) {
        break missingId;
      }

      id = R.id.imageUploadArrow;
      ShapeableImageView imageUploadArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadArrow == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      RelativeLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layoutUpload;
      RelativeLayout layoutUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpload == null) {
        break missingId;
      }

      // The root is bound as rlMain by a cast because findChildViewById searches only the views
      // under rootView and would never find the root itself. The cast leaves id unchanged. If the
      // root is not a ConstraintLayout, it throws ClassCastException before any text view is
      // checked.
      ConstraintLayout rlMain = (ConstraintLayout) rootView;

      id = R.id.tvDownload;
      MaterialTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvMbpsSpeedDownLoad;
      MaterialTextView tvMbpsSpeedDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvMbpsSpeedDownLoad == null) {
        break missingId;
      }

      id = R.id.tvMbpsSpeedUpload;
      MaterialTextView tvMbpsSpeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvMbpsSpeedUpload == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      MaterialTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      MaterialTextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tvSpeedDownload;
      MaterialTextView tvSpeedDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedDownload == null) {
        break missingId;
      }

      id = R.id.tvSpeedMbps;
      MaterialTextView tvSpeedMbps = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedMbps == null) {
        break missingId;
      }

      id = R.id.tvSpeedTest;
      MaterialTextView tvSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTest == null) {
        break missingId;
      }

      id = R.id.tvSpeedUpload;
      MaterialTextView tvSpeedUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUpload == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      MaterialTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvVpnClean;
      MaterialTextView tvVpnClean = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnClean == null) {
        break missingId;
      }

      // This cast repeats the one made for rlMain, so the rootView and rlMain arguments refer to
      // the same object.
      return new FragmentSpeedTestBinding((ConstraintLayout) rootView, buttonSpeedTest,
          guideLineEnd, guideLineStart, guideLineTop, imageDownLoadArrow, imageDownload,
          imageDownload2, imageLogo, imageSpeedTest, imageUploadArrow, layoutDownload, layoutUpload,
          rlMain, tvDownload, tvMbpsSpeedDownLoad, tvMbpsSpeedUpload, tvSpeed, tvSpeed2,
          tvSpeedDownload, tvSpeedMbps, tvSpeedTest, tvSpeedUpload, tvUpload, tvVpnClean);
    }
    // id holds the last ID assigned before the break, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
