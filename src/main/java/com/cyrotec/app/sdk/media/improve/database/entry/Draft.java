/*
 * Holds one saved video draft as a serializable set of fields: media paths and size, tags and
 * location, publishing targets, clip bounds and progress counters. The getters and setters read
 * and write each field with no checks, so any value, including a null string, is stored as given.
 * The id starts at the sentinel -1, and isExist reports whether a real key has been assigned.
 * getProductListStr and toString first let an installed Robust hot patch answer before running
 * their own bodies.
 */
package com.cyrotec.app.sdk.media.improve.database.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class Draft implements Serializable {
	/**
	 * Robust hot-patch hook shared by every instance; when no patch is installed, the proxy calls
	 * below are not supported and fall through to the normal body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Sentinel meaning "no database key yet"; isExist compares id against it, so a real row key
	 * must never be -1.
	 */
	private static final int ID_NOT_NULL = -1;
	/**
	 * Starts at the sentinel so that a newly built Draft reports isExist() as false until setId
	 * stores a key.
	 */
	private long id = ID_NOT_NULL;//主键ID

	private String videoPath;
	private String thumbPath;
	private String business;
	private int videoWidth;
	private int videoHeight;
	private String tags;
	private String location;
	private String tagType;
	private boolean isShared;
	private int duration;
	private String bgmPath;
	private double lat;
	private double lng;
	private String desc;
	private boolean isPublishing;
	private String targetUrl;
	private String sendTargetUrl;
	private String targetSuccessUrl;
	private String targetAction;
	private String video_from;
	private long cid;
	private String source;
	private int rotation;

	private String bucket;
	private boolean save_video;

	private int market_id;
	private String market_name;
	/**
	 * The element type is Object, so the text from getProductListStr depends on each element's own
	 * toString.
	 */
	private List<Object> product_list;
	private int identity_id;

	private int remindCount;
	private int step;
	private long clipStartTime;
	private long clipEndTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBgmPath() {
		return bgmPath;
	}

	public void setBgmPath(String bgmPath) {
		this.bgmPath = bgmPath;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public long getClipStartTime() {
		return clipStartTime;
	}

	public void setClipStartTime(long clipStartTime) {
		this.clipStartTime = clipStartTime;
	}

	public long getClipEndTime() {
		return clipEndTime;
	}

	public void setClipEndTime(long clipEndTime) {
		this.clipEndTime = clipEndTime;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public int getStep() {
		return step;
	}

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * True for any id other than -1, including 0 or negative keys; for example, new Draft() gives
	 * false, and after setId(5) it gives true.
	 */
	public boolean isExist() {
		return id != ID_NOT_NULL;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public String getLocation() {
		return location;
	}

	public String getTagType() {
		return tagType;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public boolean isShared() {
		return isShared;
	}

	public String getTags() {
		return tags;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setShared(boolean shared) {
		isShared = shared;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getTargetSuccessUrl() {
		return targetSuccessUrl;
	}

	public void setTargetSuccessUrl(String targetSuccessUrl) {
		this.targetSuccessUrl = targetSuccessUrl;
	}

	public String getTargetAction() {
		return targetAction;
	}

	public void setTargetAction(String targetAction) {
		this.targetAction = targetAction;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getSendTargetUrl() {
		return sendTargetUrl;
	}

	public void setSendTargetUrl(String sendTargetUrl) {
		this.sendTargetUrl = sendTargetUrl;
	}

	public boolean isPublishing() {
		return isPublishing;
	}

	public void setPublishing(boolean publishing) {
		isPublishing = publishing;
	}

	public int getRemindCount() {
		return remindCount;
	}

	public void setRemindCount(int remindCount) {
		this.remindCount = remindCount;
	}

    public String getVideo_from() {
        return video_from;
    }

    public void setVideo_from(String video_from) {
        this.video_from = video_from;
    }


	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public boolean isSaveVideo() {
		return save_video;
	}

	public String getBucket() {
		return bucket;
	}

	public int getIdentityId() {
		return identity_id;
	}

	public void setIdentityId(int identity_id) {
		this.identity_id = identity_id;
	}

	public int getMarketId() {
		return market_id;
	}

	public void setMarketId(int market_id) {
		this.market_id = market_id;
	}

	public String getMarketName() {
		return market_name;
	}

	public void setMarketName(String market_name) {
		this.market_name = market_name;
	}

	public List<Object> getProductList() {
		return product_list;
	}

	public String getProductListStr() {
		// Asks the Robust patch proxy first; when a patch supports this method, its string is
		// returned and the code below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A null list yields an empty string rather than "null"; otherwise List.toString gives
		// bracketed, comma-separated text, so a two-item list prints as "[a, b]".
		if (product_list != null) {
			return product_list.toString();
		}
		return "";
	}

	public void setProductList(List<Object> product_list) {
		this.product_list = product_list;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String toString() {
		// Same hot-patch check as getProductListStr, with its own method number.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Prints only id, isPublishing and remindCount, so a new draft prints "Draft[id=-1,
		// isPublishing=false, remindCount=0]" and every other field stays out of logs.
		return "Draft[id=" + id + ", isPublishing=" + isPublishing + ", remindCount=" + remindCount + "]";
	}
}
