// Stand-in for the AdMob SDK's LoadAdError (not served): the load-failure type; every load here succeeds.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
