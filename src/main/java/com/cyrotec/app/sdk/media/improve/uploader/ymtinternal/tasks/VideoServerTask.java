package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Error;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils.Utils;
import com.cyrotec.app.sdk.media.improve.ymtinternal.PRUploaderHolder;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;

import java.io.Serializable;

public class VideoServerTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startTask(Chain chain, final Draft draft) {
        if (PatchProxy.proxy(new Object[]{chain, draft}, this, changeQuickRedirect, false, 11275, new Class[]{Chain.class, Draft.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTMediaLogger.getInstance().d("VideoServerTask", "startTask");
        // Before the background work starts, progress is set to the combined share of the
        // thumbnail, editor and uploader steps, which is everything up to the business upload.
        Utils.notifyProgress(Step.VIDEO_THUMB.getProgress() + Step.VIDEO_EDITOR.getProgress() + Step.VIDEO_UPLOADER.getProgress());
        //开启子线程
        PRUploaderHolder.getInstance().getExecutor().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // targetAction must be non-null. Otherwise startsWith throws NullPointerException
                // on the executor thread, and no error is passed to Utils.
                String targetAction = draft.getTargetAction();
                YMTMediaLogger.getInstance().d("uploadTask", "targetAction:" + targetAction);
                if (targetAction.startsWith("ymtaction://")) {
                    String action = targetAction.replace("ymtaction://", "");
                    YMTMediaLogger.getInstance().d("uploadTask", "action:" + action);
                    // The slash check makes sure the split below yields two parts, so temp[1]
                    // always exists.
                    if (action.startsWith("com.cyrotec.app.mass.") && action.contains("/")) {
                        // The limit of 2 splits only at the first slash, so the action may itself
                        // contain slashes. "com.cyrotec.app.mass.x/a/b" gives the package
                        // "com.cyrotec.app.mass.x" and the action "a/b".
                        String[] temp = action.split("/", 2);
                        String packageName = temp[0];
                        String pluginAction = temp[1];
                        YmtResult result = YmtRouter.runAction(packageName, createPluginActionIntent(draft, pluginAction));
                        if (result != null && result.isSuccess()) {
                            YMTMediaLogger.getInstance().d("uploadTask", "action is success");
                            YMTMediaLogger.getInstance().d("uploadTask", "draft id：" + draft.getId());
                            // The draft row is deleted only after the plugin reports success. A
                            // failed plugin call leaves the draft stored and reports error 6.
                            int count = PRUploaderHolder.getInstance().getDbHelper().delete((int) draft.getId());
                            YMTMediaLogger.getInstance().d("uploadTask", "delete result：" + count);
                            if (count != -1) {
                                // Adding the business-upload share brings progress to the sum of
                                // all four step shares.
                                Utils.notifyProgress(Step.VIDEO_THUMB.getProgress() + Step.VIDEO_EDITOR.getProgress() + Step.VIDEO_UPLOADER.getProgress() + Step.BUSINESS_UPLOADER.getProgress());
                                Utils.notifySuccess(draft, result.data);
                            } else {
                                Utils.notifyError(Error.error(1, "数据库插入或者更新失败"), draft);
                            }
                        } else {
                            Utils.notifyError(Error.error(6, "上传服务器失败"), draft);
                        }
                    } else {
                        // Both a wrong scheme and a target outside com.cyrotec.app.mass report the
                        // same code 8.
                        Utils.notifyError(Error.error(8, "ymtaction://协议错误"), draft);
                    }
                } else {
                    Utils.notifyError(Error.error(8, "ymtaction://协议错误"), draft);
                }
            }
        });
    }

    /**
     * 构建插件 action 的 Intent，携带草稿参数
     */
    static Intent createPluginActionIntent(Draft draft, String action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{draft, action}, null, changeQuickRedirect, true, 11276, new Class[]{Draft.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // The intent's action is the part of the target after its first slash. The extras carry
        // the draft's video, thumbnail, size, text, location, identity and market fields.
        Intent intent = new Intent(action);
        intent.putExtra("business", draft.getBusiness());
        intent.putExtra("video_url", draft.getVideoPath());
        intent.putExtra("video_thumb", draft.getThumbPath());
        intent.putExtra("video_width", draft.getVideoWidth());
        intent.putExtra("video_height", draft.getVideoHeight());
        intent.putExtra("video_height", draft.getVideoHeight());
        intent.putExtra("duration", draft.getDuration());
        intent.putExtra("content", draft.getDesc());
        intent.putExtra("tags", draft.getTags());
        intent.putExtra("isShared", draft.isShared());
        intent.putExtra("location", draft.getLocation());
        intent.putExtra("tagType", draft.getTagType());
        intent.putExtra("lat", draft.getLat());
        intent.putExtra("lng", draft.getLng());
        intent.putExtra("video_from", draft.getVideo_from());
        intent.putExtra("identity_id", draft.getIdentityId());
        intent.putExtra("market_id", draft.getMarketId());
        intent.putExtra("market_name", draft.getMarketName());
        // The cast needs the product list to be Serializable at run time, otherwise
        // ClassCastException is thrown while the intent is built.
        intent.putExtra("product_list", (Serializable) draft.getProductList());
        intent.putExtra("source", draft.getSource());
        return intent;
    }
}
