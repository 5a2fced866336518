package com.renlalin.vpnsdk.rest.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account as the login calls return it. A failed login carries a reason ("captcha",
 * "no_active_plan", "no_permission" or "login_failed"); a captcha reason comes with the site key.
 * Only a password login returns tokens.
 */
public class AccountDetailsResponse extends CommonResponse {
    @SerializedName("reason")
    public String reason;
    @SerializedName("sitekey")
    public String sitekey;

    @SerializedName("token")
    public String token;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires_in")
    public long expiresIn;

    @SerializedName("email")
    public String email;
    @SerializedName("account_type")
    public String accountType;
    @SerializedName("exp_date")
    public String expDate;
    @SerializedName("account_status")
    public String accountStatus;
    @SerializedName("product_id")
    public String productId;
    @SerializedName("vpn_username")
    public String vpnUsername;
    @SerializedName("vpn_password")
    public String vpnPassword;
}
