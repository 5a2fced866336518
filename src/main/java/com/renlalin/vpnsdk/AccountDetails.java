package com.renlalin.vpnsdk;

import com.renlalin.vpnsdk.rest.model.AccountDetailsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account. userName and password are the VPN credentials, which differ from the
 * login e-mail and password.
 */
public class AccountDetails {
    public String email;
    public String accountType;
    public String expDate;
    public String accountStatus;
    private String productId;
    private String userName;
    private String password;

    AccountDetails(AccountDetailsResponse res) {
        email = res.email;
        accountType = res.accountType;
        expDate = res.expDate;
        accountStatus = res.accountStatus;
        productId = res.productId;
        userName = res.vpnUsername;
        password = res.vpnPassword;
    }

    public boolean isFree() {
        return "free".equals(accountType);
    }

    public String getProductId() {
        return productId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    /**
     * What the LOGIN notification carries. The VPN credentials are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("email", email);
        m.put("account_type", accountType);
        m.put("exp_date", expDate);
        m.put("account_status", accountStatus);
        return m;
    }
}
