/*
 * Stand-in for the LogicService server, which can't be had here: the HTTP file server behind the
 * media URLs its answers carry (http://app.example:PORT/...). GET/HEAD /media/PATH serves the
 * placeholder files in stubs/server/media/ (solid-colour PNGs, espeak-ng WAVs, tiny MP4s);
 * /works/ID.wav serves the audio composed for a user's sung work. Single byte ranges are honoured,
 * as media players ask for them.
 */
package com.quaratro.aienglish.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaHttp {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    static HttpServer start(InetSocketAddress addr, Path mediaDir, Function<String, byte[]> works) throws IOException {
        HttpServer http = HttpServer.create(addr, 50);
        Path root = mediaDir.toAbsolutePath().normalize();
        http.createContext("/media/", ex -> {
            String rel = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/media/".length()), StandardCharsets.UTF_8);
            Path file = root.resolve(rel).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) { send(ex, 404, "text/plain", "not found\n".getBytes()); return; }
            send(ex, 200, type(file.toString()), Files.readAllBytes(file));
        });
        http.createContext("/works/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/works/".length());
            byte[] wav = name.endsWith(".wav") ? works.apply(name.substring(0, name.length() - 4)) : null;
            if (wav == null) send(ex, 404, "text/plain", "not found\n".getBytes());
            else send(ex, 200, "audio/wav", wav);
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        try (ex) {
            if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            int from = 0, to = body.length - 1;
            String range = ex.getRequestHeaders().getFirst("Range");
            Matcher m = range == null || status != 200 ? null : RANGE.matcher(range.trim());
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) from = Math.max(0, body.length - Integer.parseInt(m.group(2)));
                else {
                    from = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
                }
                if (from >= body.length || from > to) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    ex.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            int len = to - from + 1;
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.sendResponseHeaders(status, len == 0 ? -1 : len);
            try (OutputStream out = ex.getResponseBody()) { out.write(body, from, len); }
        }
    }
}
