// Stand-in for the app's backend: the regions and product categories it holds (data/places.txt), answered by parent id.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Region and category look-ups from {@link #DATA}, a line "kind id upid name" per place or category:
 * <ul>
 * <li>{@code jy/location/v2/sublist}: the regions under {@code locid} (0: the provinces) as {@code data};</li>
 * <li>{@code jy/location/v2/detail}: the region {@code locid} with its path and full name as {@code data};</li>
 * <li>{@code cp/v1/category/first_second_list}: the categories under {@code upid} (0: the first level) as
 * {@code result}.</li>
 * </ul>
 */
final class Places {
    static final File DATA = BackendServer.data("places.txt");

    private Places() { }

    /** The answer to a region or category path, or null for any other path. */
    static JsonObject answer(String apiPath, JsonObject request) throws IOException {
        switch (apiPath) {
            case "jy/location/v2/sublist":
                return ok("data", children(read("region"), Accounts.number(request, "locid")));
            case "jy/location/v2/detail":
                return detail(read("region"), Accounts.number(request, "locid"));
            case "cp/v1/category/first_second_list":
                return ok("result", children(read("category"), Accounts.number(request, "upid")));
            default:
                return null;
        }
    }

    /** The rows of one kind, each {id, upid, name}. */
    private static List<String[]> read(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
            String[] cells = line.split("\t");
            if (cells.length == 4 && cells[0].equals(kind)) {
                rows.add(new String[]{cells[1], cells[2], cells[3]});
            }
        }
        return rows;
    }

    private static JsonArray children(List<String[]> rows, long upid) {
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            if (Long.parseLong(row[1]) == upid) {
                list.add(entry(rows, row));
            }
        }
        return list;
    }

    private static JsonObject entry(List<String[]> rows, String[] row) {
        JsonObject e = new JsonObject();
        e.addProperty("id", Long.parseLong(row[0]));
        e.addProperty("upid", Long.parseLong(row[1]));
        e.addProperty("name", row[2]);
        e.addProperty("level", path(rows, row).size());
        e.addProperty("is_leaf", children(rows, Long.parseLong(row[0])).size() == 0 ? 1 : 0);
        e.addProperty("adcode", Long.parseLong(row[0]));
        e.addProperty("country_code", "CN");
        return e;
    }

    private static JsonObject detail(List<String[]> rows, long id) {
        String[] row = find(rows, id);
        if (row == null) {
            return BackendServer.status(1, "no such place: " + id);
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (String[] r : path(rows, row)) {
            ids.append(ids.length() == 0 ? "" : ",").append(r[0]);
            names.append(r[2]);
        }
        JsonObject data = entry(rows, row);
        data.addProperty("path", ids.toString());
        data.addProperty("path_name", names.toString());
        data.addProperty("full_name", names.toString());
        return ok("data", data);
    }

    /** The row and its parents, the first level first. */
    private static List<String[]> path(List<String[]> rows, String[] row) {
        List<String[]> path = new ArrayList<>();
        for (String[] r = row; r != null; r = find(rows, Long.parseLong(r[1]))) {
            path.add(0, r);
        }
        return path;
    }

    private static String[] find(List<String[]> rows, long id) {
        for (String[] row : rows) {
            if (Long.parseLong(row[0]) == id) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = BackendServer.status(0, "");
        answer.add(key, value);
        return answer;
    }
}
