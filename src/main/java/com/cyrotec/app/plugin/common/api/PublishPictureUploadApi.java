/*
 * Uploads one local image file to "img/upload" as a multipart/form-data body and reads back the
 * stored filename and size. The request builds the body in getPostBlob from a boundary line, part
 * headers, the file bytes read by getPicPile and a closing boundary, joined by merge.
 * getExtraHeader supplies the matching Content-Type, and toJSONObject exposes the path, bucket and
 * optional type as fields f, bucket and t. The response takes status and data.filename, width and
 * height from the reply. Each overridden or private method first asks PatchProxy and returns the
 * proxy's result when it reports support.
 */
package com.cyrotec.app.plugin.common.api;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IExtraHeader;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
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

public class PublishPictureUploadApi {
	@Post(postType = 2, value = "img/upload")
	public static class PublishPictureUploadRequest extends YmtRequest<PublishPictureUploadResponse> implements IExtraHeader {
		/**
		 * The same value is used for the separators in getPostBlob and for the header in
		 * getExtraHeader. If the two differ, the body cannot be split into parts.
		 */
		public static final String BOUNDARY = "ymt360from";
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * Defaults to "app" unless the two-argument constructor or setBucket replaces it.
		 */
		public String bucket="app";

		public String picFilePath;

		public String picFileType;

		public long addTime;

		/**
		 * Marked transient, so Java serialization leaves it out. It is only stored and returned by
		 * the accessors below.
		 */
		private transient View View;

        public PublishPictureUploadRequest() {
		}

		public PublishPictureUploadRequest(String picFilePath) {
			this.picFilePath = picFilePath;
		}

		public PublishPictureUploadRequest(String picFilePath, String bucket) {
			this.picFilePath = picFilePath;
			this.bucket = bucket;
		}

		public String getPicFilePath() {
			return picFilePath;
		}

		public void setPicFilePath(String picFilePath) {
			this.picFilePath = picFilePath;
		}

		public void setPicFileType(String picFileType) {
			this.picFileType = picFileType;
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
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4741,
					new Class[0], JSONObject.class);
			if (proxyResult.isSupported) {
				return (JSONObject) proxyResult.result;
			}
			JSONObject jsonObject =  new JSONObject();
			// A null path is sent as an empty string, while a null type leaves the "t" key out
			// entirely.
			jsonObject.put("f", picFilePath == null ? "" : picFilePath);
			jsonObject.put("bucket", bucket);
			if(picFileType != null)
				jsonObject.put("t", picFileType);
			return jsonObject;
		}

		@Override
		public byte[] getPostBlob() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4742,
					new Class[0], byte[].class);
			if (proxyResult.isSupported) {
				return (byte[]) proxyResult.result;
			}
			// The part is named imgfile, and its filename is the full path. Content-Type is fixed
			// to image/jpeg whatever picFileType holds. If reading the file throws, the error is
			// logged and null is returned instead of a body.
			try {
				return merge(("--" + BOUNDARY + "\r\n").getBytes(),
						("Content-Disposition: form-data; name=\"imgfile\"; filename=\""
								+ picFilePath + "\"\r\n"
								+ "Content-Type: image/jpeg\r\n\r\n").getBytes(),
						getPicPile(), ("\r\n--" + BOUNDARY + "--\r\n")
								.getBytes());
			} catch (IOException e) {
				LocalLog.log(e,"com/cyrotec/app/plugin/common/api/PublishPictureUploadApi$PublishPictureUploadRequest");
				e.printStackTrace();
			}
			return null;
		}


	    /**
	     * Two passes: the first sums the lengths, skipping nulls, and the second copies each array
	     * in order. For example, arrays of length 3, null and 5 give an 8-byte result. A null or
	     * empty varargs list gives an empty array.
	     */
	    private byte[] merge(byte[]... array) {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 4743,
					new Class[]{byte[][].class}, byte[].class);
			if (proxyResult.isSupported) {
				return (byte[]) proxyResult.result;
			}
	        // Because nulls are skipped, a null from getPicPile still yields a body with headers
	        // and boundaries but no file bytes.
	        if (array == null || array.length == 0) {
	            return new byte[0];
	        }
	        int length = 0;
	        for (int i = 0; i < array.length; i++) {
	            if (null != array[i]) {
	                length += array[i].length;
	            }
	        }
	        byte[] result = new byte[length];
	        int pos = 0;
	        for (int i = 0; i < array.length; i++) {
	            if (null !=  array[i]) {
	                System.arraycopy(array[i], 0, result, pos, array[i].length);
	                pos += array[i].length;
	            }
	        }
	        return result;
	    }

		private byte[] getPicPile() throws IOException {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4744,
					new Class[0], byte[].class);
			if (proxyResult.isSupported) {
				return (byte[]) proxyResult.result;
			}
			if(picFilePath == null){
				return null;
			}
			File desFile = null;
			if (picFilePath.startsWith("file:/")) {
				desFile = new File(URI.create(picFilePath));
			} else {
				desFile = new File(picFilePath);
			}
			// A missing file throws here, before the try, so it goes straight to getPostBlob's
			// catch.
			FileInputStream desInputStream = new FileInputStream(desFile);
			ByteArrayOutputStream desBytes = new ByteArrayOutputStream();
			byte[] obuffer = new byte[1024];
			try {
				while (true) {
					int count = desInputStream.read(obuffer);
					if (count == -1)
						break;
					desBytes.write(obuffer, 0, count);
				}
				return desBytes.toByteArray();
			} catch (IOException e1) {
				LocalLog.log(e1,"com/cyrotec/app/plugin/common/api/PublishPictureUploadApi$PublishPictureUploadRequest");
				e1.printStackTrace();
				// Rethrown after logging, so getPostBlob returns null rather than a partial body.
				throw e1;
			} finally {
				// Both streams are closed whether reading succeeded or failed.
				desInputStream.close();
				desBytes.close();
			}
		}

		@Override
		public Map<String, String> getExtraHeader() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4745,
					new Class[0], Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, String>) proxyResult.result;
			}
			Map<String,String> header = new HashMap<>();
			header.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			return header;
		}
	}
	
	public static class PublishPictureUploadResponse extends YmtResponse {
		public static ChangeQuickRedirect changeQuickRedirect;

		private String path;

		private String picture;

		private View view;

		private int status;

		private String type;

		private int width = 0;
		private int height = 0;

		public PublishPictureUploadResponse() {

		}

		@Override
		public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
			if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4746,
					new Class[]{JSONObject.class}, void.class).isSupported) {
				return;
			}
			if (jsonObject == null) {
				return;
			}
			// Keeps the raw reply text in the inherited toString field.
			this.toString = (jsonObject instanceof JSONObject)? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
			// When status is absent it stays 0, so isStatusError treats the reply as a success.
			if (jsonObject.has("status")) {
				this.status =  jsonObject.optInt("status");
			}
			// Without a data object, picture stays null and width and height stay 0. optInt also
			// gives 0 for any missing key inside data.
			if (jsonObject.optJSONObject("data") != null) {
				this.picture =  jsonObject.optJSONObject("data").optString("filename");
				this.width =  jsonObject.optJSONObject("data").optInt("width");
				this.height =  jsonObject.optJSONObject("data").optInt("height");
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

		public String getPicture() {
			return picture;
		}

		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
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
}
