/*
 * Reports a bandwidth value as a string, or a failure without details.
 */
package com.renlalin.vpnsdk.interfaces;

public interface BandwidthListener {
    void onSuccess(String bandwidth);
    void onFailed();
}
