// Stand-in for the app's HTTP backend: a small server on 127.0.0.1 that answers the app's API paths.
package com.cyrotec.app.stub.backend;

import com.cyrotec.app.stub.push.PushServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Answers the requests the network layer (internet.api.APIManager) sends, from what each request
 * carries and what was sent before:
 * <ul>
 * <li>every request must carry a valid {@code sign}: the SHA-1 of its request line, its own
 * headers (sorted by name) and its body, as HttpProtocolInterceptor computes it; else 403;</li>
 * <li>{@code user/create_guest} makes a guest user per device id (the same device keeps its user id)
 * with a fresh session key;</li>
 * <li>an upload_signature path answers a signature made from the request, valid an hour;</li>
 * <li>SMS sign-in and the settled-in check ({@link Accounts}), call transfer and evaluation
 * ({@link Calls}), log uploads ({@link LogUploads}), order comments and video uploads
 * ({@link OrderComments}) and share templates ({@link ShareTemplates}) answer from what they keep
 * and from data/login.json;</li>
 * <li>a path whose last part says add/publish/upload/save/send/create/place/bind (and not
 * list/get/check/query) stores the body as an item of its
 * folder (uploads also keep the raw bytes, served back under /files/ID); any other path answers
 * with the items its folder holds under {@code list} (newest first, paged by start/page_size), the
 * request echoed and how often the path was asked; a path whose last part says list gives the
 * same items under {@code data} too, once its folder holds any;</li>
 * <li>more than {@value #RATE_LIMIT} requests to one path within {@value #RATE_WINDOW_MS} ms: 503.</li>
 * </ul>
 * Start it with {@link #start(int)} (0 picks a free port) and point the app at {@link #baseUrl()}
 * through the system property {@code ymt.api.base}; or run main, which prints the base URL.
 */
public class BackendServer {
    static final int RATE_LIMIT = 30;
    static final long RATE_WINDOW_MS = 10_000;
    private static final Gson gson = new Gson();

    private final ServerSocket serverSocket;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> guestsByDevice = new HashMap<>();
    private final Map<String, List<JsonObject>> folders = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, Deque<Long>> recentHits = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;
    /** The push server stand-in whose announced messages the push/msg/ paths serve, when one runs. */
    public PushServer push;
    private final Accounts accounts = new Accounts();
    private final Calls calls = new Calls(accounts);
    private final LogUploads logUploads = new LogUploads(this);
    private final OrderComments orderComments = new OrderComments(this);
    private final ShareTemplates shareTemplates = new ShareTemplates();

    private BackendServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1:port (0 for any free port) on a daemon thread. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(server::acceptLoop, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ymt.backend.port", 0));
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "backend-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection; the answer says Connection: close. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            List<String[]> headers = new ArrayList<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.add(new String[]{line.substring(0, colon), line.substring(colon + 1).trim()});
            }
            String length = header(headers, "Content-Length");
            byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
            String[] parts = requestLine.split(" ");
            Answer answer = answer(parts[0], parts[1], headers, body);
            write(s.getOutputStream(), answer);
        } catch (Exception e) {
            // The connection is dropped; the client sees an I/O error.
        }
    }

    static final class Answer {
        final int code;
        final String contentType;
        final byte[] body;
        /** More header lines ("Name: value\r\n" each), or none. */
        String headers = "";

        Answer(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int code, JsonObject json) {
            return new Answer(code, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    Answer answer(String method, String target, List<String[]> headers, byte[] rawBody) throws IOException {
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> query = parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
        if (method.equals("GET") && path.startsWith("/files/")) {
            byte[] file;
            synchronized (this) {
                file = files.get(path.substring("/files/".length()));
            }
            return file == null ? Answer.json(404, status(404, "no such file")) : new Answer(200, "application/octet-stream", file);
        }
        if (method.equals("GET") && path.startsWith(Releases.FILES)) {
            return Releases.file(path, header(headers, "Range"), header(headers, "If-Range"));
        }
        if (method.equals("GET") && path.startsWith("/weex/")) {
            try {
                // A slow network: -Dymt.weex.delay=MS holds each page's bundle back that long.
                Thread.sleep(Long.getLong("ymt.weex.delay", 0L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bundle = WeexPages.bundle(path.substring("/weex/".length()));
            return bundle == null ? Answer.json(404, status(404, "no such page")) : new Answer(200, "application/javascript", bundle);
        }
        if (!signatureValid(method, target, headers, rawBody)) {
            return Answer.json(403, status(403, "sign missing or wrong"));
        }
        synchronized (this) {
            Deque<Long> recent = recentHits.computeIfAbsent(path, k -> new ArrayDeque<>());
            long now = System.currentTimeMillis();
            while (!recent.isEmpty() && now - recent.peekFirst() > RATE_WINDOW_MS) {
                recent.removeFirst();
            }
            recent.addLast(now);
            if (recent.size() > RATE_LIMIT) {
                return Answer.json(503, status(503, "too many requests to " + path));
            }
            hits.merge(path, 1, Integer::sum);
        }
        byte[] body = rawBody;
        if ("gzip".equalsIgnoreCase(header(headers, "Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        if (header(headers, "X-Encode") != null) {
            body = Base64.getDecoder().decode(body);
        }
        String contentType = header(headers, "Content-Type");
        JsonObject request = new JsonObject();
        if (contentType != null && !contentType.startsWith("application/json") && body.length > 0) {
            request.addProperty("file_id", storeFile(body));
            request.addProperty("size", body.length);
        } else if (body.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!parsed.isJsonObject()) {
                return Answer.json(400, status(400, "body is not a JSON object"));
            }
            request = parsed.getAsJsonObject();
        }
        for (Map.Entry<String, String> param : query.entrySet()) {
            if (!param.getKey().equals("sign") && !request.has(param.getKey())) {
                request.addProperty(param.getKey(), param.getValue());
            }
        }
        String apiPath = path.replaceAll("^/+", "");
        if (apiPath.equals("user/create_guest")) {
            return Answer.json(200, createGuest(request));
        }
        if (apiPath.endsWith("upload_signature")) {
            return Answer.json(200, uploadSignature(request));
        }
        if (apiPath.equals("weex/update")) {
            return Answer.json(200, WeexPages.update(request, "http://" + header(headers, "Host")));
        }
        if (apiPath.startsWith("push/msg/") && push != null) {
            return Answer.json(200, push.answer(apiPath, request));
        }
        JsonObject own = Places.answer(apiPath, request);
        own = own != null ? own : accounts.answer(apiPath, request);
        own = own != null ? own : calls.answer(apiPath, request);
        own = own != null ? own : logUploads.answer(apiPath, request, body);
        own = own != null ? own : orderComments.answer(apiPath, request, "http://" + header(headers, "Host"));
        own = own != null ? own : shareTemplates.answer(apiPath, request);
        own = own != null ? own : Releases.answer(apiPath, request, header(headers, "Host"));
        own = own != null ? own : UniversalConfigs.answer(apiPath, request);
        own = own != null ? own : YmtTags.answer(apiPath);
        if (own != null) {
            return Answer.json(200, own);
        }
        return Answer.json(200, folderAnswer(apiPath, request));
    }

    /** A signature for one upload: the SHA-1 of the request and the time it was made, valid an hour. */
    JsonObject uploadSignature(JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        answer.addProperty("signature", sha1(request.toString() + System.currentTimeMillis()));
        answer.addProperty("expire_seconds", 3600);
        return answer;
    }

    /** Same device id, same user; every call gives a new session key and sid. */
    synchronized JsonObject createGuest(JsonObject request) {
        String deviceId = request.has("deviceId") ? request.get("deviceId").getAsString() : "";
        JsonObject guest = guestsByDevice.get(deviceId);
        if (guest == null) {
            guest = new JsonObject();
            guest.addProperty("user_id", String.valueOf(100000 + guestsByDevice.size() + 1));
            guest.addProperty("uuid", UUID.randomUUID().toString());
            guestsByDevice.put(deviceId, guest);
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        guest.addProperty("session_key", Base64.getEncoder().encodeToString(key));
        guest.addProperty("sid", Long.toHexString(random.nextLong()));
        guest.addProperty("channel", request.has("channel") ? request.get("channel").getAsString() : "");
        JsonObject answer = guest.deepCopy();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        return answer;
    }

    synchronized JsonObject folderAnswer(String apiPath, JsonObject request) {
        String folder = apiPath.contains("/") ? apiPath.substring(0, apiPath.lastIndexOf('/')) : "";
        String name = apiPath.substring(apiPath.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        List<JsonObject> items = folders.computeIfAbsent(folder, k -> new ArrayList<>());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        if (name.matches(".*(add|publish|upload|save|send|create|place|bind).*") && !name.matches(".*(list|get|check|query).*")) {
            JsonObject item = request.deepCopy();
            item.addProperty("id", nextId++);
            item.addProperty("created_at", System.currentTimeMillis() / 1000);
            items.add(item);
            answer.addProperty("id", item.get("id").getAsLong());
            if (item.has("file_id")) {
                String url = "/files/" + item.get("file_id").getAsString();
                answer.addProperty("url", url);
                // The upload answers also give the stored file's address as data.filename.
                JsonObject data = new JsonObject();
                data.addProperty("filename", url);
                answer.add("data", data);
            }
            answer.addProperty("total", items.size());
            return answer;
        }
        int start = intOf(request, "start", 0);
        int pageSize = intOf(request, "page_size", intOf(request, "pageSize", 20));
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = items.size() - 1 - start; i >= 0 && list.size() < pageSize; i--) {
            list.add(items.get(i));
        }
        answer.add("list", list);
        // Readers of a list path may name it data (Gson parses the whole answer, so data must be
        // a list for them); only a folder that holds items gives it, so a list path whose reader
        // holds data as an object (video/v1/product/video_list, stored into by nobody) still parses.
        if (name.contains("list") && !items.isEmpty()) {
            answer.add("data", list);
        }
        answer.addProperty("total", items.size());
        answer.addProperty("hits", hits.getOrDefault("/" + apiPath, 0));
        answer.add("request", request);
        return answer;
    }

    synchronized String storeFile(byte[] body) {
        String id = String.valueOf(nextId++);
        files.put(id, body);
        return id;
    }

    /**
     * The sign query parameter must equal the SHA-1 (hex) of "METHOD URL HTTP/1.1\r\n", the
     * request's own headers as "Name: value\r\n" sorted by name, "\r\n", and the body read as text.
     * Headers the HTTP client adds itself are not signed; Content-Type is signed only when the
     * request set it, so both readings are tried.
     */
    boolean signatureValid(String method, String target, List<String[]> headers, byte[] body) throws IOException {
        int signAt = Math.max(target.lastIndexOf("?sign="), target.lastIndexOf("&sign="));
        if (signAt < 0) {
            return false;
        }
        String sign = target.substring(signAt + "&sign=".length());
        String unsigned = target.substring(0, signAt);
        String line = method + " http://" + header(headers, "Host") + unsigned + " HTTP/1.1\r\n";
        Map<String, String> own = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String[] h : headers) {
            if (!h[0].matches("(?i)Content-Length|Host|Connection|Accept-Encoding|User-Agent|Transfer-Encoding|Cookie|Content-Type")) {
                own.put(h[0], h[1]);
            }
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (sign.equals(sha1(line + headerText(own) + "\r\n" + text))) {
            return true;
        }
        String contentType = header(headers, "Content-Type");
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase("Content-Type")) {
                own.put(h[0], contentType);
            }
        }
        return contentType != null && sign.equals(sha1(line + headerText(own) + "\r\n" + text));
    }

    private static String headerText(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        return sb.toString();
    }

    /** A file of the stand-in's data folder, data/ beside it (the setting ymt.backend.data names another). */
    static File data(String name) {
        return new File(System.getProperty("ymt.backend.data", "stubs/com/cyrotec/app/stub/backend/data"), name);
    }

    /** The JSON object held in that file of the data folder. */
    static JsonObject json(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String sha1(String text) {
        return hex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        return hex("MD5", bytes);
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON answer of just status and msg. */
    static JsonObject status(int status, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("msg", msg);
        return json;
    }

    private static int intOf(JsonObject json, String key, int fallback) {
        try {
            return json.has(key) ? json.get(key).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String header(List<String[]> headers, String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static void write(OutputStream out, Answer answer) throws IOException {
        String head = "HTTP/1.1 " + answer.code + " " + (answer.code < 300 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + answer.contentType + "\r\n"
                + "Content-Length: " + answer.body.length + "\r\n"
                + "X-Logid: " + UUID.randomUUID() + "\r\n" + answer.headers
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(answer.body);
        out.flush();
    }
}
