/*
 * Describes one video publish: media paths, clip window, storage bucket, post text, location,
 * tags, target links, thumbnail, rotation, duration, size and market details. It is assembled
 * through the nested Builder, whose setters each store one value and return the same builder for
 * chaining. Builder.build passes the builder to the private constructor, which copies every field
 * by assignment. Uploader has no setters, so a built instance keeps the values the builder held at
 * build time. The exception is the product list, whose reference is shared rather than copied.
 */
package com.cyrotec.app.sdk.media.improve.uploader.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class Uploader {

    /**
     * Hook checked by PatchProxy.proxy in newBuilder; a supported patch result replaces the normal
     * return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every object field left unset in the builder ends up null here, and every numeric field ends
     * up 0.
     */
    private final String bgmPath;
    /**
     * 视频地址
     */
    private final String videoPath;
    /*视频原始地址*/
    private String sendTargetUrl;
    /**
     * 裁剪起始时间
     */
    private final long clipStartTime;
    /**
     * 裁剪结束时间
     */
    private final long clipEndTime;
    /*视频上传空间*/
    private String bucket;
    /*业务标识*/
    private final String business;
    /*文本描述*/
    private final String desc;
    /*地址*/
    private final String location;
    /*tag类型*/
    private final String tagType;
    /*纬度*/
    private final double lat;
    /*经度*/
    private final double lng;
    /*是否开放*/
    private final boolean isShared;
    /*内容标签*/
    private final String tags;
    /*跳转地址*/
    private String targetUrl;
    /**
     * Set only through Builder.setTargetAction and returned unchanged by getTargetAction.
     */
    private String targetAction;
    /*视频缩略图*/
    private String thumbPath;
    /*视频上传成功后的回调地址*/
    private String targetSuccessUrl;
    //视频旋转角度
    private int rotation;
    /*视频时长*/
    private int duration;
    private String video_from;

    /**
     * Copied from the builder's video_width and video_height fields; both are 0 when no size was
     * set.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Market fields default to 0 or null. product_list holds the exact list passed to
     * setProductList, so later changes to that list show through getProductList.
     */
    private int identity_id;
    private int market_id;
    private String market_name;
    private List<Object> product_list;
    private String source;

    /**
     * Private, so Builder.build is the only way to create an Uploader. Note the renamed mappings:
     * video_width becomes videoWidth and video_height becomes videoHeight.
     */
    private Uploader(Builder builder) {
        bgmPath = builder.bgmPath;
        videoPath = builder.videoPath;
        clipStartTime = builder.clipStartTime;
        clipEndTime = builder.clipEndTime;
        business = builder.business;
        desc = builder.desc;
        location = builder.location;
        tagType = builder.tagType;
        lat = builder.lat;
        lng = builder.lng;
        isShared = builder.isShared;
        tags = builder.tags;
        targetUrl = builder.targetUrl;
        targetAction = builder.targetAction;
        thumbPath = builder.thumbPath;
        targetSuccessUrl = builder.targetSuccessUrl;
        rotation = builder.rotation;
        duration = builder.duration;
        sendTargetUrl = builder.sendTargetUrl;
        video_from = builder.video_from;
        bucket = builder.bucket;
        videoWidth = builder.video_width;
        videoHeight = builder.video_height;
        identity_id = builder.identity_id;
        market_id = builder.market_id;
        market_name = builder.market_name;
        product_list = builder.product_list;
        source = builder.source;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getBgmPath() {
        return bgmPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public String getBusiness() {
        return business;
    }

    public String getDesc() {
        return desc;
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

    public String getBucket() {
        return bucket;
    }

    /**
     * Returns a new Builder, the same as calling the public Builder constructor, unless a patch
     * result takes over.
     */
    public static Builder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11261, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        return new Builder();
    }

    /**
     * Mutable collector for Uploader values. One builder can be reused: each build call creates a
     * separate Uploader from the values current at that moment.
     */
    public static final class Builder {

        /**
         * The builder's own patch hook, consulted only by build.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String bgmPath;
        private String videoPath;
        private String sendTargetUrl;
        private long clipStartTime;
        private long clipEndTime;
        private String bucket;
        private String business;
        private String desc;
        private String location;
        private String tagType;
        private double lat;
        private double lng;
        private boolean isShared;
        private String tags;
        private String targetUrl;
        private String targetAction;
        private String thumbPath;
        private String targetSuccessUrl;
        //视频旋转角度
        private int rotation;
        /*视频时长*/
        public int duration;

        private String video_from;
        private int video_height;
        private int video_width;

        private int identity_id;
        private int market_id;
        private String market_name;
        private List<Object> product_list;
        private String source;

        /**
         * Leaves every field at its Java default until a setter runs.
         */
        public Builder() {
        }

        /**
         * Each setter below assigns its argument without validation and returns this. Null, empty
         * or out-of-range values pass straight into the built Uploader.
         */
        public Builder setBgmPath(String val) {
            bgmPath = val;
            return this;
        }

        public Builder setVideoWidth(int val) {
            video_width = val;
            return this;
        }

        public Builder setVideoHeight(int val) {
            video_height = val;
            return this;
        }

        public Builder setVideoPath(String val) {
            videoPath = val;
            return this;
        }

        /**
         * No check ties the start to the end time. Both default to 0, so a builder given neither
         * yields a zero-length window.
         */
        public Builder setClipStartTime(long val) {
            clipStartTime = val;
            return this;
        }

        public Builder setBucket(String val) {
            bucket = val;
            return this;
        }

        public Builder setClipEndTime(long val) {
            clipEndTime = val;
            return this;
        }

        public Builder setBusiness(String val) {
            business = val;
            return this;
        }

        public Builder setDesc(String val) {
            desc = val;
            return this;
        }

        public Builder setLocation(String val) {
            location = val;
            return this;
        }

        public Builder setTagType(String val) {
            tagType = val;
            return this;
        }

        /**
         * Latitude and longitude default to 0.0 when unset, which cannot be told apart from a real
         * zero coordinate.
         */
        public Builder setLat(double val) {
            lat = val;
            return this;
        }

        public Builder setLng(double val) {
            lng = val;
            return this;
        }

        /**
         * Stores into isShared; the built object exposes it through isShared() rather than a
         * get-prefixed getter.
         */
        public Builder setShared(boolean val) {
            isShared = val;
            return this;
        }

        public Builder setTags(String val) {
            tags = val;
            return this;
        }

        public Builder setTargetUrl(String val) {
            targetUrl = val;
            return this;
        }

        public Builder setTargetAction(String val) {
            targetAction = val;
            return this;
        }

        public Builder setTargetSuccessUrl(String val) {
            targetSuccessUrl = val;
            return this;
        }

        public Builder setRotation(int val) {
            rotation = val;
            return this;
        }

        public Builder setDuration(int val) {
            duration = val;
            return this;
        }


        /**
         * The parameter has the same name as the field, so this. is needed to reach the field.
         */
        public Builder setSendTargetUrl(String sendTargetUrl) {
            this.sendTargetUrl = sendTargetUrl;
            return this;
        }

        /**
         * The only getter on the builder; it returns the value set so far, or null.
         */
        public String getVideo_from() {
            return video_from;
        }

        public Builder setVideo_from(String video_from) {
            this.video_from = video_from;
            return this;
        }

        public Builder setThumbPath(String val) {
            thumbPath = val;
            return this;
        }

        public Builder setIdentityId(int val) {
            identity_id = val;
            return this;
        }

        public Builder setMarketId(int val) {
            market_id = val;
            return this;
        }

        public Builder setMarketName(String val) {
            market_name = val;
            return this;
        }

        public Builder setProductList(List<Object> val) {
            product_list = val;
            return this;
        }

        public Builder setSource(String val) {
            source = val;
            return this;
        }

        /**
         * Every call returns a new Uploader built from the current builder state; a supported
         * patch result is returned instead when present.
         */
        public Uploader build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], Uploader.class);
            if (proxy.isSupported) {
                return (Uploader) proxy.result;
            }
            return new Uploader(this);
        }
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTargetAction() {
        return targetAction;
    }

    public String getTargetSuccessUrl() {
        return targetSuccessUrl;
    }

    public int getRotation() {
        return rotation;
    }

    public int getDuration() {
        return duration;
    }

    public String getSendTargetUrl() {
        return sendTargetUrl;
    }

    public String getVideo_from() {
        return video_from;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getIdentityId() {
        return identity_id;
    }

    public int getMarketId() {
        return market_id;
    }

    public String getMarketName() {
        return market_name;
    }

    /**
     * Returns the stored list itself, not a copy, so callers can change the list this Uploader
     * holds.
     */
    public List<Object> getProductList() {
        return product_list;
    }

    public String getSource() {
        return source;
    }
}
