// Stand-in backend's VPN server list, read from a data file (stubs/data/backend/servers.json).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

final class ServerCatalog {

    /** One country of the file; its servers are the file's objects, read as they are. */
    static final class Country {
        final JsonObject fields;
        final List<JsonObject> servers = new ArrayList<>();

        Country(JsonObject fields) {
            this.fields = fields;
        }

        String id() {
            return fields.get("country_id").getAsString();
        }

        String code() {
            return fields.get("country_code").getAsString();
        }
    }

    final List<Country> countries = new ArrayList<>();

    ServerCatalog(Path file) throws IOException {
        JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : root.getAsJsonArray("countries")) {
            JsonObject fields = c.getAsJsonObject().deepCopy();
            JsonArray servers = (JsonArray) fields.remove("servers");
            Country country = new Country(fields);
            for (JsonElement s : servers) country.servers.add(s.getAsJsonObject());
            countries.add(country);
        }
    }

    static boolean flag(JsonObject server, String name) {
        return server.has(name) && server.get(name).getAsBoolean();
    }

    Country country(String countryId) {
        for (Country c : countries) if (c.id().equals(countryId)) return c;
        return null;
    }

    Country countryOf(JsonObject server) {
        for (Country c : countries) if (c.servers.contains(server)) return c;
        return null;
    }

    JsonObject server(int serverId) {
        for (Country c : countries)
            for (JsonObject s : c.servers) if (s.get("server_id").getAsInt() == serverId) return s;
        return null;
    }

    /** Active private servers of the country at that address. */
    List<JsonObject> privateServers(String countryCode, String ipAddress) {
        List<JsonObject> found = new ArrayList<>();
        for (Country c : countries) {
            if (!c.code().equalsIgnoreCase(countryCode) || !flag(c.fields, "is_active")) continue;
            for (JsonObject s : c.servers)
                if (flag(s, "is_private_server") && flag(s, "is_active")
                        && s.get("ip_address").getAsString().equals(ipAddress)) found.add(s);
        }
        return found;
    }

    /** The country list as the app reads it: only servers changed after the timestamp (epoch seconds). */
    JsonArray changedSince(long timestamp) {
        JsonArray list = new JsonArray();
        for (Country c : countries) {
            JsonArray servers = new JsonArray();
            for (JsonObject s : c.servers) {
                if (s.get("updated_at").getAsLong() <= timestamp) continue;
                JsonObject out = new JsonObject();
                out.addProperty("country_code", c.code());
                out.addProperty("ip_address", s.get("ip_address").getAsString());
                out.addProperty("is_active", flag(s, "is_active"));
                out.addProperty("is_private_server", flag(s, "is_private_server"));
                out.addProperty("ovpn", publicOvpn(s));
                out.addProperty("parent_country_id", c.id());
                out.addProperty("password", "");
                out.addProperty("premium", flag(s, "premium"));
                out.addProperty("recommend", flag(s, "recommend"));
                out.addProperty("server_id", s.get("server_id").getAsInt());
                out.addProperty("username", "");
                servers.add(out);
            }
            if (servers.isEmpty()) continue;
            JsonObject country = c.fields.deepCopy();
            country.add("servers", servers);
            list.add(country);
        }
        return list;
    }

    /** A private server's config goes out only with a device's own credentials (get_active_ovpn_server). */
    static String publicOvpn(JsonObject server) {
        return flag(server, "is_private_server") ? "" : server.get("ovpn").getAsString();
    }
}
