/*
 * Holds one account's login state: the account, the VPN credentials built from it, the e-mail and
 * password, and the API tokens with their expiry. login is one way to fill it; its reply sets the
 * account and tokens or is mapped to a listener failure. setAccountDetails is the other; it sets
 * the account from given credentials and clears the tokens. getShortToken and the e-mail and
 * password getters together let key requests use either the token or the credentials, never both.
 * logout clears all local state first and tells the server only when a token existed.
 */
package com.renlalin.vpnsdk;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.renlalin.vpnsdk.interfaces.LoginListener;
import com.renlalin.vpnsdk.interfaces.ResultListener;
import com.renlalin.vpnsdk.rest.ApiClient;
import com.renlalin.vpnsdk.rest.model.AccountDetailsResponse;
import com.renlalin.vpnsdk.rest.model.CommonResponse;
import com.renlalin.vpnsdk.rest.model.RefreshTokenResponse;

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login state for one API domain: the account, the VPN credentials and the API tokens. A
 * password login gets a short-lived token and a refresh token; credentials set with
 * setAccountDetails get none, and key requests then send the e-mail and password instead.
 */
class LoginManager {
    interface TokenCallback {
        /**
         * token is null when no valid token could be had.
         */
        void onGetToken(String token);
    }

    final String apiDomain;
    private final Context context;

    private AccountDetails accountDetails;
    private VpnConfig vpnConfig;
    private String email, password;
    private String token, refreshToken;
    /**
     * Wall-clock time in milliseconds after which the token is refreshed before use.
     */
    private long tokenExpiry;

    LoginManager(String apiDomain, Context context) {
        this.apiDomain = apiDomain;
        this.context = context;
    }

