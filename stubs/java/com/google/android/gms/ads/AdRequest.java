// Stand-in for the AdMob SDK's AdRequest (not served): a request carries nothing without an ad service.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
