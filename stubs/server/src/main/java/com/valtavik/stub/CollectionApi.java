// Stand-in for the cooperative's REST server: produce collections from members and non-members.
package com.valtavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class CollectionApi {

    private CollectionApi() {
    }

    static void register(StubServer.Routes routes, Store store) {
        routes.add("/endpoint/collection/create/", true, call -> create(store, call));

        // POST {"cooperative": id} -> that cooperative's collections (all without a cooperative)
        routes.add("/endpoint/collection/list/", true, call -> {
            String coop = StubServer.text(call.body, "cooperative");
            JsonArray list = new JsonArray();
            for (JsonObject c : store.rows("collections")) {
                if (StubServer.blank(coop) || coop.equals(Store.asText(c.get("cooperative")))) {
                    JsonObject o = c.deepCopy();
                    o.add("member", c.get("member").isJsonNull() ? JsonNull.INSTANCE : MemberApi.brief(store, c.get("member")));
                    o.add("product", store.ref("produce_variation", c.get("product")));
                    list.add(o);
                }
            }
            return list;
        });
    }

    private static JsonObject create(Store store, StubServer.Call call) {
        JsonObject body = call.body;
        boolean isMember = body.has("is_member") && Boolean.parseBoolean(StubServer.text(body, "is_member"));
        JsonObject errors = isMember
                ? StubServer.required(body, "cooperative", "product", "quantity", "unit_price", "collection_reference", "member")
                : StubServer.required(body, "cooperative", "product", "quantity", "unit_price", "collection_reference",
                        "name", "phone_number");
        JsonObject member = isMember ? store.find("members", body.get("member")) : null;
        if (isMember && member == null && !errors.has("member")) {
            StubServer.fieldError(errors, "member", "Select a valid member.");
        }
        if (store.find("cooperatives", body.get("cooperative")) == null && !errors.has("cooperative")) {
            StubServer.fieldError(errors, "cooperative", "Select a valid cooperative.");
        }
        if (store.find("produce_variation", body.get("product")) == null && !errors.has("product")) {
            StubServer.fieldError(errors, "product", "Select a valid product.");
        }
        if (errors.size() > 0) {
            return errors;
        }
        String reference = StubServer.text(body, "collection_reference");
        for (JsonObject c : store.rows("collections")) {
            if (reference.equals(c.get("collection_reference").getAsString())) {
                return StubServer.ok("Collection already received"); // a resent request
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("is_member", isMember);
        if (isMember) {
            c.add("member", member.get("id"));
        } else {
            c.add("member", JsonNull.INSTANCE);
        }
        c.addProperty("cooperative", store.find("cooperatives", body.get("cooperative")).get("id").getAsInt());
        c.addProperty("product", store.find("produce_variation", body.get("product")).get("id").getAsInt());
        for (String key : new String[] {"collection_date", "name", "phone_number", "quantity", "unit_price",
                "total_price", "collection_reference"}) {
            String value = StubServer.text(body, key);
            c.addProperty(key, value == null ? "" : value);
        }
        c.addProperty("created_by", call.user);
        int id = store.insert("collections", c);
        JsonObject reply = StubServer.ok("Collection recorded successfully");
        reply.addProperty("id", id);
        return reply;
    }
}
