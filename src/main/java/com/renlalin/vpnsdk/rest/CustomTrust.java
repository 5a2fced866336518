package com.renlalin.vpnsdk.rest;

import java.net.Proxy;

import okhttp3.OkHttpClient;

/**
 * Client builder for the bandwidth host. It goes direct, bypassing any system proxy, and trusts
 * the platform's certificate authorities.
 */
public class CustomTrust {
    public static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
    }
}
