/*
 * Puts the small native-ad layout inside this frame as its only child and binds its views. The
 * constructor creates the binding for that layout. setNativeAd copies the ad's headline, body and
 * call-to-action text into the bound views, then hands the ad to the bound native ad view.
 */
package com.galberio.adslib.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galberio.adslib.DataBinderMapperImpl;
import com.galberio.adslib.R;
import com.galberio.adslib.databinding.GntSmallTemplateViewBinding;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A container that shows one native ad in the small template: headline and body in one row with
 * the call-to-action button.
 */
public class TemplateViewSmall extends FrameLayout {

    private final GntSmallTemplateViewBinding binding;

    public TemplateViewSmall(@NonNull Context context) {
        this(context, null);
    }

    public TemplateViewSmall(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without being attached, so addView at the next step adds it once,
        // and the binding is then made for that same view.
        View view = LayoutInflater.from(context).inflate(R.layout.gnt_small_template_view, this, false);
        addView(view);
        binding = (GntSmallTemplateViewBinding) new DataBinderMapperImpl()
                .getDataBinder(null, view, R.layout.gnt_small_template_view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        binding.primary.setText(nativeAd.getHeadline());
        binding.secondary.setText(nativeAd.getBody());
        binding.cta.setText(nativeAd.getCallToAction());
        binding.nativeAdView.setNativeAd(nativeAd);
    }
}
