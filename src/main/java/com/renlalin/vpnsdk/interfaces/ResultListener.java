/*
 * Callback with no payload that reports only whether an operation succeeded or failed.
 */
package com.renlalin.vpnsdk.interfaces;

public interface ResultListener {
    void onSuccess();
    void onFailed();
}
