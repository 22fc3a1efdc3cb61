/*
 * A plain stand-in for the ad network's server, not the real service: it serves the few calls the
 * SDK makes (/ck, /conf, /xr, /ad and the files its creatives name) from the data beside it, on
 * 127.0.0.1. JDK only. Run it from the project root: java stubs/SdkServer.java PORT
 */
package com.norlanex.mdt.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SdkServer {

    private static final Path DATA = Path.of("stubs");

    private final HttpServer server;
    /** The path of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Each crash report as sent: model, gaid, type, trace. */
    public final List<String[]> reports = new CopyOnWriteArrayList<>();

    private SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
    }

    public static SdkServer start(int port) throws IOException {
        SdkServer stub = new SdkServer(port);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        requests.add(path);
        boolean knownKey = Files.readAllLines(DATA.resolve("keys.txt")).contains(query.get("k"));
        String pid = query.getOrDefault("pid", "");
        String file = path.startsWith("/files/") ? path.substring(7) : "";
        if (path.equals("/ck")) {
            send(exchange, knownKey ? 200 : 403, null, null);
        } else if (path.equals("/conf")) {
            String config = Files.readString(DATA.resolve("config.json")).replace("{host}", url());
            send(exchange, knownKey ? 200 : 403, Base64.getEncoder().encode(gzip(config)), "text/plain");
        } else if (path.equals("/xr")) {
            byte[] body = new GZIPInputStream(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).readAllBytes();
            String[] report = new String(body, StandardCharsets.UTF_8).split("\1", 4);
            reports.add(report);
            System.out.println("crash report: " + String.join(" | ", report));
            send(exchange, 200, null, null);
        } else if (path.equals("/ad") && pid.matches("\\d+") && Files.exists(DATA.resolve("ads/" + pid + ".json"))) {
            String creative = Files.readString(DATA.resolve("ads/" + pid + ".json")).replace("{host}", url());
            send(exchange, 200, creative.getBytes(StandardCharsets.UTF_8), "application/json");
        } else if (file.matches("[\\w-]+\\.\\w+") && Files.exists(DATA.resolve("files/" + file))) {
            String type = Files.probeContentType(DATA.resolve("files/" + file));
            send(exchange, 200, Files.readAllBytes(DATA.resolve("files/" + file)), type);
        } else {
            send(exchange, 404, null, null);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        SdkServer stub = start(Integer.parseInt(args[0]));
        System.out.println("stand-in ad server on " + stub.url() + ", app key(s): " + Files.readAllLines(DATA.resolve("keys.txt")));
    }
}
