/*
 * Builds file and directory paths for recorded media and deletes files. Most path builders name
 * their target by the current time to the second (yyyyMMdd_HHmmss), so calls within the same
 * second produce the same name. Each builder makes its target directory if it is absent. Only
 * getDoneVideoPath returns a created directory; the others return paths to files they do not
 * create.
 */
package com.cyrotec.app.sdk.media.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.ImageConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * Subdirectory under the app's internal files directory that getDoneVideoPath builds on. It is
     * public and non-final, so a new value applies to later calls.
     */
    public static String DIR_NAME = "qupai_video_test";

	private static SimpleDateFormat OUTGOING_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

	/**
	 * Returns true when the file is absent, so "already gone" counts as success. Otherwise it
	 * returns the result of the delete itself, which is false if that fails.
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		if (!file.exists()) return true;
		return file.delete();
	}

	/**
	 * 判断是否SD卡存在
	 */
	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getDoneVideoPath(Context context) {
		String date = OUTGOING_DATE_FORMAT.format(new Date());
		// Gives one directory per second, such as filesDir/qupai_video_test/<timestamp>.
		File fres = new File(context.getFilesDir() + File.separator + DIR_NAME + "/" + date);
		if (!fres.exists()) {
			fres.mkdirs();
		}
		return fres;
	}








	private static File getStorageDir(Context context){
		// "qupaiVideo" directory inside the app's external files directory
		File file = new File(context.getExternalFilesDir(Environment.MEDIA_MOUNTED), "qupaiVideo");
		// A failure is only logged, and the directory object is returned either way.
		if (!file.exists() && !file.mkdirs()) {
			Log.e("TAG", "Directory not created");
		}
		return file;
	}


	public static String newOutgoingFilePath() {
		String date = OUTGOING_DATE_FORMAT.format(new Date());
		// The directory is the value BaseYMTApp's getBuildTag returns plus "recordedVideos". The
		// mp3 and temp builders below use the same directory, so an .mp4 and an .mp3 made in the
		// same second share a base name.
		File fres = new File(BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos");
		if (!fres.exists()) {
			fres.mkdirs();
		}

		String dir = BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos" + File.separator;
		return dir + date + ".mp4";
	}

	public static String newOutgoingMp3Path() {
		String date = OUTGOING_DATE_FORMAT.format(new Date());
		File fres = new File(BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos");
		if (!fres.exists()) {
			fres.mkdirs();
		}

		String dir = BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos" + File.separator;
		return dir + date + ".mp3";
	}

	public static String newOutgoingMp4TempPath() {
		File fres = new File(BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos");
		if (!fres.exists()) {
			fres.mkdirs();
		}
		String dir = BaseYMTApp.getInstance().getBuildTag() + File.separator + "recordedVideos" + File.separator;
		// The name is fixed, so every call returns the same path.
		return dir + "temp.mp4";
	}

    public static File getOutputMediaFile() {
        String sdCardPath = getVideoPath();
        // If getVideoPath returns null, no output file can be made, so null is returned.
        if (sdCardPath == null) return null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(sdCardPath + File.separator + timeStamp + ".mp4");
    }

    public static File getOutputPhotoFile() {
        String sdCardPath = getVideoPath();
        if (sdCardPath == null) return null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(sdCardPath + File.separator + timeStamp + ".jpg");
    }


    /**
     * Returns null only when the directory is absent and mkdirs fails. An existing directory is
     * returned as it is.
     */
    private static String getVideoPath() {
        File dir = new File(ImageConstants.recordedVideosDirectory);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        return dir.toString();
    }


}
