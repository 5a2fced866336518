/*
 * Holds typed references into the small native ad layout: the medium set without body, assigned
 * once by the subclass constructor and final afterward.
 */
package com.galberio.adslib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding of gnt_small_template_view: the views TemplateViewSmall fills from a native ad. The layout
 * has no variables.
 */
public abstract class GntSmallTemplateViewBinding extends ViewDataBinding {
  @NonNull
  public final Button cta;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  /**
   * The observed-field count goes straight to ViewDataBinding; this layout declares no variables,
   * so its subclass passes 0.
   */
  protected GntSmallTemplateViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cta, NativeAdView nativeAdView, TextView primary, TextView secondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cta = cta;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.secondary = secondary;
  }
}
