/*
 * Stand-in for AniDB, which can't be reached here: a small HTTP server on 127.0.0.1 that answers
 * the app's requests from the files in stubs/anidb. The app's URLs stay as they are; the JVM's
 * http.proxyHost=127.0.0.1 and http.proxyPort settings send them here.
 *
 *   /httpapi?client=..&clientver=..&protover=..&request=main        main.xml
 *   /httpapi?...&request=anime&aid=N                                anime/N.xml, or an error document
 *   /api/anime-titles.xml.gz                                        anime-titles.xml, gzipped
 *   /pics/anime/NAME and /pics/anime/thumbs/50x65/NAME-thumb.jpg    pics/NAME, or 404
 */
package com.solrotro.anidbchan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class AniDbStandIn {

    private static HttpServer server;

    private AniDbStandIn() {
    }

    /** Serves on the port of http.proxyPort from the folder of anidb.data, unless already serving. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        File data = new File(System.getProperty("anidb.data", "stubs/anidb"));
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return; // another copy in this machine's JVM already answers on the port
        }
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Answers every request at once, unlike AniDB's HTTP API, which bans a client that asks too
     * often.
     */
    private static void answer(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        if (path.equals("/httpapi")) {
            if (query.get("client") == null || query.get("clientver") == null || query.get("protover") == null) {
                send(exchange, 200, "text/xml", "<error>client values missing or invalid</error>".getBytes(StandardCharsets.UTF_8));
            } else if ("main".equals(query.get("request"))) {
                send(exchange, 200, "text/xml", Files.readAllBytes(new File(data, "main.xml").toPath()));
            } else if ("anime".equals(query.get("request"))) {
                File anime = new File(data, "anime/" + query.get("aid") + ".xml");
                if (query.get("aid") != null && query.get("aid").matches("[0-9]+") && anime.isFile()) {
                    send(exchange, 200, "text/xml", Files.readAllBytes(anime.toPath()));
                } else {
                    send(exchange, 200, "text/xml", "<error code=\"330\">No such anime</error>".getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 200, "text/xml", "<error>Unknown request</error>".getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/api/anime-titles.xml.gz")) {
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
                gzip.write(Files.readAllBytes(new File(data, "anime-titles.xml").toPath()));
            }
            send(exchange, 200, "application/x-gzip", gzipped.toByteArray());
        } else if (path.startsWith("/pics/anime/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/pics/anime/thumbs/") && name.endsWith("-thumb.jpg")) {
                name = name.substring(0, name.length() - "-thumb.jpg".length());
            }
            File picture = new File(data, "pics/" + name);
            if (!name.isEmpty() && picture.isFile()) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(picture.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
