/*
 * Receives login outcomes: the account on success, a captcha site key, a failure reason, or a
 * short token.
 */
package com.renlalin.vpnsdk.interfaces;

import com.renlalin.vpnsdk.AccountDetails;

public interface LoginListener {
    enum FailReason {
        NO_ACTIVE_PLAN,
        NO_PERMISSION,
        LOGIN_FAILED
    }

    void onLoginFailed(FailReason reason);
    void onLoginSuccess(AccountDetails details);
    void onCaptchaRequired(String sitekey);
    void onShortToken(String token);
}
