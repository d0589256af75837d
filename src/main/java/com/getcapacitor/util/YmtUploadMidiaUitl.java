/*
 * Drives a batch of image and video uploads and tracks each item's status in one list shared with
 * the caller. The constructor reads bucket, source and cover from the plugin call, and startUpload
 * stores the result callback and appends the new items. uploadAll then marks each item in
 * progress, or failed when offline, and hands it to the shared image or video uploader with this
 * object as listener. The uploader's callbacks find items by pre_url, set them to SUCC, FAIL or
 * PROGRESS, and report the whole list with allUploadsDone to the callback.
 */
package com.getcapacitor.util;

import com.getcapacitor.PluginCall;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.MediaUploaderManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.sdk.media.uploader.IImageUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaImageUploader;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.entity.UploadFileInfo;
import com.cyrotec.app.util.NetUtil;

import java.net.URLDecoder;
import java.util.List;

public class YmtUploadMidiaUitl implements IImageUploaderCallback, IVideoUploaderCallback {
    private UpLoadMediaView.UploadFileCallback callback;
    /**
     * Holds only the bucket ("app" when the call omits it), source and cover (0 by default) from
     * the plugin call; uploadImage and uploadVideo read them.
     */
    private UpLoadMediaView.Builder uploadBuilder = new UpLoadMediaView.Builder();
    /**
     * The caller's list, kept by reference: startUpload appends to it, and every status change and
     * report works on it.
     */
    private List<VideoPicUploadEntity> entities;

    @Override
    public void callBGMVideoUploaderUIChanged() {

    }

    public YmtUploadMidiaUitl(PluginCall call,List<VideoPicUploadEntity> entities){
        this.entities = entities;
        uploadBuilder.setBucket(call.getString("bucket", "app"));
        uploadBuilder.setSource(call.getString("source"));
        uploadBuilder.setCover(call.getInt("cover", 0));
    }
    /**
     * @param uploadFileCallback     上传回调
     */
    public void startUpload( List<VideoPicUploadEntity> fileEntities,
            UpLoadMediaView.UploadFileCallback uploadFileCallback) {
        this.callback = uploadFileCallback;
        // A null or empty batch closes the progress dialog and shows a toast instead of uploading;
        // the callback is stored but not called.
        if(fileEntities == null||fileEntities.size() == 0){
            DialogHelper.dismissProgressDialog();
            ToastUtil.showInCenter("图片压缩失败");
        }else{
            // The same entity objects go into entities, so the PROGRESS status that uploadAll sets
            // on them is what allUploadsDone later sees.
            entities.addAll(fileEntities);
                uploadEntities(fileEntities);
        }
    }

    /**
     * 批量上传图片或视频
     */
    public void uploadEntities( List<VideoPicUploadEntity> fileEntities) {
       if(fileEntities != null && fileEntities.size() > 0){
           uploadAll(fileEntities);
       }
    }

