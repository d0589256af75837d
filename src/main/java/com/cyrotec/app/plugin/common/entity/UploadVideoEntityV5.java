/*
 * Describes a video upload job: a local file path, the ids it belongs to, a failure counter and a
 * data_type. The class defines SUPPLY through CHATTING (1 to 4) as data_type values, but both
 * constructors accept any int.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子视频
 */
public class UploadVideoEntityV5 {
	public String filePath = "";
	public List<Long> ids;
	/**
	 * Starts at 1 for every new instance, and neither constructor sets it.
	 */
	public int uploadFailedAttempCount = 1;
	public int data_type;

	public static final int SUPPLY = 1;

	public static final int PURCHASE = 2;

	public static final int BID = 3;

	public static final int CHATTING = 4;


	/**
	 * Wraps the single id in a new one-element list, so this path never shares ids with a caller.
	 */
	public UploadVideoEntityV5(String filePath, long id, int data_type) {
		this.filePath = filePath;
		List<Long> idList = new ArrayList<Long>();
		idList.add(id);
		ids = idList;
		this.data_type = data_type;
	}


	public UploadVideoEntityV5(String filePath, List<Long> id, int data_type) {
		this.filePath = filePath;
		// Stores the caller's list itself, not a copy, so later changes to that list show in ids;
		// a null list leaves ids null.
		this.ids = id;
		this.data_type = data_type;
	}
}
