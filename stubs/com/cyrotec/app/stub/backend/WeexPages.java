// Stand-in for the app's backend: the Weex pages it holds (data/weex/NAME.js, a placeholder bundle a page), their configs and bundles.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The Weex pages held in {@link #DATA}, one bundle a page named {@code NAME.js}; each is the
 * version {@value #VERSION} of its page:
 * <ul>
 * <li>{@code weex/update} sends the app's page versions ({@code pages}: {name, ver}); the answer's
 * {@code pages} gives each held page that the app lacks or holds in an older version, with the url
 * of its bundle on this server, the MD5 of the bundle and its version;</li>
 * <li>{@code GET /weex/NAME.js} serves the bundle.</li>
 * </ul>
 */
final class WeexPages {
    static final File DATA = BackendServer.data("weex");
    static final int VERSION = 1;

    private WeexPages() { }

    /** The configs of the held pages newer than those the request names; base is this server's URL. */
    static JsonObject update(JsonObject request, String base) throws IOException {
        Map<String, Integer> held = new HashMap<>();
        if (request.has("pages") && request.get("pages").isJsonArray()) {
            for (JsonElement page : request.getAsJsonArray("pages")) {
                JsonObject p = page.getAsJsonObject();
                held.put(p.get("name").getAsString(), p.has("ver") ? p.get("ver").getAsInt() : 0);
            }
        }
        JsonArray pages = new JsonArray();
        File[] bundles = DATA.listFiles((dir, name) -> name.endsWith(".js"));
        Arrays.sort(bundles);
        for (File bundle : bundles) {
            String name = bundle.getName().substring(0, bundle.getName().length() - ".js".length());
            if (held.getOrDefault(name, 0) >= VERSION) {
                continue;
            }
            JsonObject page = new JsonObject();
            page.addProperty("name", name);
            page.addProperty("url", base + "/weex/" + bundle.getName());
            page.addProperty("md5", BackendServer.md5(Files.readAllBytes(bundle.toPath())));
            page.addProperty("ver", VERSION);
            pages.add(page);
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("pages", pages);
        return answer;
    }

    /** The bundle of that file name, or null when none is held. */
    static byte[] bundle(String fileName) throws IOException {
        File bundle = new File(DATA, fileName);
        return fileName.matches("\\w+\\.js") && bundle.isFile() ? Files.readAllBytes(bundle.toPath()) : null;
    }
}
