/*
 * Builds and caches the Retrofit clients for the SDK's API and bandwidth services. setApiDomain
 * creates the shared FallbackManager. Each API request then passes through RetryInterceptor, which
 * moves it onto the manager's current domain and switches domains on failure, then through
 * logging, then through EscapeInterceptor, which unwraps bodies sent as one quoted string. Both
 * Retrofit instances are built on first use; setApiDomain and setLogging drop them, so the next
 * getter rebuilds them.
 */
package com.renlalin.vpnsdk.rest;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helper class to interact with Api
 */

public class ApiClient {

    /**
     * Shared by every RetryInterceptor and by getUrl. It is null until setApiDomain runs, and
     * until then requests fail with "API domain is invalid".
     */
    private static FallbackManager fallbackManager;

    /**
     * Null means the next getter call builds a new instance.
     */
    private static Retrofit retrofit;
    private static Retrofit bandwidth;
    /**
     * The {cdomain} host is not used as it is; each request is first passed through
     * fallbackManager.makeRequest. The system property sdk.api.url (a full base URL such as
     * http://127.0.0.1:8080/) sends every API call, and the bandwidth and fallback lookups, there
     * instead.
     */
    private static String BASE_URL = "https://{cdomain}/";
    public static String API_KEY = "";
    /**
     * Read only when a client is built, which is why setLogging also drops the caches.
     */
    private static boolean logging;

    /**
     * Each rewritten attempt targets the domain fallbackManager currently picks, and each failure
     * advances to the next domain. The Real-Url header records which domain answered.
     */
    static final class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            int tryCount = 3;
            Request request = chain.request();

            if(fallbackManager == null) {
                throw new IOException("API domain is invalid");
            }

            Response response;
            // With tryCount starting at 3, the loop runs for 3, 2, 1 and 0, so there are at most
            // four rewritten attempts.
            while((tryCount >= 0)) {
                try {
                    Request newRequest = fallbackManager.makeRequest(request);
                    response = chain.proceed(newRequest).newBuilder()
                            .header("Real-Url", fallbackManager.getCurrentDomain())
                            .build();
                    return response;
                } catch (Exception e) {
                    if (fallbackManager.nextDomain()) {
                        Log.e("OkHttp", "Retrying request");
                    } else {
                        // Setting -1 and continuing ends the loop and skips the decrement below.
                        tryCount = -1;
                        continue;
                    }
                }
                tryCount--;
            }

