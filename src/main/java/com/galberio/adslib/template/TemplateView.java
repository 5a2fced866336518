/*
 * Inflates the medium native ad layout into this FrameLayout and binds it through the library's
 * DataBinderMapperImpl. Callers then pass a loaded NativeAd to setNativeAd, which copies its text
 * into the bound views and hands the ad to the NativeAdView.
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
import com.galberio.adslib.databinding.GntMediumTemplateViewBinding;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A container that shows one native ad in the medium template: headline, advertiser, body and the
 * call-to-action button.
 */
public class TemplateView extends FrameLayout {

    private final GntMediumTemplateViewBinding binding;

    public TemplateView(@NonNull Context context) {
        this(context, null);
    }

    public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot false, inflate returns the layout's own root, which the mapper needs;
        // addView then attaches it here.
        View view = LayoutInflater.from(context).inflate(R.layout.gnt_medium_template_view, this, false);
        addView(view);
        // The cast holds only if the mapper maps this layout id to GntMediumTemplateViewBinding.
        binding = (GntMediumTemplateViewBinding) new DataBinderMapperImpl()
                .getDataBinder(null, view, R.layout.gnt_medium_template_view);
    }

    /**
     * The ad's text getters may return null for an ad; setText(null) then shows empty text.
     */
    public void setNativeAd(NativeAd nativeAd) {
        binding.primary.setText(nativeAd.getHeadline());
        binding.secondary.setText(nativeAd.getAdvertiser());
        binding.body.setText(nativeAd.getBody());
        binding.cta.setText(nativeAd.getCallToAction());
        binding.nativeAdView.setNativeAd(nativeAd);
    }
}
