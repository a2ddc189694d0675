// Stand-in for the account, licence and hotel backend that app.backend.Store calls (the real one is
// a sign-in service that can't be had). It answers the same RPC shape, POST /rest/v1/rpc/<name>
// with a JSON object, and as a licence server it refuses every call: no sign-in, trial, TV code,
// licence or hotel token is ever granted. Point the app at it with
//   -Dzalleno.backend=http://127.0.0.1:<port>
// Run: java stubs/backend/BackendStandIn.java [port]   (0 or none: any free port; the port is printed)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class BackendStandIn {
    private static final String PREFIX = "/rest/v1/rpc/";

    /** The refusal each RPC gets: its error code and message. */
    private static final Map<String, String[]> REFUSALS = Map.ofEntries(
            Map.entry("player_login_v2", new String[]{"INVALID_CREDENTIALS", "The licence server refused the sign-in."}),
            Map.entry("player_trial_v2", new String[]{"TRIAL_UNAVAILABLE", "The licence server grants no trial."}),
            Map.entry("player_license_v2", new String[]{"NO_LICENSE", "The licence server grants no licence."}),
            Map.entry("tv_login_start_v2", new String[]{"TV_LOGIN_UNAVAILABLE", "The licence server gives no sign-in code."}),
            Map.entry("tv_login_poll_v2", new String[]{"INVALID_CODE", "Unknown sign-in code."}),
            Map.entry("device_mode_v2", new String[]{"NOT_ALLOWED", "No hotel manages this device."}),
            Map.entry("player_playlists_v2", new String[]{"INVALID_TOKEN", "No session."}),
            Map.entry("device_get_pin_v2", new String[]{"INVALID_TOKEN", "No session."}),
            Map.entry("device_set_pin_v2", new String[]{"INVALID_TOKEN", "No session."}),
            Map.entry("app_legal_v2", new String[]{"NOT_ALLOWED", "No terms are served."}),
            Map.entry("app_ping_v2", new String[]{"INVALID_PING", "Pings are not recorded."}),
            Map.entry("app_crash_v2", new String[]{"NOT_ALLOWED", "Crash reports are not recorded."}));

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendStandIn::handle);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        System.err.println(exchange.getRequestMethod() + " " + path);
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"error\":\"METHOD_NOT_ALLOWED\"}");
        } else if (!body.startsWith("{") || !body.endsWith("}")) {
            reply(exchange, 400, "{\"error\":\"BAD_REQUEST\",\"message\":\"The body must be a JSON object.\"}");
        } else if (!REFUSALS.containsKey(name) && !name.startsWith("ipm_")) {
            reply(exchange, 404, "{\"error\":\"UNKNOWN_RPC\",\"message\":\"No function " + name + ".\"}");
        } else {
            String[] refusal = REFUSALS.getOrDefault(name, new String[]{"NOT_IPM", "No hotel manages this device."});
            reply(exchange, 200, "{\"error\":\"" + refusal[0] + "\",\"message\":\"" + refusal[1] + "\"}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