    /**
     * The network is checked once for the toast and again for each item, so an item reached after
     * the connection drops is marked FAIL rather than uploaded.
     */
    public void uploadAll(List<VideoPicUploadEntity> fileEntityList) {
        DialogHelper.dismissProgressDialog();
        int netType = NetUtil.getNetworkType(BaseYMTApp.getAppContext());
        if (netType == NetUtil.NETWORK_NONE) {
            //无网络情况
            ToastUtil.showInCenter("当前无网络请检查网络设置！");
        }

        for (VideoPicUploadEntity entity : fileEntityList) {
            if (NetUtil.getNetworkType(BaseYMTApp.getAppContext()) == NetUtil.NETWORK_NONE) {
                LogUtil.error("upload pic_video fail", "net error");
                for (VideoPicUploadEntity uploadFileInfo : entities) {
                    // The offline item is matched in entities by pre_url and add_time; only the
                    // first match is marked FAIL and reported.
                    if (uploadFileInfo.getPre_url().equals(entity.getPre_url())&&
                    uploadFileInfo.getAdd_time() == entity.getAdd_time()
                            ) {
                        uploadFileInfo.setStatus(VideoPicUploadEntity.FAIL);
                        if(callback!=null){
                            callback.onUpload(allUploadsDone(),entities);
                        }
                        break;
                    }
                }
                continue;
            }else{
                entity.setStatus(VideoPicUploadEntity.PROGRESS);
            }
            // Items of any other file type are marked PROGRESS but started by neither uploader.
            if (entity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                //0 为图片1 为视频
                uploadImage(entity);
            } else if (entity.getFile_type() == VideoPicUploadEntity.VIDEO_TYPE) {
                uploadVideo(entity);
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(VideoPicUploadEntity selectResultEntity) {

        MediaImageUploader mediaImageUploader = MediaImageUploader.newBuilder()
                .setBucket(uploadBuilder != null && uploadBuilder.getBucket() != null ?
                        uploadBuilder.getBucket() : "")
                .setVideoPicUploadEntity(selectResultEntity)
                .build();
        MediaUploaderManager.getInstance().getImageUploader().upload(mediaImageUploader, this);
    }

    /**
     * 上传视频
     */

    private void uploadVideo(VideoPicUploadEntity vpe) {
        MediaVideoUploader mediaVideoUploader = MediaVideoUploader.newBuilder()
                .setCover(uploadBuilder!= null ? uploadBuilder.getCover() : 0)
                .setSources(uploadBuilder!= null ? uploadBuilder.getSource(): "")
                .setBucket(uploadBuilder!= null ? uploadBuilder.getBucket(): "")
                .setVideoPicUploadEntity(vpe)
                .setVideoUploaderStrategy(uploadBuilder!= null?uploadBuilder.getUpload_type():1)//选择视频上传方式
                .setVideoUploaderStrategy(2)//选择视频上传方式
                .build();
        MediaUploaderManager.getInstance().getVideoUploader().upload(mediaVideoUploader, this);
    }

    /**
     * FAIL and SUCC both count as done, and a null or empty list gives true. Example: statuses
     * SUCC, FAIL give true; SUCC, PROGRESS give false.
     */
    public boolean allUploadsDone() {

        if (entities == null) {
            return true;
        }
        for (VideoPicUploadEntity entity : entities) {
            if (entity.getStatus() == VideoPicUploadEntity.PROGRESS) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void callUploaderStart() {
        if(callback!=null){
            callback.onUpload(allUploadsDone(),entities);
        }
    }

    /***
     * 把ali视频上传信息回调
     */
    public void onVideoUploaded(UploadFileInfo uploadFileInfo,VideoPicUploadEntity videoPicUploadEntity) {
        if (ListUtil.isEmpty(entities)) {//当上传视频时，若原来视频已删除掉，则此时返回的list可能为空，此时不做任何处理
            Trace.error("upload video fail", "not find source file");
            return ;
        } else {
            // Items already SUCC are skipped. With upload info present, the item whose pre_url
            // matches gets the video URL, cover URL and video id and turns SUCC, while every other
            // unfinished item, FAIL ones included, becomes PROGRESS. Example: A SUCC, B PROGRESS
            // (matching) and C FAIL end as SUCC, SUCC, PROGRESS, so the report says not done. When
            // uploadFileInfo is null, all unfinished items become PROGRESS.
            for (VideoPicUploadEntity entity : entities) {
                if (entity.getStatus() ==VideoPicUploadEntity.SUCC) {
                    continue;
                }
                if (uploadFileInfo != null && videoPicUploadEntity.getPre_url().equals(entity.getPre_url())) {
                    entity.setV_url(uploadFileInfo.videoURL);
                    entity.setP_url(uploadFileInfo.coverURL);
                    entity.setFileId(uploadFileInfo.videoId);
                    if(entity.getStatus()!=VideoPicUploadEntity.SUCC){
                        entity.setStatus(VideoPicUploadEntity.SUCC);
                    }
                } else {
                    entity.setStatus(VideoPicUploadEntity.PROGRESS);
                    Trace.error("upload video fail", "ali onUploadFinished info is null");
                }
            }

            if(callback!=null){
                callback.onUpload(allUploadsDone(),entities);
            }
        }
    }

    /***
     * 把ali视频上传信息回调
     */
    public void onEntityFailed(VideoPicUploadEntity videoPicUploadEntity) {
        if (ListUtil.isEmpty(entities)) {//当上传视频时，若原来视频已删除掉，则此时返回的list可能为空，此时不做任何处理
            Trace.error("upload video fail", "not find source file");
            return ;
        } else {

            // The item whose pre_url matches turns FAIL, and every other item not yet SUCC is set
            // to PROGRESS, as in onVideoUploaded.
            for (VideoPicUploadEntity entity : entities) {
                if (entity.getStatus() ==VideoPicUploadEntity.SUCC) {
                    continue;
                }
                if (videoPicUploadEntity.getPre_url().equals(entity.getPre_url())) {
                    if(entity.getStatus()!=VideoPicUploadEntity.FAIL){
                        entity.setStatus(VideoPicUploadEntity.FAIL);
                    }
                } else {
                    entity.setStatus(VideoPicUploadEntity.PROGRESS);
                    Trace.error("upload video fail", "ali onUploadFinished info is null");
                }
            }

            if(callback!=null){
                callback.onUpload(allUploadsDone(),entities);
            }
        }
    }


    @Override
    public Object getVpeEntity(String localUrl, long time) {

        // The time argument is not used; lookup is by URL alone.
        return findEntity(localUrl, time);
    }

    @Override
    public void callUploaderSuccess(UploadFileInfo uploadFileInfo,Object object) {
        // object is cast to VideoPicUploadEntity, so the uploader has to pass back an entity of
        // that type, such as one returned by getVpeEntity.
        onVideoUploaded(uploadFileInfo, (VideoPicUploadEntity) object);

    }

    @Override
    public void updateUploaderSuccessUI() {

    }

    @Override
    public void callUploaderFailure(int errorCode, String errorMessage, String entityCacheKey) {
    }

    @Override
    public void callUploaderCompleted() {
        if(callback!=null){
            callback.onUpload(allUploadsDone(),entities);
        }
    }

    /**
     * 请求签名失败
     * @param arg  vpes其中一个
     */
    @Override
    public void callRequestSignatureFailure(Object arg) {
        // arg has to be a VideoPicUploadEntity; its matching item is marked FAIL.
        onEntityFailed((VideoPicUploadEntity)arg);

    }

    /**
     * Returns the first entity whose pre_url equals the URL-decoded argument, or null when none
     * matches or the list is empty. A null argument is compared as an empty string, and decoding
     * turns %2F into / and + into a space, so an encoded local path still matches its stored form.
     */
    public VideoPicUploadEntity findEntity(String subZeroAndDot, long time) {
        if (!ListUtil.isEmpty(entities)) {

            for (VideoPicUploadEntity entity : entities) {
                if (entity.getPre_url().equals(URLDecoder.decode(subZeroAndDot != null ? subZeroAndDot : ""))
                        ) {
                    return entity ;
                }
            }
        }

        return null;
    }

}
