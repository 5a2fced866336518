// Stand-in for the AdMob SDK's AdError (not served): the error type of the callbacks; no ad service here, so none is made.
package com.google.android.gms.ads;

public class AdError {
}
