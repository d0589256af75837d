/*
 * Holds one video or picture item: its source kind, media kind, status, remote URLs, local path,
 * size, timing, clip range, template and supply ids. Getters and setters give access to most
 * fields; bitrate and resolution are also public. The object moves between components in two ways.
 * Java serialization writes all of its non-static fields. The Parcelable path writes only five
 * fields in writeToParcel and reads them back through VideoPicUploadEntityCreator and the Parcel
 * constructor, so those two must keep the same order.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class VideoPicUploadEntity implements Parcelable, Serializable {

    /**
     * LOCAL_TYPE and NETWORK_TYPE are the values for url_type, and PIC_TYPE and VIDEO_TYPE are the
     * values for file_type; the two pairs reuse 0 and 1, so check each field only against its own
     * pair.
     */
    public static final int LOCAL_TYPE = 0;
    public static final int NETWORK_TYPE = 1;
    public static final int VIDEO_TYPE = 1;
    public static final int PIC_TYPE = 0;
    /**
     * FAIL, PROGRESS and SUCC are the values for status.
     */
    public static final int FAIL = -1;
    public static final int PROGRESS = 0;
    public static final int SUCC = 1;
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call in this class; when the
     * returned result reports isSupported, the method hands back that result, or just returns, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android looks up this public static CREATOR field to rebuild an instance from a Parcel; the
     * creator calls the Parcel constructor below.
     */
    public static final Creator<VideoPicUploadEntity> CREATOR = new VideoPicUploadEntityCreator();
    private int url_type;//来源类型 0-本地路径,1-网络地址
    private int file_type;//视频或图片类型 1-视频,0-图片
    public String bitrate; // 码率
    public String resolution;// 分辨率
    private String entrance;
    private String template_name;//视频模板名称
    /**
     * -1-上传失败,0-正在上传,1-上传成功
     */
    private int status = SUCC;
    /**
     * 视频预览图
     */
    private String pre_url = "";
    /**
     * 图片地址
     */
    private String p_url = "";
    /**
     * 视频地址
     */
    private String v_url = "";
    /**
     * gif地址
     */
    private String gif_url = "";
    /**
     * 视频背景音地址
     */
    private String bgm_url = "";

    /**
     * 本地图片地址
     */
    private String pic_local_path = "";

    /**
     * 视频时长
     */
    private int duration;

    /**
     * 视频拍摄时间
     */
    private long add_time = 0;

    private int width = 0;

    private int height = 0;

    private String fileId;

    /**
     * 裁剪截取的开始时间
     */
    private long clipStartTime = 0;

    /**
     * 裁剪截取的结束时间
     */
    private long clipEndTime = 0;

    /**
     * 模板ID
     */
    private int template_id;

    /**
     * 供应ID
     */
    private long supply_id = 0;

    /**
     * 视频的来源
     */
    private String video_from = "";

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

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public long getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(long supply_id) {
        this.supply_id = supply_id;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: v_url, pre_url, p_url, url_type,
     * file_type. Reordering one side alone would put strings into the wrong fields and misalign
     * the ints. Field initializers run first, so fields not in the parcel keep them: status is
     * SUCC, gif_url and the other URL strings are empty, and bitrate, fileId and template_name are
     * null.
     */
    public VideoPicUploadEntity(Parcel in) {
        v_url = in.readString();
        pre_url = in.readString();
        p_url = in.readString();
        url_type = in.readInt();
        file_type = in.readInt();
    }

    /**
     * Leaves every field at its initializer, so a new entity reports status SUCC until setStatus
     * changes it.
     */
    public VideoPicUploadEntity() {

    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; FAIL, PROGRESS and SUCC are the only values defined in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPre_url() {
        return pre_url;
    }

    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

    public String getV_url() {
        return v_url;
    }

    public void setV_url(String v_url) {
        this.v_url = v_url;
    }

    public int getUrl_type() {
        return url_type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public int getFile_type() {
        return file_type;
    }

    public void setFile_type(int file_type) {
        this.file_type = file_type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Writes only v_url, pre_url, p_url, url_type and file_type. Status, duration, width, height,
     * clip times and the remaining fields are not written, so a copy rebuilt from the parcel does
     * not have them. The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 5003, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(v_url);
        dest.writeString(pre_url);
        dest.writeString(p_url);
        dest.writeInt(url_type);
        dest.writeInt(file_type);
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getBgm_url() {
        return bgm_url;
    }

    public void setBgm_url(String bgm_url) {
        this.bgm_url = bgm_url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPic_local_path() {
        return pic_local_path;
    }

    public void setPic_local_path(String pic_local_path) {
        this.pic_local_path = pic_local_path;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists the status, URL, path, size, timing, clip and source fields; bitrate, resolution,
        // entrance, template_name, template_id and supply_id are left out, and null strings print
        // as null.
        return "VideoPicUploadEntity{" +
                "url_type=" + url_type +
                ", file_type=" + file_type +
                ", status=" + status +
                ", pre_url='" + pre_url + '\'' +
                ", p_url='" + p_url + '\'' +
                ", v_url='" + v_url + '\'' +
                ", gif_url='" + gif_url + '\'' +
                ", bgm_url='" + bgm_url + '\'' +
                ", pic_local_path='" + pic_local_path + '\'' +
                ", duration=" + duration +
                ", add_time=" + add_time +
                ", width=" + width +
                ", height=" + height +
                ", fileId=" + fileId +
                ", clipStartTime=" + clipStartTime +
                ", clipEndTime=" + clipEndTime +
                ", video_from=" + video_from +
                '}';
    }

    public String getVideo_from() {
        return video_from;
    }

    public void setVideo_from(String videoFrom) {
        this.video_from = videoFrom;
    }
}
