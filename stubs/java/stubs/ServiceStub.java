// Stand-in for the app's REST service (the api/*.php endpoints of ScalerBrowserApi), which can't be
// had here. It keeps accounts, tokens, settings and logs in memory and serves them on 127.0.0.1.
// The ad feed and the AI assistant are plain stand-ins: ads come from stubs/data/ads.json and the
// assistant's reply is computed from the request. Every account is "free"; only setTier, called by
// a test's own code, can make one "pro".
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves JSON over an HttpServer on a free loopback port, holding accounts, bearer tokens and
 * one-use Google ID tokens in in-memory maps. handle answers sign-in, ads, assistant and event
 * paths for any caller, then requires a token that a login handed out, and does account work while
 * synchronized on the instance. answer and explainErrors build their replies only from the
 * request's own text.
 */
public final class ServiceStub {
    /** One account of the service; the logs are what the app reported for it. */
    public static final class Account {
        public final int id;
        public final String email;
        public String password;
        public final String name;
        public String tier = "free";
        public JsonObject settings;
        public int settingsVersion;
        public final List<JsonObject> history = new ArrayList<>();
        public final List<JsonObject> downloads = new ArrayList<>();
        public final List<JsonObject> adEvents = new ArrayList<>();
        public final List<JsonObject> analytics = new ArrayList<>();

        Account(int id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
        }
    }

    /** Ad events and analytics events of callers without an account. */
    public final List<JsonObject> anonymousEvents = new ArrayList<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> googleIdTokens = new ConcurrentHashMap<>();
    private final JsonObject adsFeed;
    private final HttpServer server;

