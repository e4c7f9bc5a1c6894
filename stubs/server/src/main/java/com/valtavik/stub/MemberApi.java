// Stand-in for the cooperative's REST server: members (list, register or update, photos).
package com.valtavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

final class MemberApi {

    private MemberApi() {
    }

    /** Text fields every listed member carries ("" when unknown): the list readers getString each. */
    private static final String[] TEXT = {"member_id", "first_name", "surname", "other_name", "phone_number",
            "email", "gender", "date_of_birth", "village", "land_acreage", "product", "coop_role", "shares", "image"};
    /** Location fields: stored as ids, listed as {"id","name"} or null. */
    private static final String[] PLACES = {"district", "county", "sub_county"};
    /** Body keys never copied onto a member. */
    private static final Set<String> RESERVED = Set.of("id", "member_id", "membership", "image", "cooperative");

    static void register(StubServer.Routes routes, Store store) {
        // POST {"cooperative": id} -> that cooperative's members; no body or no cooperative -> all members
        routes.add("/endpoint/member/list/", true, call -> {
            String coop = StubServer.text(call.body, "cooperative");
            JsonArray list = new JsonArray();
            for (JsonObject m : store.rows("members")) {
                if (StubServer.blank(coop) || coop.equals(Store.asText(m.get("cooperative")))) {
                    list.add(render(store, m));
                }
            }
            return list;
        });

        // JSON (wizard) or multipart with an "image" file part (upload service)
        routes.add("/endpoint/member/register/", true, call -> registerMember(store, call));

        routes.add("/media/members/{id}.jpg", false, call -> {
            byte[] photo = store.photos.get(call.id(1));
            if (photo == null) {
                return StubServer.json(NanoHTTPD.Response.Status.NOT_FOUND, StubServer.obj("detail", "Not found."));
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/jpeg",
                    new ByteArrayInputStream(photo), photo.length);
        });
    }

    private static JsonObject registerMember(Store store, StubServer.Call call) throws IOException {
        JsonObject body = call.body;
        JsonObject errors = StubServer.required(body, "first_name", "surname", "cooperative");
        String coopId = StubServer.text(body, "cooperative");
        JsonObject coop = store.find("cooperatives", coopId);
        if (coop == null && !StubServer.blank(coopId)) {
            StubServer.fieldError(errors, "cooperative", "Select a valid cooperative.");
        }
        if (errors.size() > 0) {
            return errors;
        }
        // a known app_id (or membership number) in the same cooperative updates that member
        JsonObject member = null;
        for (JsonObject m : store.rows("members")) {
            if (!coopId.equals(Store.asText(m.get("cooperative")))) {
                continue;
            }
            for (String key : new String[] {"app_id", "member_id"}) {
                String value = StubServer.text(body, key);
                if (!StubServer.blank(value) && value.equals(Store.asText(m.get(key)))) {
                    member = m;
                }
            }
        }
        boolean created = member == null;
        if (created) {
            member = new JsonObject();
            member.addProperty("cooperative", coop.get("id").getAsInt());
            member.addProperty("shares", "0");
            member.addProperty("image", "");
            int id = store.insert("members", member);
            member.addProperty("member_id", String.format("%s-%04d", coop.get("code").getAsString(), id));
        }
        for (String key : body.keySet()) {
            JsonElement value = body.get(key);
            if (RESERVED.contains(key)) {
                continue;
            }
            if (value.isJsonPrimitive() && StubServer.blank(value.getAsString())) {
                value = new JsonPrimitive("");
            }
            member.add(key, value);
        }
        // the wizard sends the ticked produce variations as "breeds" (names)
        if (StubServer.blank(StubServer.text(member, "product")) && body.has("breeds") && body.get("breeds").isJsonArray()) {
            List<String> names = new java.util.ArrayList<>();
            body.getAsJsonArray("breeds").forEach(b -> names.add(b.getAsString()));
            member.addProperty("product", String.join(", ", names));
        }
        String photo = call.files.get("image");
        if (photo != null) {
            int id = member.get("id").getAsInt();
            store.photos.put(id, Files.readAllBytes(Path.of(photo)));
            member.addProperty("image", "/media/members/" + id + ".jpg");
        }
        JsonObject reply = StubServer.ok(created ? "Member registered successfully" : "Member updated successfully");
        reply.add("member_id", member.get("member_id"));
        return reply;
    }

    /** A member as the list readers read it. */
    static JsonObject render(Store store, JsonObject m) {
        JsonObject o = m.deepCopy();
        for (String key : TEXT) {
            if (!o.has(key) || o.get(key).isJsonNull()) {
                o.addProperty(key, "");
            }
        }
        o.add("cooperative", store.ref("cooperatives", m.get("cooperative")));
        for (String key : PLACES) {
            o.add(key, store.ref(key, m.get(key)));
        }
        return o;
    }

    /** The short member object inside orders and collections; {@code district} is the district's name. */
    static JsonElement brief(Store store, JsonElement id) {
        JsonObject m = store.find("members", id);
        if (m == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "member_id", "surname", "first_name", "phone_number"}) {
            o.add(key, m.has(key) ? m.get(key) : new JsonPrimitive(""));
        }
        JsonObject district = store.find("district", m.get("district"));
        o.addProperty("district", district == null ? "" : district.get("name").getAsString());
        return o;
    }
}
