package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

public class AdblockResponse extends CommonResponse {
    /**
     * "1" when ad blocking is on, "0" when it is off.
     */
    @SerializedName("adblock")
    String adblock;

    public String getAdblock() {
        return adblock;
    }
}
