// Stand-in for the cooperative's REST server: order items, orders, order lines and status moves.
package com.valtavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OrderApi {

    private OrderApi() {
    }

    /** Allowed status moves: action -> {from, to}. */
    private static final Map<String, String[]> MOVES = Map.of(
            "accept", new String[] {"SHIP", "ACCEPT_DELIVERY"},
            "reject", new String[] {"SHIP", "REJECTED"},
            "collect", new String[] {"ACCEPT_DELIVERY", "COLLECTED"});

    static void register(StubServer.Routes routes, Store store) {
        routes.add("/endpoint/item/list/", true, call -> {
            JsonArray list = new JsonArray();
            store.rows("items").forEach(item -> list.add(item(store, item)));
            return list;
        });

        routes.add("/endpoint/order/create/", true, call -> create(store, call));

        // POST {"cooperative": id} -> that cooperative's orders (all without a cooperative)
        routes.add("/endpoint/order/list/", true, call -> {
            String coop = StubServer.text(call.body, "cooperative");
            JsonArray list = new JsonArray();
            for (JsonObject order : store.rows("orders")) {
                if (StubServer.blank(coop) || coop.equals(Store.asText(order.get("cooperative")))) {
                    list.add(order(store, order));
                }
            }
            return list;
        });

        // the order's lines, each with its order (member, cooperative) and item (supplier)
        routes.add("/endpoint/order/oitem/list/{id}/", true, call -> {
            JsonObject order = store.find("orders", call.id(1));
            JsonArray list = new JsonArray();
            for (JsonObject line : store.rows("order_lines")) {
                if (order != null && line.get("order").getAsInt() == call.id(1)) {
                    JsonObject o = line.deepCopy();
                    o.add("order", order(store, order));
                    o.add("item", item(store, store.find("items", line.get("item"))));
                    list.add(o);
                }
            }
            return list;
        });

        // replies are JSON arrays (the app reads them with a JsonArrayRequest)
        routes.add("/endpoint/status/(accept|reject|collect)/{id}/", true, call -> {
            JsonArray reply = new JsonArray();
            JsonObject order = store.find("orders", call.id(2));
            String[] move = MOVES.get(call.path.group(1));
            if (order == null) {
                reply.add(StubServer.error("Order not found"));
            } else if (!move[0].equals(order.get("status").getAsString())) {
                reply.add(StubServer.error("Cannot " + call.path.group(1) + " an order in status "
                        + order.get("status").getAsString()));
            } else {
                order.addProperty("status", move[1]);
                JsonObject ok = StubServer.ok("Order status changed to " + move[1]);
                JsonObject brief = new JsonObject();
                brief.add("id", order.get("id"));
                brief.add("status", order.get("status"));
                ok.add("order", brief);
                reply.add(ok);
            }
            return reply;
        });
        routes.add("/endpoint/status/(accept|reject|collect)/", true, call -> {
            JsonArray reply = new JsonArray();
            reply.add(StubServer.error("No order id in the path: use status/" + call.path.group(1) + "/<order id>/"));
            return reply;
        });
    }

    private static JsonObject create(Store store, StubServer.Call call) {
        JsonObject body = call.body;
        JsonObject errors = StubServer.required(body, "member", "cooperative", "order_reference");
        if (!StubServer.blank(StubServer.text(body, "member")) && store.find("members", body.get("member")) == null) {
            StubServer.fieldError(errors, "member", "Select a valid member.");
        }
        if (!StubServer.blank(StubServer.text(body, "cooperative")) && store.find("cooperatives", body.get("cooperative")) == null) {
            StubServer.fieldError(errors, "cooperative", "Select a valid cooperative.");
        }
        JsonArray lines = body.has("item") && body.get("item").isJsonArray() ? body.getAsJsonArray("item") : new JsonArray();
        if (lines.size() == 0) {
            StubServer.fieldError(errors, "item", "Add at least one item.");
        }
        for (JsonElement line : lines) {
            if (!line.isJsonObject() || store.find("items", line.getAsJsonObject().get("item")) == null) {
                StubServer.fieldError(errors, "item", "Select a valid item.");
            }
        }
        if (errors.size() > 0) {
            return errors;
        }
        String reference = StubServer.text(body, "order_reference");
        for (JsonObject order : store.rows("orders")) {
            if (reference.equals(Store.asText(order.get("order_reference")))) {
                return StubServer.ok("Order already received"); // a resent request
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("member", store.find("members", body.get("member")).get("id").getAsInt());
        order.addProperty("cooperative", store.find("cooperatives", body.get("cooperative")).get("id").getAsInt());
        String status = StubServer.text(body, "status");
        order.addProperty("status", StubServer.blank(status) ? "PENDING" : status);
        for (String key : new String[] {"order_date", "order_reference", "order_price"}) {
            String value = StubServer.text(body, key);
            order.addProperty(key, value == null ? "" : value);
        }
        order.addProperty("created_by", call.user);
        int id = store.insert("orders", order);
        for (JsonElement element : lines) {
            JsonObject in = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("order", id);
            line.addProperty("item", store.find("items", in.get("item")).get("id").getAsInt());
            for (String key : new String[] {"quantity", "unit_price", "price"}) {
                String value = StubServer.text(in, key);
                line.addProperty(key, value == null ? "" : value);
            }
            store.insert("order_lines", line);
        }
        JsonObject reply = StubServer.ok("Order created successfully");
        reply.addProperty("id", id);
        return reply;
    }

    /** An order: {id, order_date, member{...}, cooperative{id,name}, order_reference, order_price, status}. */
    private static JsonObject order(Store store, JsonObject order) {
        JsonObject o = order.deepCopy();
        o.add("member", MemberApi.brief(store, order.get("member")));
        o.add("cooperative", store.ref("cooperatives", order.get("cooperative")));
        return o;
    }

    /** An order item: {id, name, price, supplier{id,name}}. */
    private static JsonObject item(Store store, JsonObject item) {
        JsonObject o = item.deepCopy();
        o.add("supplier", store.ref("suppliers", item.get("supplier")));
        return o;
    }
}
