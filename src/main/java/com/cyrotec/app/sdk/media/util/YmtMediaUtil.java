/*
 * Media helpers for capture. They check and request the camera and audio recording permissions,
 * derive and write JPEG thumbnails for video files, and build timestamped output paths in the
 * ImageConstants recorded videos directory. saveVideoThumbnail chains createVideoThumbnail and
 * getVideoThumbnailPath, so the thumbnail is written next to the video under the same name with
 * .jpg. Caught thumbnail errors are logged through LocalLog instead of being thrown.
 */
package com.cyrotec.app.sdk.media.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YmtMediaUtil {
	/** The largest video file (bytes) the gallery passes on: 100 MB. */
	public static final long MAX_VIDEO_SIZE = 100L * 1024 * 1024;


	/**
	 * Returns true only when both CAMERA and RECORD_AUDIO are granted. Otherwise it asks for the
	 * missing ones with request code 1 and returns false. The user's answer arrives later in the
	 * activity's onRequestPermissionsResult, so the caller has to check again there.
	 */
	public static boolean hasPermission(Activity context) {

		// Before Android M, permissions are granted at install time, so there is nothing to check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// only request permission on android M+ devices

			return true;
		}

		String[] permissions = {
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };

		List<String> permissionsNotGranted = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(context, permissions[i])
					!= PackageManager.PERMISSION_GRANTED) {
				permissionsNotGranted.add(permissions[i]);
			}
		}

		if (permissionsNotGranted.size() != 0) {
			ActivityCompat.requestPermissions(
					context,
					permissionsNotGranted.toArray(new String[permissionsNotGranted
							.size()]), 1);
			return false;
		}

		return true;
	}


	public static void saveVideoThumbnail(String videoPath) {
		// MINI_KIND caps the longer side at 512 pixels; see createVideoThumbnail.
		Bitmap bitmap = createVideoThumbnail(videoPath,
				MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return;
		}
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		String thumbnailPath = getVideoThumbnailPath(videoPath);
		File file = new File(thumbnailPath);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality. The finally block closes the stream only if
			// it was opened.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
		} catch (FileNotFoundException e) {
			LocalLog.log(e, "com/ymt360/app/sdk/media/util/YmtMediaUtil");
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null){
					fileOutputStream.close();
				}
			} catch (IOException e) {
				LocalLog.log(e, "com/ymt360/app/sdk/media/util/YmtMediaUtil");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取视频缩略图的路径
	 * @param videoPath: 视频路径
	 * @return 缩略图的路径
	 */
	public static String getVideoThumbnailPath(final String videoPath) {
		// A null path gives an empty string rather than null.
		if (videoPath == null) {
			return "";
		} else {
			// Every ".mp4" in the path is replaced, not only the extension, so "/x/a.mp4" becomes
			// "/x/a.jpg". A path without ".mp4" comes back unchanged.
			return videoPath.replace(".mp4", ".jpg");
		}
	}

	/**
	 * 使用MediaMetadataRetriever获取视频第一帧作为缩略图
	 * @param filePath: 视频路径
	 * @param kind: 缩略图类型（MINI_KIND 或 MICRO_KIND）
	 * @return 视频缩放图
	 */
	public static Bitmap createVideoThumbnail(String filePath, int kind) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// Time 0 microseconds with OPTION_CLOSEST asks for the frame nearest the start. If
			// retrieval throws, bitmap stays null and the method returns null.
			bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
		} catch (IllegalArgumentException e) {
			LocalLog.log(e, "com/ymt360/app/sdk/media/util/YmtMediaUtil");
		} catch (RuntimeException e) {
			LocalLog.log(e, "com/ymt360/app/sdk/media/util/YmtMediaUtil");
		} finally {
			try {
				// Runs on every path, even when setDataSource threw, so the retriever's native
				// resources are freed.
				retriever.release();
			} catch (RuntimeException | IOException e) {
				LocalLog.log(e, "com/ymt360/app/sdk/media/util/YmtMediaUtil");
			}
		}

		if (bitmap == null){
			return null;
		}

		// MICRO_KIND uses extractThumbnail, which scales and centre-crops to exactly 96x96 and
		// recycles the full frame.
		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND &&
				bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} else if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int max = Math.max(width, height);
			// Kinds other than MICRO_KIND and MINI_KIND return the frame unscaled. Worked example:
			// a 1920x1080 frame has max 1920 and scale 512/1920 ≈ 0.2667, which gives 512x288. A
			// 480x360 frame is kept as it is.
			if (max > 512) {
				float scale = 512f / max;
				int w = Math.round(scale * width);
				int h = Math.round(scale * height);
				bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
		}
		return bitmap;
	}

  	/**
  	 * Names the file by the current time to the second, so two calls within one second return the
  	 * same path. The file itself is not created.
  	 */
  	public static File getOutputMediaFile() {
		String sdCardPath = getVideoPath();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return new File(sdCardPath + File.separator + timeStamp + ".mp4");
	}

	/**
	 * 获取视频文件夹路径
	 *
	 * @return 视频文件夹路径
	 */
	private static String getVideoPath() {
		// Returns null only when the directory is missing and mkdirs fails.
		File dir = new File(ImageConstants.recordedVideosDirectory);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		return dir.toString();
	}




	/**
	 * 获取拍摄照片文件
	 *
	 * @return 拍摄照片文件
	 */
	public static File getOutputPhotoFile() {
		// Uses the same directory and timestamp format as getOutputMediaFile, only with .jpg, so a
		// photo and a video from the same second share a base name.
		String sdCardPath = getVideoPath();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return new File(sdCardPath + File.separator + timeStamp + ".jpg");
	}

}
