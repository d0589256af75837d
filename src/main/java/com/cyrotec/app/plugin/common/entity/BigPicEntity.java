/*
 * Carries an image or video preview (original and thumbnail urls, original size, an isMine flag, a
 * video url, file type and zoom info) and crosses Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor handle exactly origin_img_url, img_url, origin_img_size
 * and isMine, in that order, and CREATOR ties the two together for the platform.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BigPicEntity implements Parcelable {
    //是否是我的消息
    public boolean isMine;
    // <视频或图片>展示和跳转使用  由服务端提供
    public String video_url;

    //file类型 0:图片 1:视频
    public int file_type;

    public static final Creator<BigPicEntity> CREATOR = new Creator<BigPicEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Rebuilds through the Parcel constructor unless a Robust patch supplies the object.
        public BigPicEntity createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4869, new Class[]{Parcel.class}, BigPicEntity.class);
            if (proxyResult.isSupported) {
                return (BigPicEntity) proxyResult.result;
            }
            return new BigPicEntity(source);
        }

        public BigPicEntity[] newArray(int size) {
            return new BigPicEntity[size];
        }
    };
    public BigPicEntity() {
    }
    /**
     * Reads must mirror the order in writeToParcel; isMine comes back true only for the int 1.
     */
    public BigPicEntity(Parcel source) {
        origin_img_url = source.readString();
        img_url = source.readString();
        origin_img_size = source.readLong();
        isMine = source.readInt() == 1;
    }

    public int describeContents() {
        return 0;
    }
    public String origin_img_url;//原图或视频截图原地址

    public String img_url;//缩略图或视频截图地址

    public long origin_img_size; //原图大小

    public WXZoomImageEntity zoominfo;

    /**
     * Writes isMine as 1 or 0, matching the constructor's == 1 test.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4868, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(origin_img_url);
        dest.writeString(img_url);
        dest.writeLong(origin_img_size);
        dest.writeInt(isMine ? 1 : 0);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
