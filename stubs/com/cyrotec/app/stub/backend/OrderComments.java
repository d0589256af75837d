// Stand-in for the backend's order comments and the video uploads that go with them.
package com.cyrotec.app.stub.backend;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * {@code app_add_order_comment} keeps one comment per order ({@code type} and
 * {@code related_id}) and answers {@code toast_info}: data/login.json's "order_comment_toast"
 * title, its good or bad line by the comment's {@code score} (100 or 20), and a plain green
 * square served under /files/ as its picture. {@code video/upload} stores the video as any upload
 * does and names it by its key in the request's {@code bucket}, "bucket/files/ID".
 */
class OrderComments {
    private final BackendServer server;
    private final Map<String, JsonObject> commentsByOrder = new HashMap<>();
    private String toastImage;

    OrderComments(BackendServer server) {
        this.server = server;
    }

    synchronized JsonObject answer(String apiPath, JsonObject request, String base) {
        switch (apiPath) {
            case "ebiz-credit-order/comment/app_add_order_comment":
                return comment(request, base);
            case "video/upload":
                String key = Accounts.string(request, "bucket") + "/files/" + Accounts.string(request, "file_id");
                JsonObject data = new JsonObject();
                data.addProperty("filename", key);
                JsonObject answer = BackendServer.status(0, "");
                answer.add("data", data);
                answer.addProperty("url", "/files/" + Accounts.string(request, "file_id"));
                return answer;
            default:
                return null;
        }
    }

    private JsonObject comment(JsonObject request, String base) {
        if (Accounts.string(request, "content").trim().isEmpty()) {
            return BackendServer.status(1, "请填写评价内容");
        }
        String order = Accounts.string(request, "type") + "/" + Accounts.string(request, "related_id");
        if (commentsByOrder.containsKey(order)) {
            return BackendServer.status(1, "该订单已评价");
        }
        commentsByOrder.put(order, request.deepCopy());
        JsonObject texts = Accounts.data().getAsJsonObject("order_comment_toast");
        JsonObject toast = new JsonObject();
        toast.addProperty("img", base + "/files/" + toastImage());
        toast.addProperty("title", texts.get("title").getAsString());
        toast.addProperty("sub_title", texts.get(Accounts.number(request, "score") >= 60 ? "good" : "bad").getAsString());
        JsonObject answer = BackendServer.status(0, "");
        answer.add("toast_info", toast);
        return answer;
    }

    private String toastImage() {
        if (toastImage == null) {
            BufferedImage square = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    square.setRGB(x, y, 0x2e9e4f);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(square, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            toastImage = server.storeFile(png.toByteArray());
        }
        return toastImage;
    }
}
