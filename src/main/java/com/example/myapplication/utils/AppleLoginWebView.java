/*
 * Watches the pages a WebView loads during a sign-in flow and parses each URL's query string into
 * a key/value map. When a navigation URL carries an id_token parameter, the whole map goes to the
 * AppleCallBack listener's onAppleSuccess, and a decoding failure goes to onAppleFailure instead.
 * Navigations whose URL starts with REDIRECT_URL are stopped so the WebView never loads that page.
 * shouldInterceptRequest only logs what it finds and lets every request continue.
 */
package com.example.myapplication.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AppleLoginWebView extends WebViewClient {
    /**
     * Prefix checked with startsWith in both shouldOverrideUrlLoading overloads; a match cancels
     * the load.
     */
    String REDIRECT_URL = "https://web.backend.example/1120-vpn-purple-backend/webhook/familylocator_notify";
    private AppleCallBack listener;
    private Activity context;

    public AppleLoginWebView(Activity context, AppleCallBack listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Log.i("TAG", url);

        try {
            HashMap<String, String> values = getUrlValues(url);
            if (values.containsKey("id_token")) {
                ExtensitionKt.logger("SB", "id_token received");
                if (listener != null) {
                    listener.onAppleSuccess(values);
                }
            }
        } catch (UnsupportedEncodingException e) {
            ExtensitionKt.logger("Error", e.getMessage());
            if (listener != null) {
                listener.onAppleFailure(e.getMessage());
            }
        }

        // Only URLs starting with REDIRECT_URL are held back, and all others load normally.
        return url.startsWith(REDIRECT_URL);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("TAG",url);

        if (url.startsWith(REDIRECT_URL)) {
            return true;
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.i("TAG", "shouldInterceptRequest: reuest url is " + request.getUrl().toString());
        try {
            Map<String, String> values = getUrlValues(request.getUrl().toString());
            String email = values.get("email");
            ExtensitionKt.logger("SB", "ID Token present : " + values.containsKey("id_token"));
            if (values.get("email") != null) {
                Log.d("email", email);
            }
        } catch (UnsupportedEncodingException e) {
            ExtensitionKt.logger("Error", e.getMessage());
            if (listener != null) {
                listener.onAppleFailure(e.getMessage());
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Splits everything after the first '?' on '&' and then on '=', decoding only the value as
     * UTF-8. For "...?code=a%20b&state" the map is {code="a b", state=""}. A repeated key keeps
     * its last value, and a URL with no '?' gives an empty map.
     */
    public HashMap<String, String> getUrlValues(String url) throws UnsupportedEncodingException {
        int startIndex = url.indexOf("?");
        HashMap<String, String> values = new HashMap<String, String>();

        if (startIndex > -1) {
            url = url.substring(url.indexOf("?") + 1);
            String[] keyValues = url.split("&");
            for (String item : keyValues) {
                String[] kv = item.split("=");
                // parameters without a value map to an empty string
                values.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return values;
    }

    public interface AppleCallBack {
        void onAppleSuccess(HashMap<String, String> values);

        void onAppleFailure(String message);
    }
}
