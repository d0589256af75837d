/*
 * Keeps the last login's details as one line of JSON in a hidden file under the app's private
 * files directory. buildLoginInfoJson gathers the current account values, the uuid and the
 * version-code text into a JSON string. saveCurrentLoginInfo writes that string through
 * writeLoginInfoFile, which replaces the whole file, and clearLoginInfo replaces it with an empty
 * string. readLoginInfoFile returns the stored line, and an instance's parseLoginInfo copies it
 * into its public fields.
 */
package com.cyrotec.app.pd.manager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.ymtinternal.UUIDManager;
import com.cyrotec.app.pd.manager.entity.UserAccount;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息
 *
 * 文件存放路径：应用私有目录/files/.LoginInfoLog/.log
 *
 * 内容为 json 字符串，包含 userId、phoneNumber、sid、uuid、customer_id、fCode、channel
 */
public class LoginInfoManager {
	/**
	 * These keys are shared by buildLoginInfoJson and parseLoginInfo, so renaming one stops fields
	 * saved earlier from being read back.
	 */
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_PHONE_NUMBER = "phoneNumber";
	private static final String KEY_UUID = "uuid";
	private static final String KEY_SID = "sid";
	private static final String KEY_CUSTOMER_ID = "customer_id";
	private static final String KEY_F_CODE = "fCode";
	private static final String KEY_CHANNEL = "channel";

	/**
	 * Set only by parseLoginInfo, where each field becomes "" when its key is absent.
	 */
	public String userId;
	public String phoneNumber;
	public String uuid;
	public String sid;
	public String customerId;
	public String fCode;
	public String channel;
	/**
	 * Worked out once, when the class is initialized, so the app context must already be available
	 * before any member here is first touched.
	 */
	private static final String logFilePath = BaseYMTApp.getAppContext().getFilesDir().getAbsoluteFile().toString()
			+ File.separator + ".LoginInfoLog" + File.separator + ".log";

	/**
	 * Returns only the first line of the file, or null when the file is missing, unreadable or
	 * empty, or when reading throws. An empty file written by clearLoginInfo has no lines, so it
	 * also yields null.
	 */
	public static String readLoginInfoFile() {
		FileReader fr = null;
		BufferedReader br = null;
		try {
			File f = new File(logFilePath);
			// canRead is false for a missing file, so that case returns null without reaching the
			// FileNotFoundException handler.
			if (!f.canRead()) {
				return null;
			}
			fr = new FileReader(f);
			br = new BufferedReader(fr);
			String data;
			while ((data = br.readLine()) != null) {
				if (data != null) {
					return data;
				}
			}
		} catch (FileNotFoundException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			e.printStackTrace();
		} catch (IOException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			e.printStackTrace();
		} catch (Exception e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			}
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			}
		}
		return null;
	}

	/**
	 * Returns true only after the content has been written and flushed; any exception is logged
	 * and gives false.
	 */
	public static boolean writeLoginInfoFile(String content) {
		FileWriter fw = null;
		BufferedWriter bufw = null;
		try {
			File f = new File(logFilePath);
			// Deleting first means the new content fully replaces the old, with nothing appended.
			if (f.exists())
				f.delete();
			if (!f.exists()) {
				// Creates the .LoginInfoLog directory on first use; without it FileWriter cannot
				// open the file.
				f.getParentFile().mkdirs();
			}
			fw = new FileWriter(f);
			bufw = new BufferedWriter(fw);
			bufw.write(content);
			bufw.flush();
			return true;
		} catch (FileNotFoundException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			e.printStackTrace();
		} catch (IOException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			e.printStackTrace();
		} catch (Exception e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			}
			try {
				if (bufw != null) {
					bufw.close();
				}
			} catch (IOException e) {
				LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			}
		}
		return false;
	}

	/**
	 * For example, {"userId":"12"} sets userId to "12" and every other field to "". Null or empty
	 * input returns early, and text that is not JSON fails in the constructor, so in both cases
	 * all fields keep their earlier values.
	 */
	public void parseLoginInfo(String loginInfoJson) {
		if (loginInfoJson == null || loginInfoJson.length() == 0) {
			return;
		}
		try {
			JSONObject loginInfo = new JSONObject(loginInfoJson);
			userId = loginInfo.optString(KEY_USER_ID, "");
			phoneNumber = loginInfo.optString(KEY_PHONE_NUMBER, "");
			sid = loginInfo.optString(KEY_SID, "");
			uuid = loginInfo.optString(KEY_UUID, "");
			fCode = loginInfo.optString(KEY_F_CODE, "");
			customerId = loginInfo.optString(KEY_CUSTOMER_ID, "");
			channel = loginInfo.optString(KEY_CHANNEL, "");
		} catch (JSONException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
		}
	}

	/**
	 * Returns null if any put throws JSONException, otherwise the object as a single-line string.
	 */
	public static String buildLoginInfoJson() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(KEY_USER_ID, UserAccountManager.getInstance().getUserId());
			jsonObject.put(KEY_PHONE_NUMBER, UserAccountManager.getInstance().getUserAccount().getPhoneNumber());
			jsonObject.put(KEY_SID, UserAccountManager.getInstance().getUserAccount().getSid());
			jsonObject.put(KEY_UUID, UUIDManager.getUuid());
			jsonObject.put(KEY_CUSTOMER_ID, UserAccountManager.getInstance().getUserAccount().getCustomer_id());
			jsonObject.put(KEY_F_CODE, BaseYMTApp.getApp().getAppInfoProvider().getVersionCodeText());
			jsonObject.put(KEY_CHANNEL, UserAccountManager.getInstance().getUserAccount().getChannel());
		} catch (JSONException e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
			LogUtil.debug(UserAccount.class.getName(), e.getMessage());
			return null;
		}
		return jsonObject.toString();
	}

	/**
	 * Catching Throwable keeps failures in the account lookups or the file write from reaching the
	 * caller.
	 */
	public static void saveCurrentLoginInfo() {
		try {
			LoginInfoManager.writeLoginInfoFile(buildLoginInfoJson());
		} catch (Throwable e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
		}
	}

	/**
	 * Leaves an empty file behind, so a later readLoginInfoFile returns null.
	 */
	public static void clearLoginInfo(){
		try {
			LoginInfoManager.writeLoginInfoFile("");
		} catch (Throwable e) {
			LocalLog.log(e,"com/ymt360/app/pd/manager/LoginInfoManager");
		}
	}
}