    /** Starts the service on 127.0.0.1 with the accounts and ads of [dataDir]. */
    public ServiceStub(Path dataDir) throws IOException {
        for (JsonElement e : JsonParser.parseString(Files.readString(dataDir.resolve("accounts.json"))).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            addAccount(a.get("email").getAsString(), a.get("password").getAsString(), a.get("name").getAsString());
        }
        adsFeed = JsonParser.parseString(Files.readString(dataDir.resolve("ads.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/ads/", ex -> {
            Path file = dataDir.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(dataDir.resolve("ads")) && Files.isRegularFile(file);
            byte[] bytes = found ? Files.readAllBytes(file) : new byte[0];
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        // The Google sign-in stand-in (stubs/credentials) gets its ID tokens here.
        server.createContext("/google/id_token", ex -> {
            JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id_token", issueGoogleIdToken(in.get("email").getAsString()));
            send(ex, 200, out);
        });
        server.start();
    }

    /** The base URL the app's "api.base_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public Account addAccount(String email, String password, String name) {
        Account account = new Account(accounts.size() + 1, email, password, name);
        accounts.put(email, account);
        return account;
    }

    /** For a test's own use only: nothing reachable over HTTP changes a tier. */
    public void setTier(String email, String tier) {
        accounts.get(email).tier = tier;
    }

    /** Hands out a Google ID token for [email], as the sign-in stand-in does; auth_google accepts it once. */
    public String issueGoogleIdToken(String email) {
        String idToken = "gid-" + UUID.randomUUID();
        googleIdTokens.put(idToken, email);
        return idToken;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Account caller = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            boolean get = "GET".equals(ex.getRequestMethod());
            switch (path) {
                case "/api/auth.php": {
                    Account a = accounts.get(str(in, "email"));
                    if (a == null || !a.password.equals(str(in, "password"))) {
                        send(ex, 401, error("Invalid email or password"));
                    } else {
                        send(ex, 200, login(a));
                    }
                    return;
                }
                case "/api/auth_google.php": {
                    String email = googleIdTokens.remove(str(in, "id_token"));
                    if (email == null) {
                        send(ex, 401, error("Invalid Google ID token"));
                        return;
                    }
                    Account a = accounts.get(email);
                    send(ex, 200, login(a != null ? a : addAccount(email, UUID.randomUUID().toString(), email)));
                    return;
                }
                case "/api/ads_feed.php": {
                    // Image addresses in the data file are relative to this server.
                    JsonObject feed = adsFeed.deepCopy();
                    for (JsonElement ad : feed.getAsJsonArray("ads")) {
                        JsonObject item = ad.getAsJsonObject();
                        if (!item.get("image_url").getAsString().contains("://")) {
                            item.addProperty("image_url", baseUrl() + item.get("image_url").getAsString());
                        }
                    }
                    send(ex, 200, feed);
                    return;
                }
                case "/api/browser_ai_assistant.php": {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("reply", answer(in));
                    send(ex, 200, reply);
                    return;
                }
                case "/api/ad_event.php":
                case "/api/analytics_event.php":
                    synchronized (this) {
                        in.addProperty("path", path);
                        (caller == null ? anonymousEvents : path.contains("ad_") ? caller.adEvents : caller.analytics).add(in);
                    }
                    send(ex, 200, new JsonObject());
                    return;
                default:
                    break;
            }
            if (caller == null) {
                send(ex, 401, error("Sign in required"));
                return;
            }
            synchronized (this) {
                switch (path) {
                    case "/api/user_status.php": {
                        long used = 0;
                        for (JsonObject d : caller.downloads) {
                            if (d.has("file_size_bytes") && !d.get("file_size_bytes").isJsonNull()) used += d.get("file_size_bytes").getAsLong();
                        }
                        JsonObject out = new JsonObject();
                        out.addProperty("tier", caller.tier);
                        out.addProperty("data_used_bytes", used);
                        out.addProperty("data_limit_bytes", "pro".equals(caller.tier) ? 100L << 30 : 5L << 30);
                        out.addProperty("p2p_enabled", false);
                        out.addProperty("network_coding_all_paths", false);
                        send(ex, 200, out);
                        return;
                    }
                    case "/api/user_settings.php":
                        if (get) {
                            JsonObject out = new JsonObject();
                            out.addProperty("settings_version", caller.settingsVersion);
                            out.add("settings", caller.settings);
                            send(ex, 200, out);
                        } else {
                            caller.settings = in.getAsJsonObject("settings");
                            caller.settingsVersion = in.get("settings_version").getAsInt();
                            send(ex, 200, new JsonObject());
                        }
                        return;
                    case "/api/delete_account.php":
                        if (!"DELETE".equals(str(in, "confirm")) || !caller.password.equals(str(in, "password"))) {
                            send(ex, 403, error("Password or confirmation is wrong"));
                            return;
                        }
                        accounts.remove(caller.email);
                        tokens.values().removeIf(a -> a == caller);
                        JsonObject out = new JsonObject();
                        out.addProperty("deleted", true);
                        send(ex, 200, out);
                        return;
                    case "/api/history_sync.php":
                        for (JsonElement e : in.getAsJsonArray("entries")) caller.history.add(e.getAsJsonObject());
                        send(ex, 200, new JsonObject());
                        return;
                    case "/api/devtools_explain.php": {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("available", "pro".equals(caller.tier));
                        if ("pro".equals(caller.tier)) {
                            answer.addProperty("explanation", explainErrors(str(in, "errors")));
                        } else {
                            answer.addProperty("user_message", "AI explanations are not available on the free plan.");
                        }
                        send(ex, 200, answer);
                        return;
                    }
                    case "/api/browser_download_log.php":
                        caller.downloads.add(in);
                        send(ex, 200, new JsonObject());
                        return;
                    default:
                        send(ex, 404, error("No such endpoint"));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 400, error("Bad request: " + e.getMessage()));
        }
    }

    private JsonObject login(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        JsonObject user = new JsonObject();
        user.addProperty("id", a.id);
        user.addProperty("email", a.email);
        user.addProperty("name", a.name);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("tier", a.tier);
        out.add("user", user);
        return out;
    }

    /** The assistant's stand-in: it answers from the page's own text, in the requested mode. */
    static String answer(JsonObject in) {
        JsonObject ctx = in.has("context") ? in.getAsJsonObject("context") : new JsonObject();
        String title = str(ctx, "page_title");
        String excerpt = str(ctx, "page_excerpt") == null ? "" : str(ctx, "page_excerpt").trim();
        String provider = str(in, "provider");
        if ("summarize".equals(str(in, "mode"))) {
            String firstSentence = excerpt.split("(?<=[.!?])\\s+", 2)[0];
            return "[" + provider + "] Summary of " + (title == null ? "the page" : title) + ": " + firstSentence;
        }
        String question = str(in, "message") == null ? "" : str(in, "message");
        List<String> matches = new ArrayList<>();
        for (String sentence : excerpt.split("(?<=[.!?])\\s+")) {
            for (String word : question.toLowerCase().split("\\W+")) {
                if (word.length() > 3 && sentence.toLowerCase().contains(word)) {
                    matches.add(sentence);
                    break;
                }
            }
        }
        return "[" + provider + "] On \"" + question + "\": " + (matches.isEmpty() ? "the page does not say." : String.join(" ", matches));
    }

    /** The developer console's stand-in explanation: one line of advice per logged error. */
    static String explainErrors(String errors) {
        StringBuilder out = new StringBuilder();
        for (String line : (errors == null ? "" : errors).split("\n")) {
            if (line.isBlank()) continue;
            String advice = line.contains("HTTP 404") ? "the resource does not exist at that address"
                    : line.matches(".*HTTP 5\\d\\d.*") ? "the server failed while answering"
                    : line.matches(".*HTTP 40[13].*") ? "the server refused access without the right credentials"
                    : line.contains("Failed to load") ? "the page could not be reached (network or name lookup failed)"
                    : "the request did not complete normally";
            out.append("• ").append(line.trim()).append(" — ").append(advice).append('\n');
        }
        return out.length() == 0 ? "No errors to explain." : out.toString().trim();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the service alone: `java stubs.ServiceStub [dataDir]`; prints its base URL. */
    public static void main(String[] args) throws Exception {
        ServiceStub stub = new ServiceStub(Path.of(args.length > 0 ? args[0] : "stubs/data"));
        System.out.println(stub.baseUrl());
    }
}
