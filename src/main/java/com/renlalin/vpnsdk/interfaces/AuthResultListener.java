/*
 * Reports authentication: the recommended protocols, or a failure message.
 */
package com.renlalin.vpnsdk.interfaces;

import com.renlalin.vpnsdk.rest.model.RecommendedProtocol;

import java.util.List;

public interface AuthResultListener {
    void onSuccess(List<RecommendedProtocol> protocols);
    void onFailed(String message);
}
