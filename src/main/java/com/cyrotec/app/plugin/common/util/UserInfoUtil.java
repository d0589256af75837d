/*
 * Holds one shared list of channel videos and loads it page by page. A request for a nonzero
 * offset on a channel other than the last one requested restarts at offset 0. Each response is
 * added to the list only if its channel is still the current one, and a first page replaces the
 * list. Callers get the single page that arrived, not the whole list.
 */
package com.cyrotec.app.plugin.common.util;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.TreasureListEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 视频列表单例 根据渠道id分页
 */
public class UserInfoUtil {

    private UserInfoUtil() {
    }

    public static UserInfoUtil getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * This list is null after destoryList until a response or setMvpVideoList creates a new one.
     */
    volatile List<TreasureListEntity> mvpVideoList = new ArrayList<>();

    /**
     * Last channel requested, 0 before any request; responses for other channels are not stored.
     */
    private int channelId;

    private int pageSize = 10;

    public List<TreasureListEntity> getMvpVideoList() {
        return mvpVideoList;
    }

    /**
     * Copies the entries into the held list, so callers holding that list see the new contents.
     */
    public void setMvpVideoList(List<TreasureListEntity> entityList) {
        if (mvpVideoList == null) {
            mvpVideoList = new ArrayList<>();
        }
        if (!mvpVideoList.isEmpty()) mvpVideoList.clear();

        mvpVideoList.addAll(entityList);
    }

    /**
     * @param offset    传0 清空列表
     * @param channelId 渠道id
     */
    public void requestUserVideos(final int offset, final int channelId, final CallBack callBack) {

        int reqOffset = offset;

        // Example: after channel 3, a call for offset 20 on channel 5 fetches from 0, and the
        // reply then clears the list.
        if (reqOffset != 0) {
            //上次和这次的渠道不是同一个
            if (this.channelId != channelId) {
                reqOffset = 0;
            }

        }
        // Updated before the reply arrives, so an older request's reply no longer matches and is
        // not stored.
        this.channelId = channelId;
        final int startOffset = reqOffset;

        API.fetch(new UserInfoApi.GetMVPVideoListRequest(reqOffset, channelId, pageSize), new APICallback<UserInfoApi.GetVideoChannelListResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.GetVideoChannelListResponse response) {
                // On a status error, the list is left unchanged and the caller gets requestFailed.
                if (response.isStatusError()) {
                    if (callBack != null) {
                        callBack.requestFailed();
                    }
                    return;
                }

                if (mvpVideoList == null) {
                    mvpVideoList = new ArrayList<>();
                }

                // A late answer for a channel other than the one last requested leaves the list alone.
                if (channelId == UserInfoUtil.this.channelId) {
                    // startOffset is the adjusted offset, so a restarted channel also clears the
                    // list.
                    if (startOffset == 0 && !mvpVideoList.isEmpty()) mvpVideoList.clear();

                    mvpVideoList.addAll(response.result);
                }

                if (callBack != null) {
                    // Passes the fetched page, then signals success; this happens whether or not
                    // the page was stored.
                    callBack.requestResponse(response.result);
                    callBack.requestSucceed();
                }


            }

            @Override
            public void failedResponse(int errorCode, String errorMessage, Header[] headers) {

                super.failedResponse(errorCode, errorMessage, headers);
                if (callBack != null) {
                    callBack.requestFailed();
                }
            }
        }, "");
    }

    /**
     * Afterwards getMvpVideoList returns null until the next response or setMvpVideoList creates a
     * new list.
     */
    public void destoryList() {
        if (mvpVideoList != null && !mvpVideoList.isEmpty()) {
            mvpVideoList.clear();
        }
        mvpVideoList = null;
    }

    public interface CallBack {
        void requestResponse(List<TreasureListEntity> entityList);

        void requestSucceed();

        void requestFailed();
    }

    private static class SingletonHolder {
        private final static UserInfoUtil instance = new UserInfoUtil();
    }
}
