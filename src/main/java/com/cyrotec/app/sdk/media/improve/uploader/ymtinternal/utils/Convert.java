/*
 * Builds a new Draft from an Uploader by copying its fields one by one, with no checks or
 * conversions.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Uploader;

public class Convert {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Draft toDraft(Uploader uploader) {

        // When a patch supplies a draft, it is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploader}, null, changeQuickRedirect, true, 11287, new Class[]{Uploader.class}, Draft.class);
        if (result.isSupported) {
            return (Draft) result.result;
        }
        // The id and step are never set here, so the new draft keeps the values Draft gives a
        // fresh instance until it is stored or advanced.
        Draft draft = new Draft();

        // The uploader must be non-null, because the first getter call would throw otherwise. The
        // video and thumbnail paths are copied as local paths; VideoUploaderTask later replaces
        // them with remote URLs.
        draft.setVideoPath(uploader.getVideoPath());
        draft.setBgmPath(uploader.getBgmPath());
        draft.setBusiness(uploader.getBusiness());
        draft.setDesc(uploader.getDesc());
        draft.setClipStartTime(uploader.getClipStartTime());
        draft.setClipEndTime(uploader.getClipEndTime());
        draft.setLocation(uploader.getLocation());
        draft.setTags(uploader.getTags());
        // The uploader's tag type is copied here, but after a successful video publish
        // VideoUploaderTask overwrites this field with the video id.
        draft.setTagType(uploader.getTagType());
        draft.setShared(uploader.isShared());
        draft.setLng(uploader.getLng());
        draft.setLat(uploader.getLat());
        draft.setThumbPath(uploader.getThumbPath());
        draft.setTargetUrl(uploader.getTargetUrl());
        draft.setRotation(uploader.getRotation());
        draft.setDuration(uploader.getDuration());
        draft.setTargetAction(uploader.getTargetAction());
        draft.setTargetSuccessUrl(uploader.getTargetSuccessUrl());
        draft.setSendTargetUrl(uploader.getSendTargetUrl());
        draft.setVideo_from(uploader.getVideo_from());
        // A null bucket stays null; the upload task then falls back to "misc" when it uploads the
        // cover.
        draft.setBucket(uploader.getBucket());
        draft.setVideoWidth(uploader.getVideoWidth());
        draft.setVideoHeight(uploader.getVideoHeight());
        draft.setIdentityId(uploader.getIdentityId());
        draft.setMarketId(uploader.getMarketId());
        draft.setMarketName(uploader.getMarketName());
        draft.setProductList(uploader.getProductList());
        draft.setSource(uploader.getSource());
        return draft;
    }
}
