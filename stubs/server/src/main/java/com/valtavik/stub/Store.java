// Stand-in for the cooperative's REST server: its in-memory store, seeded from seed.json.
package com.valtavik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * Tables of JSON rows keyed by the seed's names: users, cooperatives, produce, produce_variation,
 * produce_variation_price, district, county, sub_county, thematic_area, suppliers, items, members,
 * orders, order_lines, collections, trainings. Rows refer to each other by id. Callers hold the
 * store's lock (StubServer.serve).
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Member photos by member id (JPEG bytes as uploaded). */
    final Map<Integer, byte[]> photos = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static Store load() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not on the classpath");
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = store.rows(e.getKey());
                    e.getValue().getAsJsonArray().forEach(row -> rows.add(row.getAsJsonObject()));
                }
            }
        }
        return store;
    }

    /** The rows of a table (created empty when unknown). */
    List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The row whose id equals {@code id} as text, or null. */
    JsonObject find(String table, Object id) {
        String key = id instanceof JsonElement ? asText((JsonElement) id) : String.valueOf(id);
        if (StubServer.blank(key)) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (key.equals(asText(row.get("id")))) {
                return row;
            }
        }
        return null;
    }

    /** {"id":..,"name":..} of the referenced row, or JSON null. */
    JsonElement ref(String table, Object id) {
        JsonObject row = find(table, id);
        if (row == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.add("id", row.get("id"));
        o.add("name", row.get("name"));
        return o;
    }

    /** Adds the row to the table with the next free numeric id and returns that id. */
    int insert(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : rows(table)) {
            max = Math.max(max, r.get("id").getAsInt());
        }
        row.addProperty("id", max + 1);
        rows(table).add(row);
        return max + 1;
    }

    /** A new token for the user. */
    String issueToken(String username) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, username);
        return token;
    }

    String userForToken(String token) {
        synchronized (this) {
            return tokens.get(token);
        }
    }

    static String asText(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
