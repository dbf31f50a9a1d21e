/*
 * Stand-in for the game's config server (api/api.php), which this build does not have: a small
 * HTTP server on 127.0.0.1 that answers from a JSON data file and serves files from a folder.
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The data file maps each app's package to its entries: {"apps": {"package": {"data": {DataApp
 * fields, "id_apk" among them}, "badai": {"paket_badai", "badai_aktif"}, "ads": [house ads]}}}.
 * "{server}" in the file stands for this server's base URL. Requests:
 * api/api.php?req=DataApp&comApk=P, req=DataBadai&id_apk=N, req=ListAds2&id_apk=N answer
 * {"result":"OK","data":...}, or {"result":"FAILED"} for an unknown app; files/NAME serves NAME
 * from the folder. The data file is read again on each request.
 */
public class ConfigServer {
    private final HttpServer server;
    private final File dataFile;
    private final File filesDir;

    public ConfigServer(File dataFile, File filesDir, int port) throws IOException {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/api.php", this::answerApi);
        server.createContext("/files/", this::answerFile);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String reply = "{\"result\":\"FAILED\"}";
        try {
            JSONObject apps = new JSONObject(Files.readString(dataFile.toPath()).replace("{server}", baseUrl()))
                    .getJSONObject("apps");
            String req = query.getOrDefault("req", "");
            JSONObject app = req.equals("DataApp") ? apps.optJSONObject(query.getOrDefault("comApk", ""))
                    : findById(apps, query.getOrDefault("id_apk", ""));
            Object data = null;
            if (app != null) {
                if (req.equals("DataApp")) data = app.opt("data");
                if (req.equals("DataBadai")) data = app.opt("badai");
                if (req.equals("ListAds2")) data = app.optJSONArray("ads") == null ? new JSONArray() : app.get("ads");
            }
            if (data != null) reply = new JSONObject().put("result", "OK").put("data", data).toString();
        } catch (Exception e) {
            System.out.println("Config server: " + e);
        }
        send(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject findById(JSONObject apps, String id) throws JSONException {
        for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
            JSONObject app = apps.getJSONObject(it.next());
            JSONObject data = app.optJSONObject("data");
            if (data != null && id.equals(data.optString("id_apk"))) return app;
        }
        return null;
    }

    private void answerFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Runs the server alone: ConfigServer dataFile filesDir [port], port 8089 by default (the
     * app's server_url setting).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 8089;
        ConfigServer server = new ConfigServer(new File(args[0]), new File(args[1]), port);
        System.out.println("Config server at " + server.baseUrl());
    }
}
