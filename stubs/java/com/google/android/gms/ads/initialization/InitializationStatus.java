// Stand-in for the AdMob SDK's InitializationStatus (not served): there are no mediation adapters to report.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
