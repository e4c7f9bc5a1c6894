// Stand-in for the cooperative's REST server (not available): a small NanoHTTPD program that
// does the server's work for the four apps. This file: listeners, route table, auth, bodies, replies.
package com.valtavik.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.ResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String REQUIRED = "This field is required.";
    /** JVM-wide (not per classloader): Robolectric may load this class several times. */
    private static final String STARTED = "stub.server.started";
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    /** An endpoint: it gets the call and returns a JsonElement (sent with HTTP 200) or a Response. */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    private record Route(Pattern pattern, boolean auth, Handler handler) {
    }

    /** The route table; each area adds its own endpoints (LoginApi, MemberApi, ...). */
    public static final class Routes {
        private final List<Route> list = new ArrayList<>();

        /** {@code path} like "/endpoint/order/oitem/list/{id}/": {id} is a number, the trailing slash optional. */
        public void add(String path, boolean auth, Handler handler) {
            String regex = path.replace(".", "\\.").replace("{id}", "(\\d+)");
            if (regex.endsWith("/")) {
                regex += "?";
            }
            list.add(new Route(Pattern.compile(regex), auth, handler));
        }
    }

    /** What an endpoint sees of one request. */
    public static final class Call {
        public final IHTTPSession session;
        public final Matcher path;
        /** The user name behind the token (null on open endpoints). */
        public final String user;
        /** The JSON object body, or the text parts of a multipart/form body; empty when there is none. */
        public final JsonObject body = new JsonObject();
        /** Uploaded file parts: part name to temp file path (valid during the call only). */
        public final Map<String, String> files = new HashMap<>();

        Call(IHTTPSession session, Matcher path, String user) {
            this.session = session;
            this.path = path;
            this.user = user;
        }

        public int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        void readBody() throws IOException {
            if (session.getMethod() != Method.POST && session.getMethod() != Method.PUT) {
                return;
            }
            // NanoHTTPD decodes bodies without a charset as US-ASCII; the apps send UTF-8.
            Map<String, String> headers = session.getHeaders();
            String type = headers.getOrDefault("content-type", "application/json");
            if (!type.toLowerCase().contains("charset")) {
                headers.put("content-type", type + "; charset=UTF-8");
            }
            try {
                session.parseBody(files);
            } catch (ResponseException e) {
                throw new IOException(e);
            }
            String raw = files.remove("postData");
            if (raw != null && !raw.isBlank()) {
                JsonElement json = new JsonParser().parse(raw);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
                }
            } else {
                for (Map.Entry<String, List<String>> p : session.getParameters().entrySet()) {
                    if (!files.containsKey(p.getKey()) && !p.getValue().isEmpty()) {
                        body.addProperty(p.getKey(), p.getValue().get(0));
                    }
                }
            }
        }
    }

    private final Routes routes = new Routes();
    private final Store store;

    private StubServer(Store store) {
        this.store = store;
        LoginApi.register(routes, store);
        MemberApi.register(routes, store);
        OrderApi.register(routes, store);
        CollectionApi.register(routes, store);
        TrainingApi.register(routes, store);
    }

    /** The listener (NanoHTTPD instance), serving the server's routes and store. */
    private final class Listener extends NanoHTTPD {
        Listener(int port) {
            super(System.getProperty("stub.address", "127.0.0.1"), port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            return StubServer.this.serve(session);
        }
    }

    /** Starts the https (443) listener once per JVM, on daemon threads, and returns. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            StubServer server = new StubServer(Store.load());
            NanoHTTPD https = server.new Listener(443);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = StubServer.class.getResourceAsStream("/stub.p12")) {
                keyStore.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD);
            https.makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, kmf), null);
            try {
                https.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (java.net.BindException e) {
                // e.g. the property was cleared: a stub server of this JVM most likely holds the port
                System.err.println("stub server: port in use, assuming it already runs: " + e.getMessage());
            }
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    private Response serve(IHTTPSession session) {
        // the host is ignored; repeated slashes are folded ("//endpoint/x/" is "/endpoint/x/")
        String path = session.getUri().replaceFirst("^[a-zA-Z]+://[^/]*", "").replaceAll("/{2,}", "/");
        try {
            for (Route route : routes.list) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                String user = null;
                if (route.auth) {
                    String auth = session.getHeaders().getOrDefault("authorization", "");
                    user = auth.startsWith("Token ") ? store.userForToken(auth.substring(6).trim()) : null;
                    if (user == null) {
                        new Call(session, m, null).readBody(); // read it all: the connection is kept for the next call
                        return json(Response.Status.UNAUTHORIZED, obj("detail", "Invalid or missing token."));
                    }
                }
                Call call = new Call(session, m, user);
                call.readBody();
                Object out;
                synchronized (store) {
                    out = route.handler.handle(call);
                }
                return out instanceof Response ? (Response) out : json(Response.Status.OK, (JsonElement) out);
            }
            return json(Response.Status.NOT_FOUND, obj("detail", "Not found."));
        } catch (JsonParseException e) {
            return json(Response.Status.BAD_REQUEST, obj("detail", "JSON parse error: " + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return json(Response.Status.INTERNAL_ERROR, obj("detail", String.valueOf(e)));
        }
    }

    static Response json(Response.Status status, JsonElement body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json", GSON.toJson(body));
    }

    // ---- small JSON helpers shared by the areas ----

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** {"status":"OK","response":msg} */
    static JsonObject ok(String msg) {
        JsonObject o = obj("status", "OK");
        o.addProperty("response", msg);
        return o;
    }

    /** {"status":"ERROR","response":msg} */
    static JsonObject error(String msg) {
        JsonObject o = obj("status", "ERROR");
        o.addProperty("response", msg);
        return o;
    }

    /** Adds {"field":["message"]} to a field-error map (keep messages 8+ characters: the apps cut them). */
    static void fieldError(JsonObject errors, String field, String message) {
        JsonArray list = new JsonArray();
        list.add(message);
        errors.add(field, list);
    }

    /** The fields among {@code names} that are absent, null, "" or "null" in the body, as a field-error map. */
    static JsonObject required(JsonObject body, String... names) {
        JsonObject errors = new JsonObject();
        for (String name : names) {
            if (blank(text(body, name))) {
                fieldError(errors, name, REQUIRED);
            }
        }
        return errors;
    }

    /** The value as text: null when absent or JSON null; arrays and objects as JSON. */
    static String text(JsonObject o, String key) {
        return Store.asText(o.get(key));
    }

    static boolean blank(String s) {
        return s == null || s.isBlank() || s.equals("null");
    }
}
