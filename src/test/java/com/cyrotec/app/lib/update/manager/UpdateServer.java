package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.plugin.common.manager.AnswerServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The update server of these tests on 127.0.0.1: serves files (honouring Range; a file may be cut
 * once after some bytes, as a dropped connection does) and answers every API call as
 * {@link AnswerServer} does, keeping what was asked.
 */
class UpdateServer extends AnswerServer {
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, Integer> cutAfter = new ConcurrentHashMap<>();

    UpdateServer() throws IOException {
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

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        if (file == null) {
            super.handle(exchange);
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
