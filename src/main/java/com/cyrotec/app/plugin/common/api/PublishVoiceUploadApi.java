/*
 * Uploads one local audio file. publishVoiceUploadRequest reads the file fully into memory and
 * wraps it in a single-part multipart/form-data body labelled audio/amr, and getExtraHeader
 * supplies the matching boundary. toJSONObject sends the path under "f", and
 * PublishVoiceUploadResponse exposes the reply as a VoiceUpRespEntity. Every method except the
 * constructor and getData first lets PatchProxy.proxy return a patched result when isSupported is
 * true.
 */
package com.cyrotec.app.plugin.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.IExtraHeader;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.plugin.common.entity.VoiceUpRespEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVoiceUploadApi {

    @Post(postType = 2, value = "audio/upload")
    public static class publishVoiceUploadRequest extends YmtRequest<PublishVoiceUploadResponse> implements IExtraHeader {

        public static final String BOUNDARY = "ymt360from";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String voiceFilePath;

        public publishVoiceUploadRequest(String voiceFilePath) {
            this.voiceFilePath = voiceFilePath;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4765, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            JSONObject object = new JSONObject();
            // A null path drops the "f" key entirely, because JSONObject.put with a null value
            // removes it.
            object.put("f", voiceFilePath);
            return object;
        }

        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4766, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            try {
                // The body is "--B\r\n", the part header, the raw bytes, then the closing
                // "\r\n--B--\r\n". A 500-byte file gives 14 + header length + 500 + 18 bytes.
                byte[] eachLine = ("--" + BOUNDARY + "\r\n").getBytes();
                byte[] lastLine = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
                // The filename parameter carries the full path string as given, including any
                // directories or file: prefix.
                byte[] filename = ("Content-Disposition: form-data; name=\"file\"; filename=\"" + voiceFilePath + "\"\r\nContent-Type: audio/amr\r\n\r\n").getBytes();
                byte[] picPile = getViocePile();
                // Null here comes only from a read failure caught inside getViocePile, or from a
                // patch result.
                if (picPile == null) {
                    return null;
                }
                return merge(eachLine, filename, picPile, lastLine);
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVoiceUploadApi$publishVoiceUploadRequest");
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Concatenates the parts in order at a running offset into one array of their summed
         * length. A null or empty argument list gives an empty array.
         */
        private byte[] merge(byte[]... byteArrs) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteArrs}, this, changeQuickRedirect, false, 4767, new Class[]{byte[][].class}, byte[].class);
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

        private byte[] getViocePile() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4768, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            File file;
            // There is no null check on the path, so a null path makes startsWith throw
            // NullPointerException, which the IOException handler in getPostBlob does not catch. A
            // file:/ path is parsed as a URI.
            if (voiceFilePath.startsWith("file:/")) {
                file = new File(URI.create(voiceFilePath));
            } else {
                file = new File(voiceFilePath);
            }
            // Opened before the try, so a missing file throws FileNotFoundException out to
            // getPostBlob, which logs it and returns null.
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
                LocalLog.log(e, "com/cyrotec/app/plugin/common/api/PublishVoiceUploadApi$publishVoiceUploadRequest");
                e.printStackTrace();
            } finally {
                // Both streams are closed on every exit; an IOException from close propagates.
                in.close();
                out.close();
            }
            return null;
        }

        @Override
        public Map<String, String> getExtraHeader() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4769, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
            // The boundary here must stay equal to the one used in getPostBlob, which both take
            // from BOUNDARY.
            Map<String, String> extralHeader = new HashMap<>();
            extralHeader.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            return extralHeader;
        }
    }

    /**
     * data is public, and getData returns the same reference.
     */
    public static class PublishVoiceUploadResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        public VoiceUpRespEntity data;

        public VoiceUpRespEntity getData() {
            return data;
        }
    }

}
