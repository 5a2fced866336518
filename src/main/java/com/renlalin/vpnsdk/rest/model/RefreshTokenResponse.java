/*
 * Token refresh reply: a new token and its expires_in value, which is 0 when the field is absent.
 */
package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse extends CommonResponse {
    @SerializedName("token")
    public String token;
    @SerializedName("expires_in")
    public long expiresIn;
}
