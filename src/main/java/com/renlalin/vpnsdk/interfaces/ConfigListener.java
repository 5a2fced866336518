package com.renlalin.vpnsdk.interfaces;

/**
 * Gets the built configuration text, or null when it could not be built.
 */
public interface ConfigListener {
    void onConfigReceived(String config);
}
