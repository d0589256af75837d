/*
 * Mutable, Serializable record for one picked or recorded media item, picture or video. It carries
 * local paths, clip and rotation data, template and music choices, sizes, and selection and edit
 * flags. All state is private and reached through plain getters and setters, and no setter updates
 * any other field. The two-argument constructor starts an item unselected and unedited with path
 * and outPath equal, so code reading outPath before any separate output is stored still gets the
 * original path.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	/**
	 * Fixed so serialized items keep deserializing after compatible field changes; altering it
	 * makes previously serialized data unreadable.
	 */
	private static final long serialVersionUID = 8682674788506891598L;

	/**
	 * Type codes telling a picture item apart from a video item.
	 */
	public static final int TYPE_PIC = 0;
	public static final int TYPE_VIDEO = 1;
	// 修改此id的文件夹名
	private long photoID;

	/**
	 * Set to 0 by the two-argument constructor; the setter accepts any int without a range check.
	 */
	private int progress;
	//只是存储了文本 并没有单个文本成为item
	private String pic_local_path = "";
	private String path;//视频剪切后的目录,切割后保存，直接用于上传
	private String outPath;//视频旋转后的目录,切割后保存
	private int order;
	/**
	 * * 0-拍照 1-相册 2-视频拍照 3-视频相册
	 */
	private int albumType;

	/**
	 * Width and height are kept as strings, not numbers, and are null until set.
	 */
	private String video_w;
	private String video_h;
	private long supply_id;
	private String resolution;
	private String bitrate;
	//selected
	private boolean select;
	//avsdk sku
	private String aspecRadio = "0.8";
	//模板id,从接口获取的值
	private int template_id = 0;
	//模板名,从接口获取的值
	private String template_name;
	//是否被编辑
	private boolean edit;
	//模板与音乐等操作是否已经完成
	private boolean editFinished;
	//视频时长
	private int duration;
	//结果视频时长,等于剪切后的长度
	private int outPathDuration;
	/**
	 * Kept apart from outPathMillis; setMillis and getMillis touch only this field.
	 */
	private int millis;
	//&转码后的视频地址，需要拼成网络地址
	private String pre_path;
	//所剪切视频相对原始视频的开始偏移量
	private long clipStartTime = 0;
	//所剪切视频相对原始视频的结束偏移量
	private long clipEndTime = 0;
	private String music_path;
	//视频时间水印的token
	private long date_token;
	//记录视频旋转角度
	private long rotation = 0;
	//说明视频或图片来源是bgm还是本地上传,目前只有在图片处为1为bgm，其他时候为0
	private String video_from = "";
	//图片像素数保存
	private long picture_h;
	/**
	 * Pixel width, paired with picture_h; both are 0 until set.
	 */
	private long picture_w;
	//视频大小
	private long size;
	private long sku_id = 0;

	public long getSku_id() {
		return sku_id;
	}

	public void setSku_id(long sku_id) {
		this.sku_id = sku_id;
	}

	/**
	 * Returns the isSkuAB field declared below, false by default.
	 */
	public boolean isSkuAB() {
		return isSkuAB;
	}

	public void setSkuAB(boolean skuAB) {
		isSkuAB = skuAB;
	}

	private boolean isSkuAB;

	public String getAspecRadio() {
		return aspecRadio;
	}

	public void setAspecRadio(String aspecRadio) {
		this.aspecRadio = aspecRadio;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public int getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(int template_id) {
		this.template_id = template_id;
	}

	public String getTemplate_name() {
		return template_name;
	}

	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	public long getSupply_id() {
		return supply_id;
	}

	public void setSupply_id(long supply_id) {
		this.supply_id = supply_id;
	}

	public long getRotation() {
		return rotation;
	}

	/**
	 * Stored as given, with no normalisation into a degree range.
	 */
	public void setRotation(long rotation) {
		this.rotation = rotation;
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

	/**
	 * No ordering is enforced between the start and end offsets, and both default to 0.
	 */
	public void setClipEndTime(long clipEndTime) {
		this.clipEndTime = clipEndTime;
	}

	public long getDate_token() {
		return date_token;
	}

	public void setDate_token(long date_token) {
		this.date_token = date_token;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Changing path later leaves outPath as it was.
	 */
	public void setPath(String path) {
		this.path = path;
	}

    /**
     * Written independently of path; only the two-argument constructor ties the two together.
     */
    public void setOutPath(String outPath) {this.outPath = outPath;}

	//视频旋转
	public String getOutPath() {
		return outPath;
	}

	public long getPhotoID() {
		return photoID;
	}

	/**
	 * Accepts only int ids, which are widened into the long photoID field.
	 */
	public void setPhotoID(int imageId) {
		this.photoID = imageId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isEditFinished() {
		return editFinished;
	}

	public void setEditFinished(boolean editFinished) {
		this.editFinished = editFinished;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * 构造函数,仅用来标记是否选择
	 */
	public PhotoItem(int imageId, String path) {
		// Both paths start at the given path, so outPath is usable before a separate output path
		// is set.
		this.photoID = imageId;
		this.select = false;
		this.edit = false;
		this.editFinished = false;
		this.progress = 0;
		this.path = path;
		this.outPath = path;
	}

	/**
	 * Leaves every field at its declared default: empty pic_local_path and video_from, aspect
	 * ratio "0.8", zeros and nulls elsewhere.
	 */
	public PhotoItem() {
	}

	public void setProgress(int progress){
		this.progress=progress;
	}
	public int getProgress(){
		return progress;
	}
	@Override
	public String toString() {
		// Prints only photoID and select, so items that differ only in paths print the same.
		return "PhotoItem [photoID=" + photoID + ", select=" + select + "]";
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

    //视频切割
    public void setOutPathDuration(int duration){
	    // Only outPathDuration changes; duration keeps its own value.
	    this.outPathDuration=duration;
    }

	public int getOutPathDuration() {
		return outPathDuration;
	}

    //视频旋转
	public int getOutPathMillis(){
		// Reads outPathMillis, declared further down and 0 until setOutPathMillis runs.
		return outPathMillis;
	}

	public void setOutPathMillis(int millis){
		outPathMillis=millis;
	}

	public String getMusic_path() {
		return music_path;
	}

	public void setMusic_path(String music_path) {
		this.music_path = music_path;
	}

	public String getVideo_w() {
		return video_w;
	}

	public void setVideo_w(String video_w) {
		this.video_w = video_w;
	}

	public String getVideo_h() {
		return video_h;
	}

	public void setVideo_h(String video_h) {
		this.video_h = video_h;
	}

	public String getPre_path() {
		return pre_path;
	}

	public void setPre_path(String pre_path){this.pre_path=pre_path;}

	public int getMillis() {
		return millis;
	}


	public void setMillis(int millis) {
		this.millis = millis;
	}

	/**
	 * Backs getOutPathMillis and setOutPathMillis; distinct from millis.
	 */
	private int outPathMillis;

	public String getPic_local_path() {
		return pic_local_path;
	}

	public void setPic_local_path(String pic_local_path) {
		this.pic_local_path = pic_local_path;
	}

	public void setVideo_from(String video_from) {
		this.video_from = video_from;
	}

	public String getVideo_from() {
		return video_from;
	}

	public long getPicture_h() {
		return picture_h;
	}

	public void setPicture_h(long picture_h) {
		this.picture_h = picture_h;
	}

	public long getPicture_w() {
		return picture_w;
	}

	public void setPicture_w(long picture_w) {
		this.picture_w = picture_w;
	}

	public void setSize(long size){
		this.size=size;
	}

	public long getSize() {
		return size;
	}
}
