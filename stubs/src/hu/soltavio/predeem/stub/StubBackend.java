// Backend stand-in: a small local replacement of the PreDeem server API (the PreDeemService endpoints
// that NetworkImpl calls), serving state loaded from a JSON data file on a loopback port.
package hu.soltavio.predeem.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves under {@link #baseUrl()} ("http://127.0.0.1:PORT/service/") every PreDeemService endpoint
 * that NetworkImpl calls, except the push registration (an absolute URL to another server).
 * <p>
 * Java API: {@code start(Path dataFile, int port)} (port 0 = any free port), {@code baseUrl()},
 * {@code stop()}, {@code main(dataFile, [port])}; copies of the state for assertions:
 * {@code order(id)}, {@code shop(id)}, {@code products(shopId)}, {@code user(id)}, {@code feedback()}.
 * <p>
 * Data file: {"minimumVersion": int, "accounts": [{"email", "passwordSha1", "shops": [shop ids],
 * optional "tokens": [valid access tokens]}], "shops": [Shop JSON], "orders": [Order JSON with
 * "_id", "status", "place": {"id", "name"}, "user": {...}], "products": {shopId: [{"name",
 * "products": [Product JSON]}]}}. Orders that embed a user with the same id share one user object.
 * Dates are ISO-8601 UTC strings, as the app's default Gson reads them.
 */
public final class StubBackend {
    private static final Gson GSON = new Gson();
    private static final String PREFIX = "/service/";
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final JsonObject state;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final HttpServer server;

    /** A refused request: answered with this HTTP status and {"success":false,"message":...}. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StubBackend(JsonObject state, int port) throws IOException {
        this.state = state;
        for (String key : new String[]{"accounts", "shops", "orders", "feedback"}) {
            if (!state.has(key)) state.add(key, new JsonArray());
        }
        if (!state.has("products")) state.add("products", new JsonObject());
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("user")) continue;
            JsonObject u = o.getAsJsonObject("user");
            JsonObject shared = users.putIfAbsent(u.get("id").getAsString(), u);
            if (shared != null) o.add("user", shared);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public static StubBackend start(Path dataFile, int port) {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            return new StubBackend(GSON.fromJson(r, JsonObject.class), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubBackend b = start(Paths.get(args.length > 0 ? args[0] : "stubs/data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(b.baseUrl());
    }

    public synchronized JsonObject order(String id) {
        return copy(find(state.getAsJsonArray("orders"), "_id", id));
    }

    public synchronized JsonObject shop(String id) {
        return copy(find(state.getAsJsonArray("shops"), "id", id));
    }

    /** The shop's product categories. */
    public synchronized JsonArray products(String shopId) {
        JsonElement cats = state.getAsJsonObject("products").get(shopId);
        return cats == null ? null : cats.getAsJsonArray().deepCopy();
    }

    public synchronized JsonObject user(String id) {
        return copy(users.get(id));
    }

    /** Stored feedback entries: {"email", "message"}. */
    public synchronized JsonArray feedback() {
        return state.getAsJsonArray("feedback").deepCopy();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? params(body) : new HashMap<>();
            out = route(ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(PREFIX.length()),
                    params(ex.getRequestURI().getRawQuery()), form, body,
                    ex.getRequestHeaders().getFirst("Predeem-Token"));
        } catch (Refusal r) {
            code = r.code;
            out = fail(r.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = fail(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonElement route(String route, Map<String, String> q, Map<String, String> f, String body, String token) {
        if (route.equals("GET updateRequired")) {
            int version = Integer.parseInt(q.get("version"));
            return obj("success", true, "updateRequired", version < state.get("minimumVersion").getAsInt());
        }
        if (route.equals("POST login")) return login(f.get("email"), f.get("password"));
        JsonObject acct = account(token);
        JsonObject o;
        JsonObject s;
        switch (route) {
            case "GET order/shop":
                JsonArray list = new JsonArray();
                for (JsonObject each : orders(acct)) {
                    String st = q.get("orderStatus");
                    if (st == null || st.equalsIgnoreCase(str(each, "status"))) list.add(each);
                }
                return list;
            case "POST order/accept":
                return move(ownOrder(acct, f.get("id")), "ACCEPTED", "PENDING");
            case "POST order/decline":
                o = ownOrder(acct, f.get("id"));
                move(o, "DECLINED", "PENDING", "ACCEPTED");
                o.addProperty("declineMessage", f.get("message"));
                return ok();
            case "POST order/taken":
                o = ownOrder(acct, f.get("id"));
                move(o, "DELIVERED", "ACCEPTED");
                o.addProperty("deliveredTime", ISO.format(Instant.now()));
                return ok();
            case "POST order/shopDelay":
                o = ownOrder(acct, f.get("orderId"));
                Instant due = Instant.parse(str(o, "requestedDeliveryDate"));
                o.addProperty("requestedDeliveryDate", ISO.format(due.plusSeconds(60L * Integer.parseInt(f.get("minutes")))));
                return ok();
            case "POST place/sendEarlyMessage":
                o = ownOrder(acct, f.get("orderId"));
                o.addProperty("alreadySentEarlyMessage", true);
                o.addProperty("earlyMessage", f.get("message"));
                return ok();
            case "POST order/rate":
                JsonObject u = users.get(f.get("id"));
                if (u == null || orders(acct).stream().noneMatch(each -> each.get("user") == u)) {
                    throw new Refusal(404, "Unknown user");
                }
                if (!u.has("ratings")) u.add("ratings", new JsonArray());
                u.getAsJsonArray("ratings").add(obj("rating", Double.parseDouble(f.get("rating")),
                        "arrived", Boolean.parseBoolean(f.get("arrived")), "type", f.get("type")));
                return ok();
            case "GET place/myShops":
                JsonArray shops = new JsonArray();
                for (JsonElement id : acct.getAsJsonArray("shops")) shops.add(ownShop(acct, id.getAsString()));
                return shops;
            case "GET place/shop":
                return ownShop(acct, q.get("id"));
            case "POST place/modify":
                modify(ownShop(acct, f.get("id")), f);
                return ok();
            case "POST place/position":
                s = ownShop(acct, f.get("id"));
                s.addProperty("latitude", Double.parseDouble(f.get("latitude")));
                s.addProperty("longitude", Double.parseDouble(f.get("longitude")));
                return ok();
            case "POST place/setPickupCoordinates":
                // The call names no shop: like place/shop without an id, it applies to the account's first shop.
                s = ownShop(acct, null);
                s.add("pickupCoordinates", obj("latitude", Double.parseDouble(f.get("latitude")),
                        "longitude", Double.parseDouble(f.get("longitude"))));
                s.addProperty("pickupComment", f.get("comment"));
                return ok();
            case "GET place/products":
                return obj("productCategories", categories(ownShop(acct, q.get("id"))));
            case "POST place/product":
                JsonObject p = GSON.fromJson(body, JsonObject.class);
                category(categories(ownShop(acct, q.get("id"))), str(p, "category")).add(p);
                return ok();
            case "POST place/modifyProducts":
                s = ownShop(acct, q.get("id"));
                JsonArray cats = new JsonArray();
                for (JsonElement e : GSON.fromJson(body, JsonArray.class)) {
                    category(cats, str(e.getAsJsonObject(), "category")).add(e);
                }
                state.getAsJsonObject("products").add(str(s, "id"), cats);
                return ok();
            case "POST feedback":
                state.getAsJsonArray("feedback").add(obj("email", str(acct, "email"), "message", f.get("message")));
                return ok();
            default:
                throw new Refusal(404, "No such endpoint: " + route);
        }
    }

    private JsonObject login(String email, String passwordSha1) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "email").equalsIgnoreCase(email) && str(a, "passwordSha1").equalsIgnoreCase(passwordSha1)) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                StringBuilder token = new StringBuilder();
                for (byte b : bytes) token.append(String.format("%02x", b));
                if (!a.has("tokens")) a.add("tokens", new JsonArray());
                a.getAsJsonArray("tokens").add(token.toString());
                return obj("success", true, "accessToken", token.toString());
            }
        }
        return obj("success", false, "message", "Wrong email or password");
    }

    private JsonObject account(String token) {
        for (JsonElement e : state.getAsJsonArray("accounts")) {
            JsonArray tokens = e.getAsJsonObject().getAsJsonArray("tokens");
            if (token != null && tokens != null && tokens.contains(GSON.toJsonTree(token))) return e.getAsJsonObject();
        }
        throw new Refusal(401, "Unknown token");
    }

    /** The account's shop with this id; a null id means the account's first shop. */
    private JsonObject ownShop(JsonObject acct, String id) {
        JsonArray ids = acct.getAsJsonArray("shops");
        if (id == null && ids.size() > 0) id = ids.get(0).getAsString();
        JsonObject s = find(state.getAsJsonArray("shops"), "id", id);
        if (s == null || !ids.contains(GSON.toJsonTree(id))) throw new Refusal(404, "Unknown shop");
        return s;
    }

    private List<JsonObject> orders(JsonObject acct) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject place = e.getAsJsonObject().getAsJsonObject("place");
            if (place != null && acct.getAsJsonArray("shops").contains(place.get("id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject ownOrder(JsonObject acct, String id) {
        for (JsonObject o : orders(acct)) {
            if (id != null && id.equals(str(o, "_id"))) return o;
        }
        throw new Refusal(404, "Unknown order");
    }

    private static JsonObject move(JsonObject o, String to, String... from) {
        String status = str(o, "status");
        if (!Arrays.asList(from).contains(status)) {
            throw new Refusal(409, "Order is " + status + ", it cannot become " + to);
        }
        o.addProperty("status", to);
        return ok();
    }

    /** Stores place/modify's form fields onto the shop under the Shop model's field names. */
    private static void modify(JsonObject s, Map<String, String> f) {
        for (Map.Entry<String, String> e : f.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            switch (k) {
                case "id":
                    break;
                case "isTakeoutPossible":
                    s.addProperty("takeoutPossible", Boolean.parseBoolean(v));
                    break;
                case "isCardPaymentAvailable":
                case "isLocalPaymentAvailable":
                case "passive":
                case "earlyPushSendAvailable":
                    s.addProperty(k, Boolean.parseBoolean(v));
                    break;
                case "takeoutPrice":
                    s.addProperty(k, Double.parseDouble(v));
                    break;
                case "takeoutDelay":
                    s.addProperty(k, Integer.parseInt(v));
                    break;
                case "position": // "lat,lng"; an empty position clears the shop's location
                    if (v.trim().isEmpty()) {
                        s.remove("latitude");
                        s.remove("longitude");
                        break;
                    }
                    String[] ll = v.split(",");
                    double lat = Double.parseDouble(ll[0].trim());
                    double lng = Double.parseDouble(ll[1].trim());
                    s.addProperty("latitude", lat);
                    s.addProperty("longitude", lng);
                    break;
                default:
                    s.addProperty(k, v);
            }
        }
    }

    private JsonArray categories(JsonObject shop) {
        JsonObject products = state.getAsJsonObject("products");
        if (!products.has(str(shop, "id"))) products.add(str(shop, "id"), new JsonArray());
        return products.getAsJsonArray(str(shop, "id"));
    }

    /** The products array of the named category, created when missing. */
    private static JsonArray category(JsonArray cats, String name) {
        if (name == null) name = "";
        JsonObject c = find(cats, "name", name);
        if (c == null) {
            c = obj("name", name, "products", new JsonArray());
            cats.add(c);
        }
        return c.getAsJsonArray("products");
    }

    private static JsonObject find(JsonArray arr, String key, String value) {
        for (JsonElement e : arr) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok() {
        return obj("success", true);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }
}
