/*
 * Stand-in for the maker's two servers, which cannot be had here: the related-apps service
 * (GET /relatedapps/android/<projectId>.json and the thumbnails it names) and the push
 * registration server (POST /PushNWS/regGCM.json). It serves the apps of catalogue.tsv beside it
 * and keeps the registrations it receives. The app's host names reach it through stubs/hosts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final Pattern RELATED_APPS = Pattern.compile("/relatedapps/android/(\\d+)\\.json");
    private static final Pattern THUMBNAIL = Pattern.compile("/thumbnails/([A-Za-z0-9_-]+\\.png)");

    private final Path dataDir;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public StandInServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/relatedapps/android/", this::relatedApps);
        server.createContext("/thumbnails/", this::thumbnail);
        server.createContext("/PushNWS/regGCM.json", this::register);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The registrations received so far, each with its projectId and regId.
     */
    public List<Map<String, String>> getRegistrations() {
        return registrations;
    }

    /**
     * Answers {"result":[...]} with the catalogue's apps other than the asking project's own.
     */
    private void relatedApps(HttpExchange exchange) throws IOException {
        Matcher matcher = RELATED_APPS.matcher(exchange.getRequestURI().getPath());
        if (!"GET".equals(exchange.getRequestMethod()) || !matcher.matches()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String thumbnailBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/thumbnails/";
        StringBuilder json = new StringBuilder("{\"result\":[");
        List<String> lines = Files.readAllLines(dataDir.resolve("catalogue.tsv"), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] app = line.split("\t");
            if (app.length < 5 || app[0].equals(matcher.group(1))) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"appName\":").append(quote(app[1]))
                .append(",\"appURLScheme\":").append(quote(app[2]))
                .append(",\"appThumbnail\":").append(quote(thumbnailBase + app[3]))
                .append(",\"googlePlayURL\":").append(quote(app[4])).append('}');
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        Matcher matcher = THUMBNAIL.matcher(exchange.getRequestURI().getPath());
        Path file = matcher.matches() ? dataDir.resolve("thumbnails").resolve(matcher.group(1)) : null;
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    /**
     * Records a form-encoded projectId and regId; a request missing either answers 400.
     */
    private void register(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String projectId = form.getOrDefault("projectId", "");
        String regId = form.getOrDefault("regId", "");
        if (projectId.isEmpty() || regId.isEmpty()) {
            send(exchange, 400, "application/json", "{\"result\":\"projectId and regId are required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> registration = new HashMap<>();
        registration.put("projectId", projectId);
        registration.put("regId", regId);
        registrations.add(registration);
        send(exchange, 200, "application/json", "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the server alone: [port [data folder]], by default 80 and stubs/server/standin.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/standin");
        new StandInServer(dataDir, port).start();
        System.out.println("stand-in server listening on 127.0.0.1:" + port);
    }
}
