// Stand-in for the app's push server: a line socket on 127.0.0.1 that the push service keeps open, and the message pull its pushes announce.
package com.cyrotec.app.stub.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push server that the push service (push.ymtpush.YmtPushService) keeps a socket to. Each line
 * is one JSON object:
 * <ul>
 * <li>the client's {"action":"connect",...,"customer_id":C} says whose socket it is; the pushes
 * sent to customer C that were not acknowledged are sent on it;</li>
 * <li>{"action":"heartbeat"} is answered with an empty line, which the client reads and skips;</li>
 * <li>{"action":"ack","msg_id":N}: push N arrived and is not sent again.</li>
 * </ul>
 * {@link #hand} takes a message for a customer (message_id, action, content, title, topic, payload
 * as the app's polling reads them), keeps it and pushes {"msg_id":N,"has_new_message":true} to the
 * customer's sockets. The app then pulls through the backend, whose stand-in hands these paths to
 * {@link #answer}: push/msg/polling gives the kept messages of the customer that push N went to,
 * push/msg/ack_msg drops message id.
 */
public class PushServer {
    private final ServerSocket serverSocket;
    private final Map<Socket, String> customers = new HashMap<>();
    private final Map<String, String> pushedTo = new HashMap<>();
    private final Map<String, JsonObject> unacked = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private long nextId = 1;

    private PushServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1:port (0 for any free port) on a daemon thread. */
    public static PushServer start(int port) throws IOException {
        PushServer server = new PushServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread thread = new Thread(server::acceptLoop, "push-stand-in");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Whether a socket has connected as this customer. */
    public synchronized boolean connected(String customer) {
        return customers.containsValue(customer);
    }

    /** Keeps the message for the customer and pushes its announcement; gives the message's id. */
    public synchronized String hand(String customer, JsonObject message) {
        JsonObject kept = message.deepCopy();
        if (!kept.has("message_id")) {
            kept.addProperty("message_id", String.valueOf(nextId++));
        }
        if (!kept.has("action_time")) {
            kept.addProperty("action_time", System.currentTimeMillis());
        }
        messages.computeIfAbsent(customer, k -> new ArrayList<>()).add(kept);
        JsonObject push = new JsonObject();
        push.addProperty("msg_id", nextId++);
        push.addProperty("has_new_message", true);
        String id = push.get("msg_id").getAsString();
        pushedTo.put(id, customer);
        unacked.put(id, push);
        for (Map.Entry<Socket, String> socket : customers.entrySet()) {
            if (customer.equals(socket.getValue())) {
                write(socket.getKey(), push.toString());
            }
        }
        return kept.get("message_id").getAsString();
    }

    /** The backend's push/msg/ paths. */
    public synchronized JsonObject answer(String apiPath, JsonObject request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        if (apiPath.endsWith("/polling")) {
            JsonArray result = new JsonArray();
            String customer = request.has("msg_id") ? pushedTo.get(request.get("msg_id").getAsString()) : null;
            for (JsonObject message : messages.getOrDefault(customer, List.of())) {
                result.add(message);
            }
            answer.add("result", result);
        } else if (apiPath.endsWith("/ack_msg") && request.has("id")) {
            String id = request.get("id").getAsString();
            for (List<JsonObject> box : messages.values()) {
                box.removeIf(message -> message.get("message_id").getAsString().equals(id));
            }
        }
        return answer;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "push-socket");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.isBlank()) {
                    continue;
                }
                JsonObject json = JsonParser.parseString(line).getAsJsonObject();
                String action = json.has("action") ? json.get("action").getAsString() : "";
                if (action.equals("connect")) {
                    connect(s, json.get("customer_id").getAsString());
                } else if (action.equals("heartbeat")) {
                    write(s, "");
                } else if (action.equals("ack")) {
                    synchronized (this) {
                        unacked.remove(json.get("msg_id").getAsString());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // The socket is dropped; the client connects again.
        } finally {
            synchronized (this) {
                customers.remove(socket);
            }
        }
    }

    private synchronized void connect(Socket socket, String customer) {
        customers.put(socket, customer);
        for (Map.Entry<String, JsonObject> push : unacked.entrySet()) {
            if (customer.equals(pushedTo.get(push.getKey()))) {
                write(socket, push.getValue().toString());
            }
        }
    }

    private static void write(Socket socket, String line) {
        synchronized (socket) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // A broken socket ends its reader, which forgets it.
            }
        }
    }
}
