/*
 * Represents one picture or video slot with type flags, an upload status, size and two URLs, and
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle only v_url, pre_url, url_type and file_type, in that order. VideoPicPreviewCreator turns
 * a Parcel back into an entity through that constructor. Status, width and height therefore do not
 * survive parceling: a rebuilt entity has status SUCC and width and height 0.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用途       视频实体类
 * 说明       获取视频封面图
 */

public class VideoPicPreviewEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int PIC_TYPE = 0; //图片
    public static final int VIDEO_TYPE = 1; //视频

    public static final int LOCAL_TYPE = 0; //本地图片框
    public static final int NETWORK_TYPE = 1; //网络图片或视频

    // 视频状态 进度  成功  失败
    public static final int PROGRESS = 0; //上传中
    public static final int SUCC = 1;    //上传成功
    public static final int FAIL = -1;    //上传失败


    //fileType: 文件类型，0：图 1：视频
    private int file_type;
    //记录当前状态的
    private int status = SUCC;
    //记录当前是视频还是本地图片的框 0：本地图片框 1：网络图片或视频
    private int url_type;
    //图片和视频段的宽高
    private int width;
    private int height;

    /**
     * Starts empty rather than null, as does v_url, so the getters return a non-null string until
     * a setter stores null.
     */
    private String pre_url = "";  //视频或图片的地址

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    //视频地址
    private String v_url = "";  //视频地址

    public VideoPicPreviewEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping the two readString or the two
     * readInt calls would mix up the URLs or the type values. The status initializer still runs
     * here, so status is SUCC.
     */
    public VideoPicPreviewEntity(Parcel source) {
        v_url = source.readString();
        pre_url = source.readString();
        url_type = source.readInt();
        file_type = source.readInt();
    }

    public String getPre_url() {
        return pre_url;
    }

    public void setPre_url(String pre_url) {
        this.pre_url = pre_url;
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

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch reports isSupported, this method returns without writing any fields itself.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5001, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        dest.writeString(v_url);
        dest.writeString(pre_url);
        dest.writeInt(url_type);
        dest.writeInt(file_type);
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class; its creator
     * calls the Parcel constructor.
     */
    public static final Parcelable.Creator<VideoPicPreviewEntity> CREATOR = new VideoPicPreviewCreator();
}
