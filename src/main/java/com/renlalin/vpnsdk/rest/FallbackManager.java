/*
 * Keeps an ordered list of API host names for one base API domain, with the base domain first, and
 * an index that selects the host requests use. The list and index are loaded from the private
 * "fallback" preferences file on construction. nextDomain downloads a fresh list from fixed JSON
 * files, advances the index and writes both back. makeRequest and replaceUrl put the selected host
 * in place of the {cdomain} placeholder, so requests rebuilt after a successful nextDomain go to
 * the next host.
 */
package com.renlalin.vpnsdk.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FallbackManager {
    /**
     * Hosts in use, with the base domain at index 0 whenever the list was defaulted here or
     * rebuilt by nextDomain; it is persisted as one ';'-joined string.
     */
    private ArrayList<String> domains;
    private final String apiDomain;
    private final String subdomain;
    private final Context ctx;

    /**
     * Index into domains, kept below domains.size() by the wrap in nextDomain and persisted
     * together with the list.
     */
    private int currentDomain;

    public FallbackManager(Context context, String apiDomain) {
        this.apiDomain = apiDomain;
        this.ctx = context;
        // Example: "eu.sample-api.example" gives "eu", which names the project-specific fallback
        // files and fills the forcedproject query parameter.
        this.subdomain = apiDomain.replace(".sample-api.example", "");

        domains = new ArrayList<>();

        SharedPreferences preferences = ctx.getSharedPreferences("fallback", Context.MODE_PRIVATE);
        // Preference keys swap each '.' for "__", e.g. "a.b" gives "domains_a__b", so each base
        // domain keeps its own saved list and index.
        String domainsString = preferences.getString("domains_" + apiDomain.replace(".", "__"), null);
        this.currentDomain = preferences.getInt("current_domain_" + apiDomain.replace(".", "__"), 0);

        // With nothing saved, only the base domain is available and the index defaults to 0.
        if (domainsString == null) {
            domains.add(apiDomain);
        } else {
            domains.addAll(Arrays.asList(domainsString.split(";")));
        }
    }

    public boolean nextDomain() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Tried in order, two project-specific lists and then two shared ones; the first that
        // yields a parseable list wins.
        String[] strings = new String[4];
        strings[0] = "https://s3.amazonaws.com/sample-bucket/" + this.subdomain + ".json";
        strings[1] = "https://storage.googleapis.com/sample-bucket/" + this.subdomain + ".json";

        strings[2] =  "https://s3.amazonaws.com/sample-bucket/sample-api.json";
        strings[3] = "https://storage.googleapis.com/sample-bucket/sample-api.json";
        // With sdk.api.url set, the lists are fetched from that host instead (see ApiClient).
        String apiUrl = System.getProperty("sdk.api.url");
        for (int i = 0; apiUrl != null && i < strings.length; i++)
            strings[i] = strings[i].replaceFirst("^https://[^/]+/", apiUrl);

        for (String url : strings) {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Log.d("Fallback", "Trying to get fallback from " + url);
                Response response = httpClient.newCall(request).execute();

                if (response.isSuccessful()) {
                    Log.d("Fallback", "Request was successful");
                    String responseData = response.body().string();
                    Log.d("Fallback", responseData);

                    // A body that lacks an "api" array throws here, and the loop moves on to the
                    // next URL.
                    JSONObject jObject = new JSONObject(responseData);
                    JSONArray jArray = jObject.getJSONArray("api");
                    // Rebuilt from scratch so the base domain stays at index 0 and entries from
                    // the old list are dropped.
                    domains = new ArrayList<>();
                    domains.add(this.apiDomain);
                    for (int i = 0; i < jArray.length(); i ++) {
                        domains.add(jArray.getString(i));
                    }

                    SharedPreferences preferences = ctx.getSharedPreferences("fallback", Context.MODE_PRIVATE);
                    // Advances within the new list and wraps to 0: with 3 hosts, index 2 becomes
                    // 0. An empty "api" array leaves only the base domain, so the index stays 0.
                    this.currentDomain++;
                    if (this.currentDomain >= this.domains.size()) {
                        this.currentDomain = 0;
                    }

                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < domains.size(); i ++) {
                        if (i != 0) {
                            sb.append(";");
                        }

                        sb.append(domains.get(i));
                    }

                    Log.d("Fallback", "Saving data");
                    Log.d("Fallback", sb.toString());
                    // apply() writes in the background; the fields in memory already hold the new
                    // values.
                    preferences.edit()
                            .putString("domains_" + apiDomain.replace(".", "__"), sb.toString())
                            .putInt("current_domain_" + apiDomain.replace(".", "__"), currentDomain)
                            .apply();

                    return true;
                }
                // Unsuccessful responses are closed and the next URL is tried. When all four fail,
                // false is returned and the saved preferences are not touched.
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Only the URL changes; newBuilder carries over the method, headers and body.
     */
    public Request makeRequest(Request request) {
        String url = request.url().toString();
        url = replaceUrl(url);
        return request.newBuilder()
                .url(url)
                .build();
    }

    public String getCurrentDomain() {
        return domains.get(this.currentDomain);
    }

    public String replaceUrl(String url) {
        Uri.Builder builder = Uri.parse(url.replace("{cdomain}", domains.get(this.currentDomain))).buildUpon();
        if (this.currentDomain > 0) {
            builder.appendQueryParameter("forcedproject", this.subdomain);
        }
        return builder.toString();
    }
}
