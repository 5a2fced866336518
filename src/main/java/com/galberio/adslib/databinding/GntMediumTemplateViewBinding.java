/*
 * Declares typed references to the five views of the medium native ad layout; a subclass
 * constructor passes them in once, they stay final afterward, and callers write ad content into
 * them directly.
 */
package com.galberio.adslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding of gnt_medium_template_view: the views TemplateView fills from a native ad. The layout
 * has no variables.
 */
public abstract class GntMediumTemplateViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final Button cta;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  /**
   * _localFieldCount is the number of observed fields ViewDataBinding tracks; a layout with no
   * variables passes 0.
   */
  protected GntMediumTemplateViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body, Button cta, NativeAdView nativeAdView, TextView primary, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.cta = cta;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
  }
}
