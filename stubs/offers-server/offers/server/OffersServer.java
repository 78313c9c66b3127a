/*
 * A stand-in for the offerwall SDK's backend, written for this project. It runs on this machine
 * with the JDK's HttpServer, answers the SDK's requests from the data file
 * stubs/offers-server/offers.json and the icons in stubs/offers-server/icons/ (paths relative to
 * the working directory, which is the project directory), and records the request bodies so tests
 * can see what the SDK sent.
 */
package offers.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OffersServer {

    private static final Path DIR = Paths.get("stubs", "offers-server");
    private static final String OK = "{\"status\":\"ok\"}";
    private static final String NOT_FOUND = "{\"status\":\"not found\"}";

    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, List<String>> requests = new HashMap<>();
    private final List<Integer> pendingRewards = new ArrayList<>();

    private OffersServer(HttpServer server, String baseUrl) {
        this.server = server;
        this.baseUrl = baseUrl;
    }

    /** Binds to the host and port of baseUrl (e.g. "http://localhost:18765") and starts. */
    public static OffersServer start(String baseUrl) {
        try {
            URI uri = URI.create(baseUrl);
            HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            // With port 0 the system picks a free port, and baseUrl() reports the real one.
            String base = uri.getScheme() + "://" + uri.getHost() + ":" + http.getAddress().getPort();
            OffersServer offers = new OffersServer(http, base);
            http.createContext("/", offers::handle);
            http.start();
            return offers;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start offers server on " + baseUrl, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The bodies received so far on the given path, e.g. "/init" or "/offer/2". */
    public List<String> requests(String path) {
        synchronized (requests) {
            return new ArrayList<>(requests.getOrDefault(path, List.of()));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/icons/")) {
                Path icon = DIR.resolve("icons").resolve(path.substring("/icons/".length()));
                if (path.endsWith(".png") && !path.contains("..") && Files.isRegularFile(icon)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(icon));
                } else {
                    sendJson(exchange, 404, NOT_FOUND);
                }
                return;
            }
            synchronized (requests) {
                requests.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            }
            if (path.equals("/init") || path.equals("/track")) {
                sendJson(exchange, 200, OK);
            } else if (path.equals("/get-offers")) {
                sendJson(exchange, 200, offersJson());
            } else if (path.equals("/get-reward")) {
                sendJson(exchange, 200, takeRewards());
            } else if (path.startsWith("/offer/") && "POST".equals(exchange.getRequestMethod())) {
                Integer price = priceOf(path.substring("/offer/".length()));
                if (price == null) {
                    sendJson(exchange, 404, NOT_FOUND);
                } else {
                    synchronized (pendingRewards) {
                        pendingRewards.add(price);
                    }
                    sendJson(exchange, 200, OK);
                }
            } else {
                sendJson(exchange, 404, NOT_FOUND);
            }
        } finally {
            exchange.close();
        }
    }

    private String offersJson() throws IOException {
        return Files.readString(DIR.resolve("offers.json")).replace("{base}", baseUrl);
    }

    /** The price of the offer whose url ends with /offer/id, or null when there is none. */
    private Integer priceOf(String id) throws IOException {
        if (id.isEmpty() || id.contains("/")) {
            return null;
        }
        Pattern url = Pattern.compile("\"url\"\\s*:\\s*\"[^\"]*/offer/" + Pattern.quote(id) + "\"");
        Pattern price = Pattern.compile("\"price\"\\s*:\\s*(\\d+)");
        for (String line : offersJson().split("\n")) {
            Matcher m = price.matcher(line);
            if (url.matcher(line).find() && m.find()) {
                return Integer.parseInt(m.group(1));
            }
        }
        return null;
    }

    private String takeRewards() {
        StringBuilder json = new StringBuilder("[");
        synchronized (pendingRewards) {
            for (int amount : pendingRewards) {
                if (json.length() > 1) {
                    json.append(",");
                }
                json.append("{\"amount\":").append(amount).append("}");
            }
            pendingRewards.clear();
        }
        return json.append("]").toString();
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) {
        OffersServer server = start(System.getProperty("offers.base.url", "http://localhost:18765"));
        System.out.println("Offers server running at " + server.baseUrl());
    }
}
