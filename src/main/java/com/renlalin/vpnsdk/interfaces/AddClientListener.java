/*
 * Reports that a client was added, or a failure message.
 */
package com.renlalin.vpnsdk.interfaces;

public interface AddClientListener {
    void onSuccess();
    void onFailed(String message);
}
