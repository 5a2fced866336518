// Stand-in for the app's backend (ApiService, ApiGuest, ApiStaySolidService): RNCryptor-encrypted JSON over plain HTTP on 127.0.0.1, state kept in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import tgio.rncryptor.RNCryptorNative;

/**
 * Settings: backend.key (the RNCryptor password the app keeps in pref encryption_decryption_key; or setKey),
 * backend.servers (the server list file, default stubs/data/backend/servers.json).
 */
public final class BackendServer {

    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final String API = "/api/v2/";
    private static final String STAY_SOLID = "/staysolid/api/v2/";

    private static final class Device {
        String uniqueId, userDeviceId, name = "", token = "", appVersion = "", type = "";
        User guest;
    }

    private static final class User {
        String id, signupType, email = "", socialId = "", receipt = "";
        boolean verified, deleted;
        Device device;
        JsonObject subscription = new JsonObject();
    }

    private static final class Session {
        String token;
        User user;
        boolean pending; // issued by login_with_otp, before the code is verified
    }

    private record Code(String code, long expires) {}

    private static final class Assignment {
        int id, serverId;
        String deviceId, username, password;
        long createdAt, updatedAt;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerCatalog catalog;
    private final RNCryptorNative cryptor = new RNCryptorNative();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private volatile String key;

    private final Map<String, Device> devices = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Assignment> assignments = new HashMap<>();
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private int nextId = 1;

