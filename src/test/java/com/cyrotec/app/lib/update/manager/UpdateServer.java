package com.cyrotec.app.lib.update.manager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The update server of these tests on 127.0.0.1: serves files (honouring Range; a file may be cut
 * once after some bytes, as a dropped connection does) and answers every API call with status 0,
 * keeping what was asked.
 */
class UpdateServer {
    final HttpServer server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Integer> cutAfter = new ConcurrentHashMap<>();
    /** "GET /path range" or "POST /path body", in order. */
    final List<String> requests = new CopyOnWriteArrayList<>();

    UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits until a request containing text arrived; returns it. */
    String await(String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (String request : requests) {
                if (request.contains(text)) {
                    return request;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no request with " + text + " in " + requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        if (file == null) {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (body.matches("[A-Za-z0-9+/=]+")) {
                // The app's API layer sends the JSON base64-encoded.
                body = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
            }
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
            byte[] answer = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        requests.add("GET " + path + " " + range);
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        exchange.getResponseHeaders().set("ETag", "\"v1\"");
        exchange.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
        OutputStream out = exchange.getResponseBody();
        Integer cut = cutAfter.remove(path);
        if (cut != null) {
            out.write(file, from, cut);
            out.flush();
            // The connection drops before the rest is sent.
            exchange.close();
            return;
        }
        out.write(file, from, file.length - from);
        exchange.close();
    }
}
