/*
 * Queues local video files for upload, records them in an in-memory map keyed by file path and in
 * a JSON list kept in app preferences, and sends them only when the network type is 3G or 4G.
 * uploadVideoFile is the entry point: it registers the entity in pendingVideos, persists it
 * through cacheVideoIfNew, then fetches asynchronously. A successful response removes the entity
 * from both stores and copies the file beside the original under the server's file name, while a
 * failed one re-enters uploadVideoFile a bounded number of times. traversalUploadVideo resends
 * whatever is still queued, falling back to the persisted list when the map is empty. A blocking
 * variant returns the server URLs, and uploadImageFile sends a path through a voice upload request
 * and reports to a listener.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.plugin.common.api.AudioApi;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.plugin.common.entity.UploadVideoEntityV5;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadVideoManagerV5 {
    /**
     * Shared by both getInstance overloads; page_from is static, so every instance sees the same
     * page value.
     */
    private static UploadVideoManagerV5 instance;

    /**
     * Raw list filled from the preferences JSON by loadSavedVideos; null until a load yields a
     * list.
     */
    private ArrayList savedVideos;

    /**
     * Videos queued in this process, one entry per file path; an entry leaves only when its upload
     * succeeds.
     */
    Map<String, UploadVideoEntityV5> pendingVideos = new HashMap<>();
    /**
     * Entities this process has already persisted, used only to skip a second write for the same
     * file path.
     */
    private List<UploadVideoEntityV5> videoList = new ArrayList<>();
    private ArrayList<UploadVideoEntityV5> uploadList = new ArrayList<>();
    private int uploadStatus = 1;
    /**
     * Static, so the last call to getInstance(from) or setPageFrom decides which request type
     * every later upload uses, including retries already waiting for a response.
     */
    public static String page_from;
    public static String USER_PAGE = "from_user_info_edit_page";

    public UploadVideoManagerV5(String from) {
        page_from = from;
    }

    /**
     * The first call creates the instance; later calls keep it and only overwrite page_from, so
     * getInstance() sets page_from back to null, which selects the publish request.
     */
    public static UploadVideoManagerV5 getInstance(String from) {
        if (instance == null) {
            instance = new UploadVideoManagerV5(from);
        } else {
            page_from = from;
        }
        return instance;
    }

    public static UploadVideoManagerV5 getInstance() {
        return getInstance(null);
    }


    /**
     * Loads at most once per process after a non-null result; when the stored JSON gives null, the
     * next call reads preferences again.
     */
    private void loadSavedVideos() {
        if (savedVideos != null) {
            return;
        }
        Gson gson = new Gson();
        Type typeOfT = new TypeToken<ArrayList<UploadVideoEntityV5>>() {
        }.getType();
        savedVideos = gson.fromJson(AppPreferences.getInstance().getVideoCacheJson(), typeOfT);
    }

    /**
     * 把待上传的视频记录到本地缓存
     */
    private void cacheVideoIfNew(UploadVideoEntityV5 videoEntity) {
        loadSavedVideos();
        if (savedVideos == null) {
            persistVideoRecord(videoEntity);
        } else {
            // The contains check uses the entity's equals, while persistVideoRecord then compares
            // by filePath.
            if (!savedVideos.contains(videoEntity)) {
                persistVideoRecord(videoEntity);
            }
        }
    }

    /**
     * Adds the entity only when no videoList entry has the same filePath. It then adds it to the
     * loaded cache list, replacing any entry with the same filePath, and writes that list back.
     */
    private void persistVideoRecord(UploadVideoEntityV5 videoEntity) {
        // The scan does not stop at a match; any entry with the same filePath marks the entity as
        // already persisted.
        boolean isNew = true;
        for (UploadVideoEntityV5 videoEntityP : videoList) {
            if (videoEntityP.filePath.equals(videoEntity.filePath)) {
                isNew = false;
            }
        }
        if (isNew) {
            videoList.add(videoEntity);
            if (savedVideos == null) {
                savedVideos = new ArrayList<UploadVideoEntityV5>();
            }
            // Dropping stored entries with the same filePath first keeps one entry per path;
            // removeSavedVideo writes the list, and the entity is then added and the list written
            // again.
            removeSavedVideo(videoEntity);
            savedVideos.add(videoEntity);
            AppPreferences.getInstance().setVideoCacheJson(new Gson().toJson(savedVideos));
        }
    }


    /**
     * Removes every stored entry whose filePath equals the given one and rewrites the JSON even
     * when nothing matched; when no list could be loaded nothing is written.
     */
    final void removeSavedVideo(UploadVideoEntityV5 video) {
        loadSavedVideos();
        if (savedVideos != null) {
            Iterator<UploadVideoEntityV5> iterator = savedVideos.iterator();
            while (iterator.hasNext()) {
                UploadVideoEntityV5 saved = iterator.next();
                if (saved.filePath.equals(video.filePath)) {
                    iterator.remove();
                }
            }
            AppPreferences.getInstance().setVideoCacheJson(new Gson().toJson(savedVideos));
        }
    }

    /**
     * The first entity registered for a path wins; a later entity with the same path does not
     * replace it, so traversalUploadVideo resends the earlier object.
     */
    public void saveVdieoPath2Cache(UploadVideoEntityV5 video) {
        if ((pendingVideos != null) && !pendingVideos.containsKey(video.filePath)) {
            pendingVideos.put(video.filePath, video);
        }
    }

    public void uploadVideoFile(final UploadVideoEntityV5 videoEntity) {
        // A missing file is neither queued nor cached.
        if (videoEntity == null || (!new File(videoEntity.filePath).exists())) {
            return;
        }
        saveVdieoPath2Cache(videoEntity);
        cacheVideoIfNew(videoEntity);
        // On any network type other than 3G or 4G the video stays queued and cached for a later
        // traversalUploadVideo call.
        if (!isOnMobileNetwork(BaseYMTApp.getInstance())) {
            return;
        }
        // The user-info page sends the user video request; any other page_from, including null,
        // sends the publish request.
        API.fetch(USER_PAGE.equals(page_from) ? new PublishVideoUploadApi.UserVideoUploadRequestV5(videoEntity.filePath, videoEntity.ids, videoEntity.data_type) :
                        new PublishVideoUploadApi.PublishVideoUploadRequestV5(videoEntity.filePath, videoEntity.ids, videoEntity.data_type),
                new IAPICallback() {

                    @Override
                    public void receivedResponse(IAPIRequest apiRequest, DataResponse response) {
                        PublishVideoUploadApi.PublishVideoUploadResponseV5 uploadVideoResponse;
                        try {
                            uploadVideoResponse = (PublishVideoUploadApi.PublishVideoUploadResponseV5) response.responseData;
                        } catch (ClassCastException e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/UploadVideoManagerV5$2");

                            // When responseData is not of the expected class, it is turned into
                            // that class by a JSON round trip.
                            uploadVideoResponse = JsonHelper.fromJson(JsonHelper.toJson(response.responseData), PublishVideoUploadApi.PublishVideoUploadResponseV5.class);
                        }
                        if (!(uploadVideoResponse == null) && !uploadVideoResponse.isStatusError()) {
                            String saved_url = uploadVideoResponse.saved_url;
                            String pre_url = uploadVideoResponse.pre_url;
                            String url = uploadVideoResponse.url;
                            // Success clears both stores before the URL is checked, so a response
                            // without a URL still counts as uploaded.
                            pendingVideos.remove(videoEntity.filePath);
                            removeSavedVideo(videoEntity);
                            // Resetting the counter lets a reused entity start a new round of
                            // attempts.
                            videoEntity.uploadFailedAttempCount = 1;

                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // The file name is the text after the last '/', e.g. "a/b/abc.mp4"
                            // gives "abc.mp4"; with no '/', lastIndexOf returns -1 and the whole
                            // url is used.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            //以服务器返回的文件名在本地保留一份视频
                            File file = new File(videoEntity.filePath);
                            if (file.exists()) {
                                try {
                                    // The copy goes into the same directory; an existing file with
                                    // that name is kept, so a repeated success does not overwrite
                                    // it.
                                    File destFile = new File(file.getParent() + "/" + fileName);
                                    if (!destFile.exists()) {
                                        FileStorageUtil.saveStreamToFile(new FileInputStream(file), destFile);
                                    }
                                } catch (FileNotFoundException e) {
                                    LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/UploadVideoManagerV5$2");

                                    e.printStackTrace();
                                }
                            }
                            if (USER_PAGE.equals(page_from)) {
                                VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
                                videoPicPreviewEntity.setPre_url(pre_url);
                                videoPicPreviewEntity.setV_url(url);
                            }


                        } else if (videoEntity.uploadFailedAttempCount < 3) {
                            // From a count of 1, as this code leaves it after each finish,
                            // failures at counts 1 and 2 each retry, and a failure at 3 resets to
                            // 1, giving three attempts; each retry passes the file and network
                            // checks again.
                            videoEntity.uploadFailedAttempCount++;
                            uploadVideoFile(videoEntity);//重新上传
                        } else {
                            videoEntity.uploadFailedAttempCount = 1;//达到3次，不再重新上传了
                        }
                    }

                    @Override
                    public void completedResponse(IAPIRequest apiRequest, DataResponse response) {

                    }
                }, "");
    }

    /**
     * Blocks for the response and always sends the publish request, without touching
     * pendingVideos, the persisted list or the network check; it returns url and pre_url joined by
     * "&&", e.g. "a/x.mp4&&a/x.jpg", or null when the file is missing, the response fails or
     * reports a status error, or the copy step throws.
     */
    public String uploadVideoFileSynchronized(final UploadVideoEntityV5 videoEntity) {
        if (!new File(videoEntity.filePath).exists()) {
            return null;
        }
        DataResponse response = API.fetchSync2(new PublishVideoUploadApi.PublishVideoUploadRequestV5(videoEntity.filePath, videoEntity.ids, videoEntity.data_type), "");
        if (response != null && response.success) {
            final PublishVideoUploadApi.PublishVideoUploadResponseV5 uploadVideoResponse = (PublishVideoUploadApi.PublishVideoUploadResponseV5) response.responseData;
            if (uploadVideoResponse != null && !uploadVideoResponse.isStatusError()) {
                try {
                    // A null url throws here and is caught below, so the method returns null.
                    String fileName = uploadVideoResponse.url.substring(uploadVideoResponse.url.lastIndexOf("/") + 1);
                    //以服务器返回的文件名在本地保留一份视频
                    File file = new File(videoEntity.filePath);
                    if (file.exists()) {
                        try {
                            File destFile = new File(file.getParent() + "/" + fileName);
                            if (!destFile.exists()) {
                                FileStorageUtil.saveStreamToFile(new FileInputStream(file), destFile);
                            }
                        } catch (FileNotFoundException e) {
                            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UploadVideoManagerV5");
                            e.printStackTrace();
                        }
                    }
                    return uploadVideoResponse.url + "&&" + uploadVideoResponse.pre_url;
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/manager/UploadVideoManagerV5");
                    e.printStackTrace();
                }

            }
        }
        return null;
    }


    /**
     * Videos queued in memory take priority; the persisted list is used only when nothing is
     * queued, as after a process restart.
     */
    public void traversalUploadVideo(Context context) {
        if (pendingVideos != null && pendingVideos.size() != 0) {
            for (Map.Entry<String, UploadVideoEntityV5> entry : pendingVideos.entrySet()) {
                uploadVideoFile(entry.getValue());
            }
            return;
        }
        loadSavedVideos();
        if ((savedVideos != null) && (savedVideos.size() > 0)) {
            for (UploadVideoEntityV5 video : (ArrayList<UploadVideoEntityV5>) savedVideos) {
                uploadVideoFile(video);
            }
        }
    }

    /**
     * True only for NetUtil.NETWORK_4G or NetUtil.NETWORK_3G.
     */
    private boolean isOnMobileNetwork(Context context) {
        int networkType = NetUtil.getNetworkType(context);
        return NetUtil.NETWORK_4G == networkType || NetUtil.NETWORK_3G == networkType;
    }

    public void setPageFrom(String from) {
        this.page_from = from;
    }

    /**
     * Called from completedResponse: onSuccess when the response succeeded, onFail otherwise.
     */
    public interface AudioUploadListener {
        void onSuccess(IAPIRequest apiRequest, DataResponse response);

        void onFail(IAPIRequest apiRequest);
    }

    /**
     * A missing file returns without calling the listener; the customer id is sent as its decimal
     * string.
     */
    public void uploadImageFile(String path, String duration, String timeStamp, final AudioUploadListener listener) {
        if (!new File(path).exists()) {
            return;
        }

        AudioApi.VoiceUploadRequest aue = new AudioApi.VoiceUploadRequest(path);
        aue.customer_id = "" + UserInfoManager.getInstance().getCustomerIdValue();
        aue.duration = duration;
        aue.timeStamp = timeStamp;
        API.fetch(aue, new IAPICallback() {

            @Override
            public void receivedResponse(IAPIRequest apiRequest, DataResponse response) {
            }

            @Override
            public void completedResponse(IAPIRequest apiRequest, DataResponse response) {
                // Failure covers both an unsuccessful response and a request of another type; a
                // null listener is simply skipped.
                if ((apiRequest instanceof AudioApi.VoiceUploadRequest) && response.success) {
                    if (listener != null) {
                        listener.onSuccess(apiRequest, response);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(apiRequest);
                    }
                }
            }
        }, "");
    }
}
