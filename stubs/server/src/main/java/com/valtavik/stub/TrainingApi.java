// Stand-in for the cooperative's REST server: training sessions and their attendees.
package com.valtavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class TrainingApi {

    private TrainingApi() {
    }

    /** Body fields a session keeps as text. */
    private static final String[] TEXT = {"topic", "thematic_area", "descriprion", "training_start", "training_end", "trainer"};

    static void register(StubServer.Routes routes, Store store) {
        // POST {"cooperative": id} -> that cooperative's sessions (all without a cooperative)
        routes.add("/endpoint/training/list/", true, call -> {
            String coop = StubServer.text(call.body, "cooperative");
            JsonArray list = new JsonArray();
            for (JsonObject s : store.rows("trainings")) {
                if (StubServer.blank(coop) || coop.equals(Store.asText(s.get("cooperative")))) {
                    list.add(render(store, s));
                }
            }
            return list;
        });

        routes.add("/endpoint/training/create/", true, call -> save(store, call, new JsonObject()));

        // a body holding only "cooperative" fetches the session (as an array); any other body updates it
        routes.add("/endpoint/training/update/{id}/", true, call -> {
            JsonObject session = store.find("trainings", call.id(1));
            if (call.body.keySet().stream().allMatch("cooperative"::equals)) {
                JsonArray list = new JsonArray();
                if (session != null) {
                    list.add(render(store, session));
                }
                return list;
            }
            return session == null ? StubServer.error("Training session not found") : save(store, call, session);
        });
    }

    /** Creates (a new, unsaved row) or updates a session from the body's fields. */
    private static JsonObject save(Store store, StubServer.Call call, JsonObject session) {
        JsonObject merged = session.deepCopy();
        call.body.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        JsonObject errors = StubServer.required(merged, "topic", "training_start", "training_end", "cooperative");
        if (!StubServer.blank(StubServer.text(merged, "cooperative")) && store.find("cooperatives", merged.get("cooperative")) == null) {
            StubServer.fieldError(errors, "cooperative", "Select a valid cooperative.");
        }
        if (errors.size() > 0) {
            return errors;
        }
        for (String key : TEXT) {
            String value = StubServer.text(merged, key);
            session.addProperty(key, value == null ? "" : value);
        }
        if (StubServer.blank(StubServer.text(session, "trainer"))) {
            session.addProperty("trainer", call.user);
        }
        session.addProperty("cooperative", store.find("cooperatives", merged.get("cooperative")).get("id").getAsInt());
        session.add("coop_member", memberIds(merged.get("coop_member")));
        boolean created = !session.has("id");
        if (created) {
            session.addProperty("created_by", call.user);
            store.insert("trainings", session);
        }
        JsonObject reply = StubServer.ok(created ? "Training session created" : "Training session updated");
        reply.add("id", session.get("id"));
        return reply;
    }

    /** Attendees as a JSON array: given as an array, a JSON array in a string, or comma-separated text. */
    private static JsonArray memberIds(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return new JsonArray();
        }
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        String text = value.getAsString().trim();
        if (text.startsWith("[")) {
            return new JsonParser().parse(text).getAsJsonArray();
        }
        JsonArray ids = new JsonArray();
        for (String id : text.split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /**
     * A session as stored (id, topic, thematic_area, descriprion, training_start, training_end, trainer,
     * cooperative, coop_member) plus names for lists: thematic_area_text, trainer_name, start, end,
     * member (number of attendees) and memberName (their names).
     */
    private static JsonObject render(Store store, JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonObject area = store.find("thematic_area", s.get("thematic_area"));
        o.addProperty("thematic_area_text", area == null ? "" : area.get("name").getAsString());
        o.add("trainer_name", s.get("trainer"));
        o.add("start", s.get("training_start"));
        o.add("end", s.get("training_end"));
        List<String> names = new ArrayList<>();
        for (JsonElement id : s.getAsJsonArray("coop_member")) {
            for (JsonObject m : store.rows("members")) {
                if (id.getAsString().equals(Store.asText(m.get("id"))) || id.getAsString().equals(Store.asText(m.get("member_id")))) {
                    names.add(m.get("surname").getAsString() + " " + m.get("first_name").getAsString());
                }
            }
        }
        o.addProperty("member", s.getAsJsonArray("coop_member").size());
        o.addProperty("memberName", String.join(", ", names));
        return o;
    }
}
