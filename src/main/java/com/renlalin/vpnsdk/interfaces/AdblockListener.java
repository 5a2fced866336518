/*
 * Reports an ad-blocking request: its string result, or a failure message.
 */
package com.renlalin.vpnsdk.interfaces;

public interface AdblockListener {
    void onSuccess(String adblock);
    void onFailed(String message);
}
