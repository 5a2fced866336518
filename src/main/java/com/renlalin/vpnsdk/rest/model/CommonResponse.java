package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply shape shared by the calls that SDKCore.runCall handles. Only the exact result
 * "success" counts as success.
 */
public class CommonResponse {
    @SerializedName("result")
    String result;

    @SerializedName("message")
    String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
