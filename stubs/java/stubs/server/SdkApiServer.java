// Stand-in for the VPN SDK's API server (rest/ApiInterface, ApiBandwidth, the fallback lists): plain HTTP on 127.0.0.1, accounts and servers from a data file, state in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings: the SDK is pointed here with the system property sdk.api.url, the full base URL of this
 * server (http://127.0.0.1:PORT/, see url()); it then sends its API calls, its bandwidth look-ups
 * and its fallback-list downloads here. Without it the SDK keeps its own hosts.
 * sdk.data names the data file (default stubs/data/sdk/sdk.json).
 */
public final class SdkApiServer {

    static final long TOKEN_TTL_S = 3600;

    private static final class Account {
        JsonObject fields;
        String adblock;
        boolean closed;
    }

    private static final class Session {
        Account account;
        String refreshToken;
        long expires;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final long lastUpdate = System.currentTimeMillis() / 1000;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> keys = new HashMap<>();
    private final Map<String, String> tlsKeys = new HashMap<>();
    private int nextAddress = 2;

    private SdkApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement a : data.getAsJsonArray("accounts"))
            addAccount(a.getAsJsonObject().deepCopy());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + url());
    }

    public static SdkApiServer start(int port) {
        try {
            return new SdkApiServer(port, Path.of(System.getProperty("sdk.data", "stubs/data/sdk/sdk.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for sdk.api.url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static void log(String line) {
        System.out.println("[sdk-api] " + line);
    }

    private record Reply(int status, String body) {}

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> form = new HashMap<>();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            Reply reply;
            synchronized (this) {
                reply = route(path, form, ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRemoteAddress().getAddress().getHostAddress());
            }
            log(ex.getRequestMethod() + " " + path + " -> " + reply.status);
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.body.startsWith("{") || reply.body.startsWith("[")
                    ? "application/json" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(reply.status, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (IOException | RuntimeException e) {
            log("error: " + e);
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, Map<String, String> form, String authorization, String clientIp) {
        if (path.startsWith("api/public/tlscrypt/")) return tlsKey(path.substring("api/public/tlscrypt/".length()));
        if (path.contains("/bw/ip/")) return bandwidth(path.substring(path.lastIndexOf('/') + 1));
        if (path.startsWith("sample-bucket/")) return json(200, fallbackList());
        switch (path) {
            case "api/public/install": return install(form.get("csid"));
            case "api/public/packages": return login(form, authorization);
            case "api/public/mobilelogin": return mobileLogin(form.get("email"));
            case "api/public/token_refresh": return refresh(form.get("refresh_token"), authorization);
            case "api/public/logout": return logout(authorization);
            case "api/public/timestamp-ip":
            case "api/public/timestamp-ip/non-premium": return json(200, status(clientIp));
            case "api/serverlist/": return json(200, servers(true));
            case "api/non-premium-serverlist/": return json(200, servers(false));
            case "config/openvpn-android-sdk.tpl": return new Reply(200, data.get("openvpn_template").getAsString());
            case "config/xray.tpl": return new Reply(200, data.get("xray_template").getAsString());
            case "api/public/tlscryptv2": return tlsKey("v2");
            case "api/public/addWGkey":
            case "api/public/addSS2key":
            case "api/public/addkey/naive":
            case "api/public/addkey/xray": return addKey(path.substring(path.lastIndexOf('/') + 1), form, authorization);
            case "api/public/GetAdBlock":
            case "api/public/SetAdBlock": return adblock(form.get("set"), authorization);
            case "api/public/save_log": return result(200, "success", "Log saved");
            default:
                if (path.startsWith("api/amapi/")) return amapi(path.substring("api/amapi/".length()), form, authorization);
                return result(404, "error", "No route " + path);
        }
    }

    // ---- replies ----

    private Reply json(int status, JsonElement body) {
        return new Reply(status, gson.toJson(body));
    }

    private Reply result(int status, String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("message", message);
        return json(status, o);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- authorisation of the SDK: csid is the hourly hash of an API key of the data file ----

    /** The SDK's hourly form of apiKey: MD5 of the key with GMT day and hour put in at index hour. */
    static String timeKey(String apiKey, ZonedDateTime gmt) {
        String day = String.format("%02d", gmt.getDayOfMonth());
        String hour = String.format("%02d", gmt.getHour());
        String msg = apiKey.substring(0, gmt.getHour()) + day + hour + apiKey.substring(gmt.getHour());
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(msg.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply install(String csid) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        for (JsonElement key : data.getAsJsonArray("api_keys")) {
            // this hour, or the last one when the call crossed the hour
            if (timeKey(key.getAsString(), now).equals(csid) || timeKey(key.getAsString(), now.minusHours(1)).equals(csid)) {
                JsonObject o = new JsonObject();
                o.addProperty("status", "success");
                o.add("geo_recommendations", data.get("geo_recommendations"));
                return json(200, o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", "Unknown API key");
        return json(401, o);
    }

    // ---- accounts and tokens ----

    private Account addAccount(JsonObject fields) {
        Account a = new Account();
        a.fields = fields;
        a.adblock = fields.has("adblock") ? fields.get("adblock").getAsString() : "0";
        accounts.put(fields.get("email").getAsString().toLowerCase(), a);
        return a;
    }

    private Account account(String email) {
        Account a = email == null ? null : accounts.get(email.trim().toLowerCase());
        return a == null || a.closed ? null : a;
    }

    /** The account of a live token, or of a right e-mail and password. */
    private Account caller(String authorization, Map<String, String> form) {
        if (authorization != null) {
            Session s = sessions.get(authorization);
            return s != null && s.expires > System.currentTimeMillis() && !s.account.closed ? s.account : null;
        }
        Account a = account(form.get("email"));
        return a != null && a.fields.get("password").getAsString().equals(form.get("password")) ? a : null;
    }

    /** A plan is active when it is free or its expiry day has not passed. */
    private static boolean active(Account a) {
        String exp = a.fields.get("exp_date").getAsString();
        return "free".equals(a.fields.get("account_type").getAsString())
                || (!exp.isEmpty() && !LocalDate.parse(exp).isBefore(LocalDate.now(ZoneOffset.UTC)));
    }

    /** The VPN credentials go only to a caller who proved the password or holds a token. */
    private JsonObject details(Account a, boolean credentials) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        for (String f : new String[]{"email", "account_type", "exp_date", "product_id"})
            o.add(f, a.fields.get(f));
        if (credentials)
            for (String f : new String[]{"vpn_username", "vpn_password"})
                o.add(f, a.fields.get(f));
        o.addProperty("account_status", active(a) ? "active" : "expired");
        return o;
    }

    private Reply refusal(int status, String reason, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "error");
        o.addProperty("reason", reason);
        o.addProperty("message", message);
        return json(status, o);
    }

    private Reply login(Map<String, String> form, String authorization) {
        Account a = caller(authorization, form);
        if (a == null) return refusal(401, "login_failed", "Wrong e-mail or password");
        if (!active(a)) return refusal(403, "no_active_plan", "The plan of this account has expired");
        JsonObject o = details(a, true);
        if (authorization == null) {
            Session s = new Session();
            s.account = a;
            s.refreshToken = randomHex(20);
            s.expires = System.currentTimeMillis() + TOKEN_TTL_S * 1000;
            String token = randomHex(20);
            sessions.put(token, s);
            o.addProperty("token", token);
            o.addProperty("refresh_token", s.refreshToken);
            o.addProperty("expires_in", TOKEN_TTL_S);
        }
        return json(200, o);
    }

    private Reply mobileLogin(String email) {
        Account a = account(email);
        if (a == null) return refusal(404, "login_failed", "No such account");
        if (!active(a)) return refusal(403, "no_active_plan", "The plan of this account has expired");
        return json(200, details(a, false));
    }

    /** Swaps a token, live or expired, and its refresh token for a new token. */
    private Reply refresh(String refreshToken, String authorization) {
        Session s = authorization == null ? null : sessions.get(authorization);
        if (s == null || s.account.closed || !s.refreshToken.equals(refreshToken))
            return result(401, "error", "Invalid refresh token");
        sessions.remove(authorization);
        s.expires = System.currentTimeMillis() + TOKEN_TTL_S * 1000;
        String token = randomHex(20);
        sessions.put(token, s);
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("token", token);
        o.addProperty("expires_in", TOKEN_TTL_S);
        return json(200, o);
    }

    private Reply logout(String authorization) {
        if (authorization == null || sessions.remove(authorization) == null)
            return result(401, "error", "Not logged in");
        return result(200, "success", "Logged out");
    }

    // ---- server lists ----

    private JsonObject status(String clientIp) {
        JsonObject o = new JsonObject();
        o.addProperty("last_update", lastUpdate);
        o.addProperty("ip", clientIp);
        return o;
    }

    private JsonArray servers(boolean premium) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("premium").getAsBoolean() != premium) continue;
            JsonObject o = new JsonObject();
            for (String f : new String[]{"server_ip", "server_name", "country", "flag", "tcp_ports", "udp_ports"})
                o.add(f, s.get(f));
            list.add(o);
        }
        return list;
    }

    private JsonObject server(String ip) {
        for (JsonElement e : data.getAsJsonArray("servers"))
            if (e.getAsJsonObject().get("server_ip").getAsString().equals(ip)) return e.getAsJsonObject();
        return null;
    }

    /** One tls-crypt key per server, made on first request and kept. */
    private Reply tlsKey(String ip) {
        if (!ip.equals("v2") && server(ip) == null) return result(404, "error", "Unknown server " + ip);
        String key = tlsKeys.computeIfAbsent(ip, k -> {
            StringBuilder sb = new StringBuilder("<tls-crypt>\n-----BEGIN OpenVPN Static key V1-----\n");
            for (int i = 0; i < 16; i++) sb.append(randomHex(16)).append('\n');
            return sb.append("-----END OpenVPN Static key V1-----\n</tls-crypt>\n").toString();
        });
        return new Reply(200, key);
    }

    private Reply bandwidth(String ip) {
        JsonObject s = server(ip);
        if (s == null) return json(404, new JsonArray());
        JsonObject o = new JsonObject();
        o.add("bandwidth", s.get("bandwidth"));
        JsonArray list = new JsonArray();
        list.add(o);
        return json(200, list);
    }

    /** The other hosts of the API: this one, by its address. */
    private JsonObject fallbackList() {
        JsonArray hosts = new JsonArray();
        hosts.add("127.0.0.1:" + port());
        JsonObject o = new JsonObject();
        o.add("api", hosts);
        return o;
    }

    // ---- tunnel keys: one per account, device and kind, kept ----

    private Reply addKey(String kind, Map<String, String> form, String authorization) {
        Account a = caller(authorization, form);
        if (a == null) return result(401, "error", "Not authorized");
        if (!active(a) || "free".equals(a.fields.get("account_type").getAsString()))
            return result(403, "error", "No active plan");
        String id = a.fields.get("email").getAsString() + "|" + form.get("deviceid") + "|" + kind;
        JsonObject key = keys.get(id);
        if (key == null) {
            key = new JsonObject();
            key.addProperty("status", "success");
            switch (kind) {
                case "addWGkey":
                    byte[] b = new byte[32];
                    random.nextBytes(b);
                    key.addProperty("private", Base64.getEncoder().encodeToString(b));
                    key.addProperty("ip", "10.7.0." + nextAddress + "/32");
                    if ("1".equals(form.get("ipv6"))) key.addProperty("ipv6", "::" + nextAddress + "/128");
                    nextAddress++;
                    break;
                case "addSS2key":
                    key.addProperty("password", randomHex(16));
                    break;
                case "naive":
                    key.addProperty("naive_username", a.fields.get("vpn_username").getAsString());
                    key.addProperty("naive_password", randomHex(16));
                    break;
                default:
                    key.addProperty("xray_uuid", UUID.randomUUID().toString());
            }
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("dns").entrySet())
                key.add(e.getKey(), e.getValue());
            if (kind.equals("naive") || kind.equals("xray"))
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("doh").entrySet())
                    key.add(e.getKey(), e.getValue());
            keys.put(id, key);
        }
        return json(200, key);
    }

    private Reply adblock(String set, String authorization) {
        Account a = caller(authorization, Map.of());
        if (a == null) return result(401, "error", "Not authorized");
        if (set != null) {
            if (!set.equals("0") && !set.equals("1")) return result(400, "error", "set must be 0 or 1");
            a.adblock = set;
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("adblock", a.adblock);
        return json(200, o);
    }

    // ---- account management by the reseller (amapi): calls carry the API key, most in its hourly form ----

    private boolean apiKeyOk(String apikey) {
        for (JsonElement key : data.getAsJsonArray("api_keys"))
            if (key.getAsString().equals(apikey)) return true;
        return install(apikey).status == 200;
    }

    private Reply amapi(String call, Map<String, String> form, String authorization) {
        if (!apiKeyOk(form.get("apikey"))) return result(401, "error", "Unknown API key");
        if (call.equals("AddClient")) {
            String email = form.get("email");
            if (email == null || form.get("password") == null) return result(400, "error", "E-mail and password are required");
            if (accounts.containsKey(email.trim().toLowerCase())) return result(409, "error", "The account exists");
            // a new client has no plan until one is paid for; only a free one is active
            JsonObject f = new JsonObject();
            f.addProperty("email", email.trim());
            f.addProperty("password", form.get("password"));
            f.addProperty("account_type", form.getOrDefault("type", "free"));
            f.addProperty("exp_date", "");
            f.addProperty("product_id", String.valueOf(2000 + accounts.size()));
            f.addProperty("vpn_username", "vpn" + randomHex(4));
            f.addProperty("vpn_password", randomHex(8));
            addAccount(f);
            return result(200, "success", "Client added");
        }
        Account a = caller(authorization, Map.of());
        if (a == null) return result(401, "error", "Not authorized");
        switch (call) {
            case "GetProducts":
                JsonObject o = new JsonObject();
                o.addProperty("result", "success");
                o.add("products", data.get("products"));
                return json(200, o);
            case "CloseClient":
                a.closed = true;
                return result(200, "success", "Client closed");
            case "CancelRequest":
                return result(200, "success", "Cancellation requested: " + form.getOrDefault("type", "other"));
            case "NewProduct":
            case "UpgradeProduct":
                // no payment can be taken here, so no plan is ever granted
                return result(402, "error", "Payment required");
            default:
                return result(404, "error", "No route api/amapi/" + call);
        }
    }
}
