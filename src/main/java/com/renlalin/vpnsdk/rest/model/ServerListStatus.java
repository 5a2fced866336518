package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * lastUpdate is when the server list last changed, in seconds.
 */
public class ServerListStatus {
    @SerializedName("last_update")
    public long lastUpdate;
}
