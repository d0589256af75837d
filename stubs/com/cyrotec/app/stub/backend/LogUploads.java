// Stand-in for the backend's block upload of log files.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code log/mkblk} opens an upload with its body as the first bytes and answers its token;
 * {@code log/bput} writes its body at the {@code offset} it names into the upload of its
 * {@code token}; {@code log/mkfile} stores the upload of its token as a file when it holds
 * {@code filesize} bytes, and answers the file's key and md5 (the file is then served under
 * /files/ like any upload).
 */
class LogUploads {
    private final BackendServer server;
    private final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();
    private int opened;

    LogUploads(BackendServer server) {
        this.server = server;
    }

    synchronized JsonObject answer(String apiPath, JsonObject request, byte[] body) {
        String token = Accounts.string(request, "token");
        ByteArrayOutputStream upload = uploads.get(token);
        switch (apiPath) {
            case "log/mkblk":
                token = "ctx" + ++opened;
                upload = new ByteArrayOutputStream();
                upload.writeBytes(body);
                uploads.put(token, upload);
                return data(token, null);
            case "log/bput":
                long offset = Accounts.number(request, "offset");
                if (upload == null || offset > upload.size()) {
                    return BackendServer.status(1, "no upload " + token + " holding " + offset + " bytes");
                }
                // A block sent again (its answer was lost) replaces what it wrote before.
                byte[] before = upload.toByteArray();
                upload.reset();
                upload.write(before, 0, (int) offset);
                upload.writeBytes(body);
                return data(token, null);
            case "log/mkfile":
                if (upload == null || upload.size() != Accounts.number(request, "filesize")) {
                    return BackendServer.status(1, "upload " + token + " does not hold filesize bytes");
                }
                uploads.remove(token);
                byte[] file = upload.toByteArray();
                String md5 = BackendServer.md5(file);
                JsonObject answer = data(Accounts.string(request, "filename"), md5);
                answer.addProperty("url", "/files/" + server.storeFile(file));
                System.out.println("backend stand-in: stored log " + Accounts.string(request, "filename") + " (" + file.length
                        + " bytes, md5 " + md5 + ") under " + answer.get("url").getAsString());
                return answer;
            default:
                return null;
        }
    }

    private static JsonObject data(String token, String md5) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        if (md5 != null) {
            data.addProperty("md5", md5);
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("data", data);
        return answer;
    }
}
