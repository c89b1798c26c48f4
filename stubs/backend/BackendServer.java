// Stand-in for the app's backend server, which can't be had here. It serves the clips, related apps
// and media files in the folder beside it, each reply computed from the request and that data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final HttpServer server;
    private final String apiKey;
    private final File dataDir;

    /**
     * Listens on 127.0.0.1:port, answering only apiKey, with the data files in dataDir.
     */
    public BackendServer(int port, String apiKey, File dataDir) throws IOException {
        this.apiKey = apiKey;
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Arguments: port, API key, and the data folder (stubs/backend when left out).
     */
    public static void main(String[] args) throws IOException {
        new BackendServer(Integer.parseInt(args[0]), args[1],
                new File(args.length > 2 ? args[2] : "stubs/backend")).start();
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // GET /contents/{apiKey}/{lastId}, /apps/related/{apiKey}/{checkSum}, /media/{file}
    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        try {
            if (path.length == 3 && path[1].equals("media")) {
                File file = new File(dataDir, "media/" + path[2]);
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, 404, "not valid", null);
                }
            } else if (path.length == 4 && path[1].equals("contents")) {
                if (authorized(exchange, path[2])) {
                    contents(exchange, Integer.parseInt(path[3]));
                }
            } else if (path.length == 5 && path[1].equals("apps") && path[2].equals("related")) {
                if (authorized(exchange, path[3])) {
                    relatedApps(exchange, Integer.parseInt(path[4]));
                }
            } else {
                reply(exchange, 404, 404, "not valid", null);
            }
        } catch (NumberFormatException e) {
            reply(exchange, 404, 404, "not valid", null);
        }
    }

    private boolean authorized(HttpExchange exchange, String key) throws IOException {
        if (!key.equals(apiKey)) {
            reply(exchange, 401, 401, "not authorized", null);
            return false;
        }
        return true;
    }

    /**
     * The clips whose id is above lastId.
     */
    private void contents(HttpExchange exchange, int lastId) throws IOException {
        JsonArray newer = new JsonArray();
        for (JsonElement clip : read("contents.json")) {
            if (clip.getAsJsonObject().get("id").getAsInt() > lastId) {
                newer.add(clip);
            }
        }
        reply(exchange, 200, 200, "ok", newer);
    }

    /**
     * Every app, unless checkSum is already the sum of their ids.
     */
    private void relatedApps(HttpExchange exchange, int checkSum) throws IOException {
        JsonArray apps = read("apps.json");
        int sum = 0;
        for (JsonElement app : apps) {
            sum += app.getAsJsonObject().get("id").getAsInt();
        }
        if (sum == checkSum) {
            reply(exchange, 200, 201, "already exist", null);
        } else {
            reply(exchange, 200, 200, "ok", apps);
        }
    }

    private JsonArray read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    private void reply(HttpExchange exchange, int status, int code, String message, JsonArray data)
            throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
