// Stand-in for the app's backend: its update service (published builds and lazy plugins, served with Range) and the startup config it holds (data/startup_config.json).
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The builds published to the stand-in are the files of the folder that the system property
 * {@value #FOLDER_PROPERTY} names (none when it is unset): {@code host-CODE.apk} or
 * {@code host-CODE-NAME.apk} is a build of the app with version code CODE (and version name NAME),
 * any other {@code PACKAGE.apk} a lazy plugin of that package. They are read at each request.
 * <ul>
 * <li>{@code sys/check}: the newest host build whose code is above the asked {@code main_version}
 * as {@code host_url}, {@code host_md5}, {@code host_size} and {@code host_version_name}; none
 * (no update) when there is no such build;</li>
 * <li>{@code dist/lazy_plugin/update}: every published plugin as {@code packages}, each with its
 * {@code url} and {@code md5};</li>
 * <li>{@code config/startup/update.json}: the config in {@link #STARTUP_CONFIG} as {@code result};</li>
 * <li>{@code GET /releases/FILE}: the file; {@code Range: bytes=FROM-} answers the rest from FROM
 * (206), unless {@code If-Range} names another version of it.</li>
 * </ul>
 */
final class Releases {
    static final String FOLDER_PROPERTY = "ymt.releases";
    static final String FILES = "/releases/";
    static final File STARTUP_CONFIG = BackendServer.data("startup_config.json");
    private static final Pattern HOST = Pattern.compile("host-(\\d+)(?:-(.+))?\\.apk");

    private Releases() { }

    /** The answer to an update or startup config path, or null for any other path. */
    static JsonObject answer(String apiPath, JsonObject request, String host) throws IOException {
        switch (apiPath) {
            case "sys/check":
                return check(request.has("main_version") ? request.get("main_version").getAsInt() : 0, host);
            case "dist/lazy_plugin/update":
                return lazyPlugins(host);
            case "config/startup/update.json":
                JsonObject answer = BackendServer.status(0, "");
                answer.add("result", BackendServer.json(STARTUP_CONFIG.getName()));
                return answer;
            default:
                return null;
        }
    }

    private static JsonObject check(int mainVersion, String host) throws IOException {
        JsonObject answer = BackendServer.status(0, "");
        File newest = null;
        Matcher newestName = null;
        int newestCode = mainVersion;
        for (File file : published()) {
            Matcher m = HOST.matcher(file.getName());
            if (m.matches() && Integer.parseInt(m.group(1)) > newestCode) {
                newest = file;
                newestName = m;
                newestCode = Integer.parseInt(m.group(1));
            }
        }
        if (newest != null) {
            answer.addProperty("host_url", "http://" + host + FILES + newest.getName());
            answer.addProperty("host_md5", BackendServer.md5(Files.readAllBytes(newest.toPath())));
            answer.addProperty("host_size", newest.length());
            answer.addProperty("host_version_name", newestName.group(2) != null ? newestName.group(2) : newestName.group(1));
        }
        return answer;
    }

    private static JsonObject lazyPlugins(String host) throws IOException {
        JsonObject packages = new JsonObject();
        for (File file : published()) {
            if (file.getName().endsWith(".apk") && !HOST.matcher(file.getName()).matches()) {
                JsonObject plugin = new JsonObject();
                plugin.addProperty("url", "http://" + host + FILES + file.getName());
                plugin.addProperty("md5", BackendServer.md5(Files.readAllBytes(file.toPath())));
                packages.add(file.getName().substring(0, file.getName().length() - ".apk".length()), plugin);
            }
        }
        JsonObject answer = BackendServer.status(0, "");
        answer.add("packages", packages);
        return answer;
    }

    /** A published file, whole or from the Range's start. */
    static BackendServer.Answer file(String path, String range, String ifRange) throws IOException {
        File file = new File(System.getProperty(FOLDER_PROPERTY, ""), path.substring(FILES.length()));
        if (System.getProperty(FOLDER_PROPERTY) == null || path.contains("..") || !file.isFile()) {
            return new BackendServer.Answer(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String eTag = "\"" + BackendServer.md5(bytes) + "\"";
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-\\d*") && (ifRange == null || ifRange.equals(eTag))) {
            from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
            if (from >= bytes.length) {
                return new BackendServer.Answer(416, "text/plain", new byte[0]);
            }
        }
        BackendServer.Answer answer = new BackendServer.Answer(from > 0 ? 206 : 200, "application/vnd.android.package-archive",
                Arrays.copyOfRange(bytes, from, bytes.length));
        answer.headers = "ETag: " + eTag + "\r\nAccept-Ranges: bytes\r\n"
                + (from > 0 ? "Content-Range: bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length + "\r\n" : "");
        return answer;
    }

    private static List<File> published() {
        String folder = System.getProperty(FOLDER_PROPERTY);
        File[] files = folder == null ? null : new File(folder).listFiles(File::isFile);
        return files == null ? List.of() : Arrays.asList(files);
    }
}
