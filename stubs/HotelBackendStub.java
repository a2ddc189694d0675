// Stand-in for the hotel ("ipm") backend, which commands the TVs of a hotel and can't be had.
// It answers the hotel RPCs that app.backend.Store.callIpmRpc sends (pairing, configuration,
// config version, analytics, guest requests) from the data a test or a run gives it: the room
// configuration (the JSON object the app parses with HotelConfigParser.parseHotelConfig) and the
// pairing codes the hotel assigns. The account backend stand-in hands it every RPC whose name
// starts with "ipm_" (handle returns null for any other name); start() also serves them alone, as
// POST /rest/v1/rpc/<name> like the account backend, for the system property zalleno.backend.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class HotelBackendStub {
    private JsonObject config;
    private boolean paired;
    private boolean assignOnPoll;
    private int codeCount;
    /** Pairing codes and whether the hotel assigned them to the room. */
    private final Map<String, Boolean> codes = new LinkedHashMap<>();
    /** Analytics events received, in order. */
    public final List<JsonObject> trackedEvents = new ArrayList<>();
    /** Guest requests accepted, in order. */
    public final List<JsonObject> guestRequests = new ArrayList<>();

    private HttpServer server;

    /** Serves the hotel RPCs on this machine; returns the address for zalleno.backend. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rest/v1/rpc/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/rest/v1/rpc/".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply = null;
            try {
                reply = handle(name, (JsonObject) kotlinx.serialization.json.Json.Default.parseToJsonElement(body));
            } catch (RuntimeException e) {
                reply = error("BAD_REQUEST");
            }
            byte[] bytes = (reply == null ? "{\"error\":\"UNKNOWN_RPC\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The room's configuration; its config_version is what ipm_poll_v2 reports. */
    public synchronized void setConfig(JsonObject config) {
        this.config = config;
    }

    /** The hotel assigns the TV showing this code to the room. */
    public synchronized void assignCode(String code) {
        if (codes.containsKey(code)) {
            codes.put(code, true);
        }
    }

    /** For runs without a person at the hotel's side: a code is assigned when it is first polled. */
    public synchronized void assignOnPoll(boolean assign) {
        this.assignOnPoll = assign;
    }

    /** The hotel removes the TV from the room. */
    public synchronized void unpair() {
        this.paired = false;
    }

    public synchronized boolean isPaired() {
        return paired;
    }

    /** The reply to the RPC [name] with the arguments [args]; null for an RPC that isn't a hotel one. */
    public synchronized JsonObject handle(String name, JsonObject args) {
        switch (name) {
            case "ipm_pair_start_v2": {
                codeCount++;
                String code = String.format("%08d", Math.abs((UUID.randomUUID().hashCode() + codeCount) % 100000000));
                codes.put(code, false);
                return object("code", JsonElementKt.JsonPrimitive(code), "expires_in", JsonElementKt.JsonPrimitive(600), "interval", JsonElementKt.JsonPrimitive(1));
            }
            case "ipm_pair_poll_v2": {
                String code = string(args, "p_code");
                Boolean assigned = code == null ? null : codes.get(code);
                if (assigned == null) {
                    return object("status", JsonElementKt.JsonPrimitive("expired"));
                }
                if (!assigned && assignOnPoll) {
                    assigned = true;
                }
                if (assigned) {
                    codes.remove(code);
                    paired = true;
                    return object("status", JsonElementKt.JsonPrimitive("paired"));
                }
                return object("status", JsonElementKt.JsonPrimitive("pending"));
            }
            case "ipm_config_v2":
                if (!paired) {
                    return error("NOT_PAIRED");
                }
                return config == null ? error("NO_CONFIG") : object("config", config);
            case "ipm_poll_v2": {
                if (!paired) {
                    return error("NOT_PAIRED");
                }
                String version = config == null ? null : string(config, "config_version");
                return object("config_version", JsonElementKt.JsonPrimitive(version == null ? 0L : Long.parseLong(version)));
            }
            case "ipm_track_v2": {
                if (!paired) {
                    return error("NOT_PAIRED");
                }
                JsonElement events = args.get("p_events");
                if (!(events instanceof JsonArray)) {
                    return error("BAD_REQUEST");
                }
                for (JsonElement event : (JsonArray) events) {
                    trackedEvents.add((JsonObject) event);
                }
                return new JsonObject(new LinkedHashMap<>());
            }
            case "ipm_guest_request_v2":
                return guestRequest(args);
            default:
                return null;
        }
    }

    /**
     * Accepts a request for an amenity, event or popup of the configuration whose action allows
     * it: a sign-up needs 1 to max_people people when the action asks for them.
     */
    private JsonObject guestRequest(JsonObject args) {
        if (!paired) {
            return error("NOT_IPM");
        }
        String kind = string(args, "p_kind");
        String item = string(args, "p_item");
        String list = "amenity".equals(kind) ? "amenities" : "event".equals(kind) ? "events" : "popup".equals(kind) ? "popups" : null;
        List<JsonElement> candidates = new ArrayList<>();
        if (list != null && config != null) {
            addItems(candidates, config.get(list));
            // Custom menus hold amenity cards and calendar events too.
            if (!"popups".equals(list) && config.get("custom") instanceof JsonObject) {
                addItems(candidates, ((JsonObject) config.get("custom")).get("items"));
            }
            if (!"popups".equals(list) && config.get("custom_menus") instanceof JsonArray) {
                for (JsonElement menu : (JsonArray) config.get("custom_menus")) {
                    if (menu instanceof JsonObject) {
                        addItems(candidates, ((JsonObject) menu).get("items"));
                    }
                }
            }
        }
        JsonObject target = null;
        for (JsonElement element : candidates) {
            if (element instanceof JsonObject && item != null && item.equals(string((JsonObject) element, "id"))) {
                target = (JsonObject) element;
            }
        }
        JsonObject action = target != null && target.get("action") instanceof JsonObject ? (JsonObject) target.get("action") : null;
        if (action == null) {
            return error("NOT_AVAILABLE");
        }
        if ("true".equals(string(action, "ask_people"))) {
            String people = string(args, "p_people");
            String max = string(action, "max_people");
            int count = people == null ? 0 : Integer.parseInt(people);
            if (count < 1 || count > (max == null ? 10 : (int) Double.parseDouble(max))) {
                return error("INVALID_PEOPLE");
            }
        }
        guestRequests.add(args);
        return object("ok", JsonElementKt.JsonPrimitive(true), "request_id", JsonElementKt.JsonPrimitive(UUID.randomUUID().toString()));
    }

    private static void addItems(List<JsonElement> into, JsonElement items) {
        if (items instanceof JsonArray) {
            into.addAll((JsonArray) items);
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value instanceof JsonPrimitive ? JsonElementKt.getContentOrNull((JsonPrimitive) value) : null;
    }

    private static JsonObject error(String code) {
        return object("error", JsonElementKt.JsonPrimitive(code));
    }

    private static JsonObject object(Object... keysAndValues) {
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], (JsonElement) keysAndValues[i + 1]);
        }
        return new JsonObject(map);
    }
}
