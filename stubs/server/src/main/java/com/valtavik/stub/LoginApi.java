// Stand-in for the cooperative's REST server: login (the only endpoint without a token).
package com.valtavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginApi {

    private LoginApi() {
    }

    /** Reference tables sent whole in the login reply. */
    private static final String[] TABLES = {"produce", "produce_variation", "produce_variation_price",
            "district", "county", "sub_county", "thematic_area"};

    static void register(StubServer.Routes routes, Store store) {
        // POST {"username","password"} -> {"status":"OK","token",...} | ERROR | field errors
        routes.add("/endpoint/login/", false, call -> {
            JsonObject errors = StubServer.required(call.body, "username", "password");
            if (errors.size() > 0) {
                return errors;
            }
            String username = StubServer.text(call.body, "username");
            JsonObject user = null;
            for (JsonObject u : store.rows("users")) {
                if (u.get("username").getAsString().equals(username)
                        && u.get("password").getAsString().equals(StubServer.text(call.body, "password"))) {
                    user = u;
                }
            }
            if (user == null) {
                return StubServer.error("Invalid username or password");
            }
            JsonObject reply = StubServer.obj("status", "OK");
            reply.addProperty("token", store.issueToken(username));
            reply.add("user_type", user.get("user_type"));
            reply.add("is_admin", user.get("is_admin"));
            JsonArray coops = new JsonArray();
            for (JsonElement id : user.getAsJsonArray("cooperatives")) {
                JsonObject coop = store.find("cooperatives", id);
                if (coop != null) {
                    coops.add(coop.deepCopy());
                }
            }
            reply.add("cooperatives", coops);
            for (String table : TABLES) {
                JsonArray rows = new JsonArray();
                store.rows(table).forEach(rows::add);
                reply.add(table, rows);
            }
            return reply;
        });
    }
}
