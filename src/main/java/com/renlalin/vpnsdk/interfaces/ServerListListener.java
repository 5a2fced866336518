/*
 * Receives a list of servers on success, or a failure signal with no reason.
 */
package com.renlalin.vpnsdk.interfaces;

import com.renlalin.vpnsdk.rest.model.ServerInfo;

import java.util.List;

public interface ServerListListener {
    void onSuccess(List<ServerInfo> servers);
    void onFailed();
}