            // The final attempt sends the request without the rewrite. Its IOException is replaced
            // by one that names the current domain.
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                throw new IOException("Request failed while using " + fallbackManager.getCurrentDomain());
            }

            response = response.newBuilder()
                    .header("Real-Url", fallbackManager.getCurrentDomain())
                    .build();

            return response;
        }
    }

    static final class EscapeInterceptor implements Interceptor {

        public String unescapeJavaString(String st) {

            StringBuilder sb = new StringBuilder(st.length());

            for (int i = 0; i < st.length(); i++) {
                char ch = st.charAt(i);
                if (ch == '\\') {
                    char nextChar = (i == st.length() - 1) ? '\\' : st

                            .charAt(i + 1);
                    // Octal escape?
                    if (nextChar >= '0' && nextChar <= '7') {
                        String code = "" + nextChar;
                        i++;
                        // At most three octal digits are taken, so "\12" yields a newline, since
                        // octal 12 is 10.
                        if ((i < st.length() - 1) && st.charAt(i + 1) >= '0'
                                && st.charAt(i + 1) <= '7') {
                            code += st.charAt(i + 1);
                            i++;
                            if ((i < st.length() - 1) && st.charAt(i + 1) >= '0'
                                    && st.charAt(i + 1) <= '7') {
                                code += st.charAt(i + 1);
                                i++;
                            }
                        }
                        sb.append((char) Integer.parseInt(code, 8));
                        continue;
                    }
                    switch (nextChar) {
                        case '\\':
                            ch = '\\';
                            break;
                        case 'b':
                            ch = '\b';
                            break;
                        case 'f':
                            ch = '\f';
                            break;
                        case 'n':
                            ch = '\n';
                            break;
                        case 'r':
                            ch = '\r';
                            break;
                        case 't':
                            ch = '\t';
                            break;
                        case '\"':
                            ch = '\"';
                            break;
                        case '\'':
                            ch = '\'';
                            break;
                        // Hex Unicode: u????
                        case 'u':
                            // Four characters must follow the 'u'. With fewer, the backslash is
                            // dropped and a literal 'u' is kept. A non-hex character makes
                            // parseInt throw NumberFormatException.
                            if (i < st.length() - 5) {
                                ch = (char) Integer.parseInt(
                                        "" + st.charAt(i + 2) + st.charAt(i + 3)
                                                + st.charAt(i + 4) + st.charAt(i + 5), 16);
                                sb.append(Character.toChars(ch));
                                i += 5;
                                continue;
                            }
                            ch = 'u';
                            break;
                        default:
                            ch = nextChar;
                            break;
                    }
                    // Steps past the escaped character already turned into ch.
                    i++;
                }
                sb.append(ch);
            }
            return sb.toString();
        }
        String transformInputStream(String inputStreamString) {

            if (inputStreamString == null)
                return null;
            // Unescaping runs before the outer quotes are stripped, so the quoted body "a\nb"
            // becomes a, a real newline, then b.
            if (inputStreamString.startsWith("\"") && inputStreamString.endsWith("\"")) {
                inputStreamString = unescapeJavaString(inputStreamString);
                return inputStreamString.substring(1, inputStreamString.length()-1);
            }
            return inputStreamString;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response mResponse = chain.proceed(chain.request());
            String mResponseString;

            ResponseBody responseBody = mResponse.body();
            // string() consumes the original body, so a new body is built from the transformed
            // bytes with the same content type.
            mResponseString = transformInputStream(responseBody.string());

            byte[] mByteArray = mResponseString.getBytes();
            Buffer mBuffer = new Buffer().write(mByteArray);
            MediaType mediaType = responseBody.contentType();
            ResponseBody newResponseBody = ResponseBody.create(mediaType, mByteArray.length, mBuffer);
            return mResponse.newBuilder().body(newResponseBody).build();
        }
    }

    /**
     * A domain with exactly one dot, such as "example.com", becomes "client-api.example.com"; any
     * other domain is used unchanged. Both cached clients are dropped, so the next getter builds
     * fresh ones.
     */
    public static void setApiDomain(Context context, String apiDomain) {
        String inputUrl = apiDomain;
        // A bare second-level domain gets the client-api subdomain
        if(inputUrl.split("\\.", -1).length == 2) {
            apiDomain = "client-api." + apiDomain;
            fallbackManager = new FallbackManager(context, apiDomain);
        }  else {
            fallbackManager = new FallbackManager(context, apiDomain);
        }
        retrofit = null;
        bandwidth = null;
    }

    /**
     * Returns a new client on every call, bypassing any system proxy, with 10-second connect and
     * read timeouts. Interceptors run in the order retry, logging, escape, so logging sees the
     * rewritten request and the already unescaped response.
     */
    public static OkHttpClient getHttpClient() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if(logging) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(new ApiClient.RetryInterceptor())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new ApiClient.EscapeInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        return httpClient;
    }

    /**
     * sdk.api.url is read only when this instance is built; a later change to it needs a cache
     * reset first.
     */
    private static Retrofit getRetrofitClient() {
        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sdk.api.url", BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient())
                    .build();

        }
        return retrofit;
    }

    /**
     * Creates a new service proxy on each call, backed by the cached Retrofit instance.
     */
    public static ApiInterface getApiInteface() {
        return getRetrofitClient().create(ApiInterface.class);
    }

    /**
     * setApiDomain must run first; otherwise fallbackManager is null and this throws
     * NullPointerException.
     */
    public static String getUrl(String url) {
        return fallbackManager.replaceUrl(url);
    }

    /**
     * Starts from the builder CustomTrust returns and uses 5-minute timeouts. It has neither the
     * retry nor the escape interceptor, so its calls go straight to this base URL.
     */
    public static ApiBandwidth getBandwidthInterface() {
        if (bandwidth == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            if(logging) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            OkHttpClient httpClient = CustomTrust.builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
            bandwidth = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sdk.api.url", "https://bandwidth.example/") + "API_TOKEN_PLACEHOLDER/bw/ip/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return bandwidth.create(ApiBandwidth.class);
    }

    /**
     * Service proxies already handed out keep their old client and logging level.
     */
    public static void setLogging(boolean useLogging) {
        logging = useLogging;
        retrofit = null;
        bandwidth = null;
    }

    /**
     * The list returned for the matched host holds a single address, so OkHttp has no other
     * address to try for it.
     */
    static class DnsSelector implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            Log.d("OkHttpDns", "Resolving " + hostname);
            // Fixed address for the API host, system DNS for everything else
            if("api.vpnprovider.example".equals(hostname)) {
                List<InetAddress> inetAddresses = new ArrayList<InetAddress>();
                inetAddresses.add(Inet4Address.getByName("203.0.113.7"));
                return inetAddresses;
            }

            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