    private String getDeviceId() {
        // The ANDROID_ID is sent as the device id with login, account lookup and token refresh.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A non-null tfa is the captcha answer, sent when an earlier attempt asked for one.
     */
    void login(String email, String password, String tfa, LoginListener listener) {
        Call<AccountDetailsResponse> call = (tfa == null)
                ? ApiClient.getApiInteface().getAccountDetails(email, password, getDeviceId())
                : ApiClient.getApiInteface().getAccountDetails(email, password, getDeviceId(), tfa);
        call.enqueue(new Callback<AccountDetailsResponse>() {
            @Override
            public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
                // Error replies are parsed too, so an HTTP error whose body carries a reason such
                // as "captcha" still reaches the matching branch.
                AccountDetailsResponse res = body(response, AccountDetailsResponse.class);
                if (res == null) {
                    listener.onLoginFailed(LoginListener.FailReason.LOGIN_FAILED);
                } else if ("success".equals(res.getResult())) {
                    // The tokens are set before the listener runs, so it can already request keys.
                    setAccount(res, email, password);
                    token = res.token;
                    refreshToken = res.refreshToken;
                    // expiresIn is read as seconds: 3600 sets the expiry to now + 3,600,000 ms.
                    tokenExpiry = System.currentTimeMillis() + res.expiresIn * 1000;
                    listener.onLoginSuccess(accountDetails);
                } else if ("captcha".equals(res.reason)) {
                    listener.onCaptchaRequired(res.sitekey);
                } else if ("no_active_plan".equals(res.reason)) {
                    listener.onLoginFailed(LoginListener.FailReason.NO_ACTIVE_PLAN);
                } else if ("no_permission".equals(res.reason)) {
                    listener.onLoginFailed(LoginListener.FailReason.NO_PERMISSION);
                } else {
                    listener.onLoginFailed(LoginListener.FailReason.LOGIN_FAILED);
                }
            }

            @Override
            public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                listener.onLoginFailed(LoginListener.FailReason.LOGIN_FAILED);
            }
        });
    }

    /**
     * Uses the given VPN credentials as they are and fetches the account they belong to. No
     * tokens are issued this way.
     */
    void setAccountDetails(String email, String password, ResultListener listener) {
        // Only the e-mail, the country of the default locale and the device id are sent; the
        // password given here is not part of the request.
        Call<AccountDetailsResponse> call = ApiClient.getApiInteface()
                .getMobileAccountDetails(email, Locale.getDefault().getCountry(), getDeviceId());
        call.enqueue(new Callback<AccountDetailsResponse>() {
            @Override
            public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
                AccountDetailsResponse res = body(response, AccountDetailsResponse.class);
                if (res != null && "success".equals(res.getResult())) {
                    // The given credentials replace those in the reply, so AccountDetails and
                    // VpnConfig carry exactly what the caller passed.
                    res.vpnUsername = email;
                    res.vpnPassword = password;
                    setAccount(res, email, password);
                    // With no token, getEmail and getPassword return the stored values and
                    // getShortToken gives null. The old tokenExpiry is then never read.
                    token = null;
                    refreshToken = null;
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                listener.onFailed();
            }
        });
    }

    private void setAccount(AccountDetailsResponse res, String email, String password) {
        this.email = email;
        this.password = password;
        accountDetails = new AccountDetails(res);
        // The VPN config is built from the account's VPN user name and password together with the
        // app's package name.
        vpnConfig = new VpnConfig(accountDetails.getUserName(), accountDetails.getPassword(), context.getPackageName());
    }

    /**
     * The reply body, or for an HTTP error the error body read as the same type. Null when there
     * is neither.
     */
    static <T> T body(Response<T> response, Class<T> type) {
        if (response.isSuccessful())
            return response.body();
        try {
            // Any exception while reading or parsing the error body gives null, which callers
            // treat as a failure.
            return new Gson().fromJson(response.errorBody().string(), type);
        } catch (Exception e) {
            return null;
        }
    }

    boolean isLoggedIn() {
        return accountDetails != null;
    }

    AccountDetails getAccountDetails() {
        return accountDetails;
    }

    /**
     * Null until a login has succeeded.
     */
    VpnConfig getVPNConfig() {
        return vpnConfig;
    }

    /**
     * Only for a login with credentials and no token.
     */
    String getEmail() {
        // Returns null while a token is held, so key requests then authorize with the token alone.
        return token == null ? email : null;
    }

    String getPassword() {
        return token == null ? password : null;
    }

    /**
     * Hands over the current token, refreshing it first when it has expired.
     */
    void getShortToken(TokenCallback callback) {
        // Without a token there is nothing to refresh; this is the case after setAccountDetails or
        // logout.
        if (token == null) {
            callback.onGetToken(null);
            return;
        }
        // Example: a token with expiresIn 600 obtained at time t is handed out unchanged until t +
        // 600,000 ms.
        if (System.currentTimeMillis() < tokenExpiry) {
            callback.onGetToken(token);
            return;
        }

        HashMap<String, String> inputs = new HashMap<>();
        inputs.put("refresh_token", refreshToken);
        inputs.put("device_id", getDeviceId());
        // The refresh sends the stored refresh token and the device id, with the expired token as
        // its second argument.
        ApiClient.getApiInteface().refreshToken(inputs, token).enqueue(new Callback<RefreshTokenResponse>() {
            @Override
            public void onResponse(Call<RefreshTokenResponse> call, Response<RefreshTokenResponse> response) {
                RefreshTokenResponse res = response.body();
                if (response.isSuccessful() && res != null && "success".equals(res.getResult())) {
                    // Only the token and its expiry change; the refresh token is kept for later
                    // refreshes.
                    token = res.token;
                    tokenExpiry = System.currentTimeMillis() + res.expiresIn * 1000;
                    callback.onGetToken(token);
                } else {
                    // The old token stays in place on failure, so the next call tries to refresh
                    // again.
                    callback.onGetToken(null);
                }
            }

            @Override
            public void onFailure(Call<RefreshTokenResponse> call, Throwable t) {
                callback.onGetToken(null);
            }
        });
    }

    /**
     * The local login is dropped whatever the server answers; the listener hears the server's
     * answer.
     */
    void logout(ResultListener listener) {
        // Kept before clearing, because the server logout call needs it after the local state is
        // gone.
        String oldToken = token;
        accountDetails = null;
        vpnConfig = null;
        email = null;
        password = null;
        token = null;
        refreshToken = null;
        // A credentials-only login has no server session, so success is reported without a
        // request.
        if (oldToken == null) {
            if (listener != null)
                listener.onSuccess();
            return;
        }
        ApiClient.getApiInteface().logout(oldToken).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse res = response.body();
                if (listener == null)
                    return;
                if (response.isSuccessful() && res != null && "success".equals(res.getResult()))
                    listener.onSuccess();
                else
                    listener.onFailed();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (listener != null)
                    listener.onFailed();
            }
        });
    }
}
