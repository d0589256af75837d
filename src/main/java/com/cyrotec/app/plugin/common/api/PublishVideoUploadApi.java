/*
 * Defines the request and response types for video upload and deletion calls, plus an award
 * request and a security-token request, each bound to an endpoint path by its @Post annotation.
 * UpLoadVideoRequest reads a local video fully into memory and wraps it in a multipart/form-data
 * body. Its boundary matches the Content-Type returned by getExtraHeader. The V5 upload requests
 * send the raw file bytes and build their JSON with Gson. Deletion requests send no byte body,
 * serialize their private fields with Gson, and judge the reply by a status where any nonzero
 * value is an error. Many methods first call PatchProxy.proxy and return the patched result when
 * it reports isSupported.
 */
package com.cyrotec.app.plugin.common.api;

import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.IExtraHeader;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.apiEntity.PublishVideoAwardEntity;
import com.cyrotec.app.plugin.common.entity.SecurityTokenInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoUploadApi {

    /**
     * Uploads one video file as a multipart body and also supplies the path and bucket as a JSON
     * object. The reply is read into UploadVideoResponse.
     */
    @Post(postType = 2, value = "video/upload")
    public static class UpLoadVideoRequest extends YmtRequest<UploadVideoResponse> implements IExtraHeader {

        /**
         * Separator used both in getPostBlob's delimiter lines and in the Content-Type header, so
         * body and header always agree. "--" plus this value plus CRLF is 14 bytes.
         */
        public static final String BOUNDARY = "ymt360from";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoFilePath;
        /**
         * Only the value 1 adds the extra "cover" form part; the default 0 and any other value
         * leave it out.
         */
        public int cover;
        public String videoFileType;
        /**
         * Defaults to "app" unless a constructor or setBucket replaces it. A null bucket drops the
         * "bucket" key, because JSONObject.put with a null value removes the key.
         */
        public String bucket = "app";
        /**
         * Held only for callers through getView and setView; toJSONObject and getPostBlob never
         * read it.
         */
        private transient View View;
        public long addTime;

        public UpLoadVideoRequest() {
        }

        public UpLoadVideoRequest(String videoFilePath) {
            this.videoFilePath = videoFilePath;
        }

        public UpLoadVideoRequest(String videoFilePath, String bucket) {
            this.videoFilePath = videoFilePath;
            this.bucket = bucket;
        }

        public UpLoadVideoRequest(String videoFilePath, String bucket, int cover) {
            this.videoFilePath = videoFilePath;
            this.bucket = bucket;
            this.cover = cover;
        }

        /**
         * Reads and writes the same videoFilePath field that getPostBlob uploads.
         */
        public String getPicFilePath() {
            return videoFilePath;
        }

        public void setPicFilePath(String filePath) {
            this.videoFilePath = filePath;
        }

        /**
         * Stores into videoFileType, which becomes the "t" key of toJSONObject; the multipart part
         * header does not use it.
         */
        public void setPicFileType(String picFileType) {
            this.videoFileType = picFileType;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public View getView() {
            return View;
        }

        public void setView(View view) {
            View = view;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // When a patch registered in changeQuickRedirect supports this method, PatchProxy
            // returns its result and the body below is skipped. The same pattern repeats wherever
            // PatchProxy.proxy appears below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4753, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            JSONObject object = new JSONObject();
            // A null path is still sent, as an empty "f" value, while "t" is added only when a
            // file type has been set.
            object.put("f", videoFilePath == null ? "" : videoFilePath);
            object.put("bucket", bucket);
            if (videoFileType != null) {
                object.put("t", videoFileType);
            }
            return object;
        }

        // Multipart body; the "cover" field is appended only when cover == 1.
        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4754, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            try {

                // Body layout is "--B\r\n", the file part header, the raw file bytes, then a
                // delimiter, optionally followed by the cover part. getBytes uses the platform
                // default charset for these header strings.
                byte[] boundryContent = ("--" + BOUNDARY + "\r\n").getBytes();
                // The filename parameter carries the whole videoFilePath as given, including
                // directories or a file: URI, and the part is always labelled video/mp4.
                byte[] pathContent = ("Content-Disposition: form-data; name=\"file\"; filename=\"" + videoFilePath + "\"\r\nContent-Type: video/mp4\r\n\r\n").getBytes();
                byte[] videoPile = getVideoPile();
                // A null path or a caught read failure gives null here, and the whole request body
                // is then null.
                if (videoPile == null) {
                    return null;
                }
                byte[] lastNextLine;
                // When cover is 1 another part follows, so the file part ends with the open
                // delimiter "\r\n--B\r\n" (16 bytes). Otherwise it ends with the closing
                // "\r\n--B--\r\n" (18 bytes), which finishes the body.
                if (cover != 1) {
                    lastNextLine = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
                } else {
                    lastNextLine = ("\r\n--" + BOUNDARY + "\r\n").getBytes();
                }
                // Holds the cover field with value 1 and the closing delimiter. It is built every
                // time but merged in only when cover is 1.
                byte[] coverContent = ("Content-Disposition: form-data; name=\"cover\"\r\n\r\n1\r\n--" + BOUNDARY + "--\r\n").getBytes();
                // For a 1000-byte file without cover the result is 14 + header length + 1000 + 18
                // bytes. With cover, 16 bytes replace the 18 and the cover part is appended.
                if (cover == 1)
                    return merge(boundryContent, pathContent, videoPile, lastNextLine, coverContent);
                else
                    return merge(boundryContent, pathContent, videoPile, lastNextLine);
            } catch (IOException e) {
                // Only IOException is handled here, including a missing file thrown from
                // getVideoPile. It is logged and the method falls through to return null.
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$UpLoadVideoRequest");
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Concatenates the parts in argument order into one array sized by the sum of their
         * lengths. arrsNum is the write offset, advanced after each copy. Parts of 14, 80 and 18
         * bytes land at offsets 0, 14 and 94 of a 112-byte array. A null or empty argument list
         * gives an empty array.
         */
        private byte[] merge(byte[]... byteArrs) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteArrs}, this, changeQuickRedirect, false, 4755, new Class[]{byte[][].class}, byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            if (byteArrs == null || byteArrs.length == 0) {
                return new byte[0];
            }
            int sumLength = 0;
            int arrsNum = 0;
            for (byte[] b1 : byteArrs) {
                sumLength += b1.length;
            }
            byte[] result = new byte[sumLength];
            for (byte[] b1 : byteArrs) {
                System.arraycopy(b1, 0, result, arrsNum, b1.length);
                arrsNum += b1.length;
            }
            return result;
        }

        /**
         * Reads the whole file into memory in 1024-byte chunks and returns its bytes. It returns
         * null when the path is null or when a read fails inside the loop.
         */
        private byte[] getVideoPile() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4756, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            if (videoFilePath == null) {
                return null;
            }
            File file;
            if (videoFilePath.startsWith("file:/")) {
                file = new File(URI.create(videoFilePath));
            } else {
                file = new File(videoFilePath);
            }
            // The stream is opened before the try, so a missing file throws FileNotFoundException
            // straight out to getPostBlob, which logs it.
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n = 0;

            try {
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);

                }
                return out.toByteArray();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$UpLoadVideoRequest");
                e.printStackTrace();
            } finally {
                // Both streams are closed on every exit, including after a caught read failure. An
                // IOException from close propagates to the caller.
                in.close();
                out.close();
            }

            return null;
        }

        @Override
        public Map<String, String> getExtraHeader() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4757, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
            // Builds a new map on each call whose Content-Type names BOUNDARY, so the receiver can
            // split the body that getPostBlob builds.
            Map<String, String> extraHeader = new HashMap<>();
            extraHeader.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            return extraHeader;
        }
    }

    /**
     * Deletes a video by v_url and supply_id, sent as JSON with no byte body; the reply is read
     * into VideoDelResponse.
     */
    @Post(background = false, value = "jy/v11/supply/delete_video")
    public static class PublishVideoDelRequest extends YmtRequest<VideoDelResponse> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String v_url;
        private String supply_id;

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4747, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            // Gson writes non-static fields under their field names and omits null ones by
            // default, and org.json then reparses that text. After only setV_url("a"), the JSON
            // contains "v_url":"a" and no supply_id key.
            return new JSONObject(new Gson().toJson(this));
        }

        public void setSupply_id(String supply_id) {
            this.supply_id = supply_id;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * Same shape as PublishVideoDelRequest, but the id travels under "related_id" and a data_type
     * field is added.
     */
    @Post(background = false, value = "jy/v11/publish/common_delete_video")
    public static class UserVideoDelRequest extends YmtRequest<VideoDelResponse> {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String v_url;
        private String related_id;
        private String data_type;

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4759, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            return new JSONObject(new Gson().toJson(this));
        }

        /**
         * Stores into related_id, so the value reaches the JSON under the key "related_id", not
         * "supply_id".
         */
        public void setSupply_id(String supply_id) {
            this.related_id = supply_id;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        /**
         * The argument is kept as data_type and serialized under that name.
         */
        public void setData_type(String supply_type) {
            this.data_type = supply_type;
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * Keeps only the reply's status; isStatusError treats any nonzero value as an error.
     */
    public static class VideoDelResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        @Override
        public void populateUsingJSONObject(JSONObject object) throws JSONException {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4764, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object != null) {
                // Parses the whole reply text with Gson into a second VideoDelResponse and copies
                // its status. A reply without "status" yields 0, which counts as success. A null
                // object keeps the current value.
                status = new Gson().fromJson(object.toString(), VideoDelResponse.class).status;
            }
        }

        public int getStatus() {
            return status;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    /**
     * Reads status and the uploaded file name from a reply shaped like
     * {"status":0,"data":{"filename":"x"}}.
     */
    public static class UploadVideoResponse extends YmtResponse {
        private int status;
        private String video;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Not filled from the reply; callers set and read it.
         */
        private View view;

        @Override
        public void populateUsingJSONObject(JSONObject object) throws JSONException {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4758, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            if (object != null) {
                // Keeps the raw reply text in the inherited toString field.
                toString = object.toString();
                // status changes only when the key exists, so a reply without it leaves the
                // default 0, meaning no error.
                if (object.has("status")) {
                    status = object.optInt("status");
                }
                // optString gives "" when data has no filename. video stays null only when "data"
                // is missing or is not a JSON object.
                if (object.optJSONObject("data") != null) {
                    video = object.optJSONObject("data").optString("filename");
                }
            }
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        public String getVideo() {
            return video;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    /**
     * Sends the raw file bytes as the body, with videoFilePath, ids and data_type as JSON built by
     * Gson.
     */
    @Post(postType = 2, value = "pub/v11/publish/upload_video")
    @Deprecated
    public static class PublishVideoUploadRequestV5 extends YmtRequest<PublishVideoUploadResponseV5> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoFilePath;
        /**
         * Holds the ids already joined into one string by format or formatString.
         */
        public String ids;
        public int data_type;


        public PublishVideoUploadRequestV5(String videoFilePath, List<Long> ids, int data_type) {
            this.videoFilePath = videoFilePath;
            this.data_type = data_type;
            this.ids = format(ids);
        }

        /**
         * The trailing int gives this constructor a signature distinct from the List<Long> one,
         * because both list types erase to List.
         */
        public PublishVideoUploadRequestV5(String videoFilePath, List<String> ids, int data_type, int i) {
            this.videoFilePath = videoFilePath;
            this.data_type = data_type;
            this.ids = formatString(ids);
        }


        // Joins the ids with "_".
        private String format(List<Long> ids) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4748, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For [12, 34, 56] an underscore follows every element except the last, giving
            // "12_34_56". A single id gives "12", and a null or empty list gives "".
            if (ids != null && ids.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i == ids.size() - 1) {
                        builder.append(ids.get(i)).append("");
                    } else {
                        builder.append(ids.get(i)).append("_");
                    }
                }
                return builder.toString();
            }
            return "";
        }

        // Joins the ids with "_".
        private String formatString(List<String> ids) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4749, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Same joining as format: ["a", "b"] becomes "a_b", and a null or empty list gives "".
            if (ids != null && ids.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i == ids.size() - 1) {
                        builder.append(ids.get(i));
                    } else {
                        builder.append(ids.get(i)).append("_");
                    }
                }
                return builder.toString();
            }
            return "";
        }


        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4750, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            // Gson turns the instance fields into keys named videoFilePath, ids and data_type.
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));

        }

        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4751, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            try {
                // The body is the file's bytes alone, with no multipart framing and no extra
                // header from this class.
                return getVideoPile();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$PublishVideoUploadRequestV5");
            }
            return null;
        }

        public byte[] getVideoPile() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4752, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            // The path is always taken as a filesystem path. A missing file throws before the try
            // and ends up logged in getPostBlob, which then returns null.
            File file = new File(videoFilePath);
            file.length();
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n = 0;

            try {
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);

                }
                return out.toByteArray();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$PublishVideoUploadRequestV5");
                e.printStackTrace();
            } finally {
                // Streams are closed on every exit; a failure while closing propagates as
                // IOException.
                in.close();
                out.close();
            }

            return null;
        }


    }


    /**
     * Same body and JSON building as PublishVideoUploadRequestV5, sent to another endpoint and
     * accepting only List<Long> ids.
     */
    @Post(postType = 2, value = "pub/v11/publish/common_upload_video")
    public static class UserVideoUploadRequestV5 extends YmtRequest<PublishVideoUploadResponseV5> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String videoFilePath;
        public String ids;
        public int data_type;

        public UserVideoUploadRequestV5(String videoFilePath, List<Long> ids, int data_type) {
            this.videoFilePath = videoFilePath;
            this.data_type = data_type;
            this.ids = format(ids);
        }

        // Joins the ids with "_".
        private String format(List<Long> ids) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 4760, new Class[]{List.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // [7, 8] gives "7_8", and a null or empty list gives "".
            if (ids != null && ids.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i == ids.size() - 1) {
                        builder.append(ids.get(i)).append("");
                    } else {
                        builder.append(ids.get(i)).append("_");
                    }
                }
                return builder.toString();
            }
            return "";
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4761, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));

        }

        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4762, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            try {
                // The raw file bytes form the whole body; an IOException is logged and the body
                // becomes null.
                return getVideoPile();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$UserVideoUploadRequestV5");
            }
            return null;
        }

        public byte[] getVideoPile() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4763, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            // Read as a plain filesystem path. Opening happens before the try, so a missing file
            // is handled by getPostBlob's catch.
            File file = new File(videoFilePath);
            file.length();
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n = 0;

            try {
                while ((n = in.read(b)) != -1) {
                    out.write(b, 0, n);

                }
                return out.toByteArray();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVideoUploadApi$UserVideoUploadRequestV5");
                e.printStackTrace();
            } finally {
                in.close();
                out.close();
            }

            return null;
        }


    }

    /**
     * Declares only the three URL fields; no parsing override is written in this class.
     */
    public static class PublishVideoUploadResponseV5 extends YmtResponse {


        public String url;
        public String pre_url;
        public String saved_url;


    }


    /**
     * momentId is the only member declared here beyond the constructor; no toJSONObject or body
     * override is written in this class.
     */
    @Post("/crm-square-core/bizNet/squareMoment/publish/award")
    public static class PublishVideoAwardRequest extends YmtRequest<PublishVideoAwardResponse> {

        public int momentId;

        public PublishVideoAwardRequest(int momentId) {
            this.momentId = momentId;
        }
    }

    public static class PublishVideoAwardResponse extends YmtResponse {

        public PublishVideoAwardEntity result;

    }


    @Post("uc/ucenter/tool/Ali_sts_token.json")
    public static class AliSTSTokenRequest extends YmtRequest<AliSTSTokenResponse> {

    }


    /**
     * data holds the SecurityTokenInfo returned by the token request.
     */
    public static class AliSTSTokenResponse extends YmtResponse {

        public SecurityTokenInfo data;
    }


}