    private BackendServer(int port, Path serversFile, String key) throws IOException {
        this.catalog = new ServerCatalog(serversFile);
        this.key = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(API, ex -> handle(ex, false));
        http.createContext(STAY_SOLID, ex -> handle(ex, true));
        http.start();
        log("listening on " + baseUrl() + " and " + staySolidBaseUrl());
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port,
                    Path.of(System.getProperty("backend.servers", "stubs/data/backend/servers.json")),
                    System.getProperty("backend.key"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public String staySolidBaseUrl() {
        return "http://127.0.0.1:" + port() + STAY_SOLID;
    }

    /** The shared RNCryptor password, the one the app stores in pref encryption_decryption_key. */
    public void setKey(String key) {
        this.key = key;
    }

    /** The last one-time code "sent" (logged) to this e-mail address, or null. */
    public synchronized String lastCodeFor(String email) {
        return sentCodes.get(email.trim().toLowerCase());
    }

    /** The private server get_active_ovpn_server assigned to this device, or 0. */
    public synchronized int activeServerOf(String deviceId) {
        Assignment a = assignments.get(deviceId);
        return a == null ? 0 : a.serverId;
    }

    /** How many requests this route has had, counted as they come in (before the reply, which is made under this object's lock). */
    public int calls(String route) {
        return calls.getOrDefault(route, 0);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- HTTP: every call is a POST whose body (if any) and reply are RNCryptor text of JSON ----

    private void handle(HttpExchange ex, boolean staySolid) {
        try {
            String route = ex.getRequestURI().getPath().substring((staySolid ? STAY_SOLID : API).length());
            calls.merge(route, 1, Integer::sum);
            String password = key;
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "POST only");
                return;
            }
            if (password == null || password.isEmpty()) {
                log("no key: set -Dbackend.key or call setKey");
                send(ex, 500, "backend key not set");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject request;
            try {
                request = body.isEmpty() ? new JsonObject()
                        : JsonParser.parseString(cryptor.decrypt(body, password)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "body is not RNCryptor-encrypted JSON under the shared key");
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = staySolid ? staySolid(route, request, ex.getRequestHeaders().getFirst("uuid"))
                        : api(route, request, session(ex.getRequestHeaders().getFirst("Authorization")));
            }
            if (reply == null) {
                send(ex, 404, "no route " + route);
                return;
            }
            log(route + " -> success=" + reply.get("success") + " " + reply.get("message"));
            send(ex, 200, new String(cryptor.encrypt(gson.toJson(reply), password), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            log("error: " + e);
            try {
                send(ex, 500, "internal error");
            } catch (IOException ignored) {
                // the reply had already started
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private JsonObject api(String route, JsonObject req, Session session) {
        switch (route) {
            case "guest-login": return guestLogin(req);
            case "autologin": return autoLogin(req, session);
            case "login_with_otp": return loginWithOtp(req, session);
            case "verify-my-email-with-otp": return verifyOtp(req);
            case "resend-verification-otp": return resendOtp(session);
            case "social-login": return socialLogin(req);
            case "logout": return logout(session);
            case "delete-account": return deleteAccount(session);
            case "get_country_servers_list_isprivate": return countryList(req);
            case "get_my_optimal_server_isprivate": return optimalServer(req);
            case "store_subscription_details_android": return storeSubscription(req, session);
            default: return null;
        }
    }

    private JsonObject staySolid(String route, JsonObject req, String uuid) {
        boolean update = route.equals("update_active_ovpn_server");
        if (!update && !route.equals("get_active_ovpn_server")) return null;
        if (uuid == null || uuid.isBlank()) return fail("The uuid header is required.");
        return activeServer(req, update);
    }

    // ---- replies: {success, message, data}; a refusal keeps data an object, as the app reads data before success ----

    private static JsonObject ok(String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.addProperty("message", message);
        reply.addProperty("success", true);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = ok(message, new JsonObject());
        reply.addProperty("success", false);
        return reply;
    }

    private static String str(JsonObject req, String name) {
        return req.has(name) && !req.get(name).isJsonNull() ? req.get(name).getAsString().trim() : "";
    }

    private static long number(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- accounts ----

    private Session session(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization.trim();
        Session s = sessions.get(token);
        return s == null || s.user.deleted ? null : s;
    }

    private String issueToken(User user, boolean pending) {
        Session s = new Session();
        s.token = randomHex(20);
        s.user = user;
        s.pending = pending;
        sessions.put(s.token, s);
        return s.token;
    }

    private User newUser(String signupType) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.signupType = signupType;
        users.add(u);
        return u;
    }

    private User findUser(String signupType, String field, String value) {
        for (User u : users)
            if (!u.deleted && u.signupType.equals(signupType)
                    && value.equals(field.equals("email") ? u.email : u.socialId)) return u;
        return null;
    }

    private Device device(JsonObject req) {
        String uniqueId = str(req, "device_unique_id");
        Device d = devices.computeIfAbsent(uniqueId, id -> {
            Device created = new Device();
            created.uniqueId = id;
            created.userDeviceId = String.valueOf(nextId++);
            return created;
        });
        updateDevice(d, req);
        return d;
    }

    private static void updateDevice(Device d, JsonObject req) {
        if (!str(req, "device_name").isEmpty()) d.name = str(req, "device_name");
        if (!str(req, "device_token").isEmpty()) d.token = str(req, "device_token");
        if (!str(req, "app_version").isEmpty()) d.appVersion = str(req, "app_version");
        if (!str(req, "device_type").isEmpty()) d.type = str(req, "device_type");
    }

    private JsonObject userJson(User u, boolean isNewUser) {
        Device d = u.device != null ? u.device : new Device();
        JsonObject o = new JsonObject();
        o.addProperty("app_version", d.appVersion);
        o.addProperty("device_name", d.name);
        o.addProperty("device_token", d.token);
        o.addProperty("device_type", d.type);
        o.addProperty("device_unique_id", d.uniqueId == null ? "" : d.uniqueId);
        o.addProperty("email", u.email);
        o.addProperty("email_verification_status", u.verified);
        o.addProperty("firstname", "");
        o.addProperty("fullname", "");
        // Receipts can't be checked with Google Play here, so no stored subscription counts as active,
        // and the premium (wholesaler) account that comes with one is never issued.
        o.addProperty("have_active_subscription", false);
        o.addProperty("is_new_user", isNewUser);
        o.addProperty("is_profile_completed", false);
        o.addProperty("lastname", "");
        o.addProperty("profilepic", "");
        o.addProperty("signup_type", u.signupType);
        o.addProperty("social_id", u.socialId);
        o.add("subscription", u.subscription);
        o.addProperty("user_device_id", d.userDeviceId == null ? "" : d.userDeviceId);
        o.addProperty("user_id", u.id);
        o.addProperty("wholesaler_password", "");
        o.addProperty("wholesaler_user", "");
        return o;
    }

    private JsonObject tokenData(String token, User u, boolean isNewUser) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("user", userJson(u, isNewUser));
        return data;
    }

    private JsonObject guestLogin(JsonObject req) {
        if (str(req, "device_unique_id").isEmpty()) return fail("The device unique id field is required.");
        Device d = device(req);
        boolean isNew = d.guest == null || d.guest.deleted;
        if (isNew) d.guest = newUser("guest");
        d.guest.device = d;
        return ok("Guest login successful.", tokenData(issueToken(d.guest, false), d.guest, isNew));
    }

    private JsonObject autoLogin(JsonObject req, Session s) {
        if (s == null || s.pending) return fail("Unauthenticated.");
        if (s.user.device != null) updateDevice(s.user.device, req);
        JsonObject data = new JsonObject();
        data.add("user", userJson(s.user, false));
        return ok("Auto login successful.", data);
    }

    private JsonObject loginWithOtp(JsonObject req, Session s) {
        String email = str(req, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("The email must be a valid email address.");
        User u = findUser("email", "email", email);
        if (u == null) {
            u = newUser("email");
            u.email = email;
        }
        if (s != null && s.user.device != null) u.device = s.user.device;
        sendCode(email);
        return ok("A verification code has been sent to your email.", tokenData(issueToken(u, true), u, !u.verified));
    }

    /**
     * Nothing is mailed here: the four-digit code is only printed to the log and kept in sentCodes
     * for lastCodeFor, although the reply still says it was sent to the address.
     */
    private void sendCode(String email) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(email, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        sentCodes.put(email, code);
        log("one-time code for " + email + ": " + code);
    }

    private JsonObject verifyOtp(JsonObject req) {
        String email = str(req, "email").toLowerCase();
        Code code = codes.get(email);
        User u = findUser("email", "email", email);
        if (code == null || u == null || !code.code().equals(str(req, "otp"))) return fail("Invalid OTP.");
        if (System.currentTimeMillis() > code.expires()) return fail("The OTP has expired. Please request a new one.");
        codes.remove(email);
        boolean isNew = !u.verified;
        u.verified = true;
        sessions.values().removeIf(s -> s.user == u && s.pending);
        return ok("Email verified successfully.", tokenData(issueToken(u, false), u, isNew));
    }

    private JsonObject resendOtp(Session s) {
        if (s == null || !s.pending) return fail("No verification is pending for this token.");
        sendCode(s.user.email);
        return ok("A new verification code has been sent to your email.", new JsonObject());
    }

    private JsonObject socialLogin(JsonObject req) {
        String type = str(req, "signup_type");
        String socialId = str(req, "social_id");
        if (!type.equals("google") && !type.equals("apple")) return fail("The selected signup type is invalid.");
        if (socialId.isEmpty()) return fail("The social id field is required.");
        User u = findUser(type, "social_id", socialId);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(type);
            u.socialId = socialId;
            u.email = str(req, "email").toLowerCase();
            u.verified = true;
        }
        if (!str(req, "device_unique_id").isEmpty()) u.device = device(req);
        return ok("Login successful.", tokenData(issueToken(u, false), u, isNew));
    }

    private JsonObject logout(Session s) {
        if (s == null) return fail("Unauthenticated.");
        sessions.remove(s.token);
        return ok("Logged out successfully.", new JsonObject());
    }

    private JsonObject deleteAccount(Session s) {
        if (s == null || s.pending) return fail("Unauthenticated.");
        User u = s.user;
        u.deleted = true;
        sessions.values().removeIf(x -> x.user == u);
        codes.remove(u.email);
        log("account " + u.id + " deleted");
        return ok("Account deleted successfully.", new JsonObject());
    }

    private JsonObject storeSubscription(JsonObject req, Session s) {
        if (s == null || s.pending) return fail("Unauthenticated.");
        String receipt = str(req, "receipt");
        String productId = str(req, "product_id");
        if (receipt.isEmpty() || productId.isEmpty()) return fail("The receipt and product id fields are required.");
        User u = s.user;
        long now = System.currentTimeMillis();
        String transaction = sha256(receipt).substring(0, 24);
        // Because the receipt is not checked, the stored record is always marked expired
        // (is_expired true, expires_date_ms 0) in environment "unverified", whatever the product
        // or receipt.
        JsonObject sub = new JsonObject();
        sub.addProperty("auto_renew_product_id", productId);
        sub.addProperty("auto_renew_status", false);
        sub.addProperty("auto_renew_status_change_date_ms", 0);
        sub.addProperty("cancellation_date_ms", 0L);
        sub.addProperty("environment", "unverified");
        sub.addProperty("expiration_intent", "");
        sub.addProperty("expires_date_ms", 0L);
        sub.addProperty("is_expired", true);
        sub.addProperty("is_in_intro_offer_period", false);
        sub.addProperty("is_new", receipt.equals(u.receipt) ? "0" : "1");
        sub.addProperty("is_trial_period", false);
        sub.addProperty("notification_store", "google");
        sub.addProperty("notification_type", "");
        sub.addProperty("original_purchase_date_ms", u.subscription.has("original_purchase_date_ms")
                ? u.subscription.get("original_purchase_date_ms").getAsLong() : now);
        sub.addProperty("original_transaction_id", u.subscription.has("original_transaction_id")
                ? u.subscription.get("original_transaction_id").getAsString() : transaction);
        sub.addProperty("product_id", productId);
        sub.addProperty("purchase_date_ms", now);
        sub.addProperty("quantity", "1");
        sub.addProperty("transaction_id", transaction);
        sub.addProperty("updated_at", java.time.Instant.ofEpochMilli(now).toString());
        u.subscription = sub;
        u.receipt = receipt;
        log("subscription " + productId + " stored for user " + u.id + " (receipt not verified)");
        JsonObject data = new JsonObject();
        data.add("user", userJson(u, false));
        return ok("Subscription details stored.", data);
    }

    // ---- servers ----

    private JsonObject countryList(JsonObject req) {
        JsonObject data = new JsonObject();
        data.add("server_list", catalog.changedSince(number(str(req, "last_modified_timestamp"), 0)));
        return ok("Server list.", data);
    }

    private int load(int serverId) {
        int n = 0;
        for (Assignment a : assignments.values()) if (a.serverId == serverId) n++;
        return n;
    }

    private JsonObject optimalServer(JsonObject req) {
        ServerCatalog.Country country = catalog.country(str(req, "country_id"));
        int page = (int) Math.max(1, number(str(req, "page"), 1));
        if (country == null || !ServerCatalog.flag(country.fields, "is_active")) return fail("No server available.");
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject s : country.servers) if (ServerCatalog.flag(s, "is_active")) active.add(s);
        active.sort(Comparator.comparingInt((JsonObject s) -> load(s.get("server_id").getAsInt()))
                .thenComparingInt(s -> s.get("server_id").getAsInt()));
        if (page > active.size()) return fail("No server available.");
        JsonObject s = active.get(page - 1);
        JsonObject server = new JsonObject();
        server.addProperty("ip_address", s.get("ip_address").getAsString());
        server.addProperty("is_active", true);
        server.addProperty("ovpn", ServerCatalog.publicOvpn(s));
        server.addProperty("parent_country_id", country.id());
        server.addProperty("recommend", ServerCatalog.flag(s, "recommend"));
        server.addProperty("server_id", s.get("server_id").getAsInt());
        JsonObject optimal = country.fields.deepCopy();
        JsonArray servers = new JsonArray();
        servers.add(server);
        optimal.add("servers", servers);
        JsonObject data = new JsonObject();
        data.add("optimal_server", optimal);
        return ok("Optimal server.", data);
    }

    /** get_active_ovpn_server keeps a device's live assignment; update_active_ovpn_server renews it with new credentials. */
    private JsonObject activeServer(JsonObject req, boolean update) {
        String deviceId = str(req, "user_device_id");
        if (deviceId.isEmpty()) return fail("The user device id field is required.");
        List<JsonObject> candidates = catalog.privateServers(str(req, "country_code"), str(req, "ip_address"));
        if (candidates.isEmpty()) return fail("No private server found for this location.");
        Assignment a = assignments.get(deviceId);
        if (update && a == null) return fail("No active server for this device.");
        long now = System.currentTimeMillis() / 1000;
        if (a == null || update || !candidates.contains(catalog.server(a.serverId))) {
            Assignment current = a;
            candidates.sort(Comparator.comparingInt((JsonObject s) -> {
                int id = s.get("server_id").getAsInt();
                return load(id) - (current != null && current.serverId == id ? 1 : 0);
            }));
            if (a == null) {
                a = new Assignment();
                a.id = nextId++;
                a.deviceId = deviceId;
                a.createdAt = now;
                assignments.put(deviceId, a);
            }
            a.serverId = candidates.get(0).get("server_id").getAsInt();
            // The new username and password are only kept in the assignment and returned to the
            // caller; no VPN server is told of them.
            a.username = "vpn" + randomHex(4);
            a.password = randomHex(8);
            a.updatedAt = now;
            log("device " + deviceId + " assigned private server " + a.serverId);
        }
        JsonObject s = catalog.server(a.serverId);
        CRC32 crc = new CRC32();
        crc.update(String.valueOf(a.serverId).getBytes(StandardCharsets.UTF_8));
        JsonObject data = new JsonObject();
        data.addProperty("created_at", a.createdAt);
        data.addProperty("file_json", s.get("ovpn").getAsString());
        data.addProperty("id", a.id);
        // Traffic is not counted here, so in_bytes, out_bytes and total_bytes are fixed at 0 and
        // limit_exceed at 0 on every reply.
        data.addProperty("in_bytes", 0L);
        data.addProperty("limit_exceed", 0);
        data.addProperty("name", catalog.countryOf(s).fields.get("country").getAsString() + " " + a.serverId);
        data.addProperty("out_bytes", 0L);
        data.addProperty("password", a.password);
        data.addProperty("server_config_id", a.serverId);
        data.addProperty("server_config_id_hash", crc.getValue());
        data.addProperty("status", 1);
        data.addProperty("total_bytes", 0L);
        data.addProperty("updated_at", a.updatedAt);
        data.addProperty("user_device_hash", sha256(deviceId));
        data.addProperty("user_device_id", deviceId);
        data.addProperty("username", a.username);
        data.addProperty("vendor_id", 1);
        return ok(update ? "Active server updated." : "Active server.", data);
    }
}
