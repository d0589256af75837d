/*
 * Extends the Weex text component so its text can carry image tags. A custom content-box
 * measurement replaces the default one. The "tags" and "tag" props load each tag image from a URL,
 * size it from a dimension resource named after its width and height, and hand it to that
 * measurement by position. Image loads answer through callbacks, and every hand-off, like each
 * relayout after a "value" change, is posted to the Weex bridge thread. Most methods open with a
 * PatchProxy check that lets a loaded hot patch run in place of the body and return its result.
 */
package com.cyrotec.app.pd.weex.component;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXText;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.pd.weex.R;
import com.cyrotec.app.pd.weex.component.measurefunc.SpanImgTextContentBoxMeasurement;
import com.cyrotec.app.plugin.common.entity.TagViewEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import android.graphics.drawable.Drawable;

import java.util.List;

public class SpanTextView extends WXText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpanTextView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        // Installed in the constructor so the later relayout and drawable hand-offs find a
        // SpanImgTextContentBoxMeasurement; their instanceof checks skip the work if another
        // measurement has replaced it.
        setContentBoxMeasurement(new SpanImgTextContentBoxMeasurement(this));
    }


    @Override
    public boolean setProperty(String key, Object param) {
        // If a hot patch is loaded for this method, its boxed Boolean result is returned and the
        // body below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 3186, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        // A new text value needs the spans measured again, so a relayout is queued on the bridge
        // thread instead of being run here; the property still reaches the superclass below in
        // every case.
        if ("value".equals(key)) {
            WXBridgeManager.getInstance().post(() -> {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3194, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (contentBoxMeasurement instanceof SpanImgTextContentBoxMeasurement) {
                    ((SpanImgTextContentBoxMeasurement) contentBoxMeasurement).forceRelayout();
                }
            });
        }

        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "tags")
    public void setViewTags(String tags) {

        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 3187, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parses the JSON array of tags; an entry's index is its slot in the measurement, so index
        // i is captured as pos for the asynchronous callbacks.
        List<TagViewEntity> tagEntities = JsonHelper.fromJsonToList(tags, TagViewEntity[].class);
        // Walks from the last entry to the first, which only sets the order in which loads start;
        // callbacks may finish in any order and each one carries its own pos.
        for (int i = tagEntities.size() - 1; i > -1; i--) {
            final TagViewEntity entity = tagEntities.get(i);
            // Entries that are null, have no URL, or have a width or height of zero or less are
            // skipped, and their slot gets no drawable.
            if (entity != null && !TextUtils.isEmpty(entity.url) && entity.width > 0 && entity.height > 0) {
                final int pos = i;
                ImageLoadManager.loadDrawable(getContext(),
                        entity.url, drawable -> {

                            if (PatchProxy.proxy(new Object[]{entity, new Integer(pos), drawable}, this, changeQuickRedirect, false, 3192, new Class[]{TagViewEntity.class, int.class, Drawable.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Width and height map to dimension resources by name, e.g. a width of
                            // 20 looks up R.dimen.px_20; if either name is absent, getResource
                            // gives 0 and the drawable is dropped.
                            int widthId = getResource("px_" + entity.width);
                            int heightId = getResource("px_" + entity.height);
                            if (widthId == 0 || heightId == 0) {
                                return;
                            }
                            // Bounds are set in pixels from the two resolved dimensions before the
                            // drawable reaches the measurement.
                            drawable.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(widthId), getContext().getResources().getDimensionPixelSize(heightId));


                            // Handed to the measurement on the bridge thread, the same thread
                            // setProperty uses for its relayout.
                            WXBridgeManager.getInstance().post(() -> {

                                if (PatchProxy.proxy(new Object[]{new Integer(pos), drawable}, this, changeQuickRedirect, false, 3193, new Class[]{int.class, Drawable.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if (contentBoxMeasurement instanceof SpanImgTextContentBoxMeasurement) {
                                    ((SpanImgTextContentBoxMeasurement) contentBoxMeasurement).forceRelayoutDrawble(pos, drawable);
                                }
                            });
                        });
            }
        }
    }


    /**
     * Single-tag form of setViewTags, with the same checks and sizing; its drawable always goes to
     * slot 0.
     */
    @WXComponentProp(name = "tag")
    public void setViewTag(String tag) {

        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 3188, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final TagViewEntity entity = JsonHelper.fromJson(tag, TagViewEntity.class);
        if (entity != null && !TextUtils.isEmpty(entity.url) && entity.width > 0 && entity.height > 0) {

            ImageLoadManager.loadDrawable(getContext(),
                    entity.url, drawable -> {

                        if (PatchProxy.proxy(new Object[]{entity, drawable}, this, changeQuickRedirect, false, 3190, new Class[]{TagViewEntity.class, Drawable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        int widthId = getResource("px_" + entity.width);
                        int heightId = getResource("px_" + entity.height);
                        if (widthId == 0 || heightId == 0) {
                            return;
                        }
                        drawable.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(widthId), getContext().getResources().getDimensionPixelSize(heightId));

                        WXBridgeManager.getInstance().post(() -> {

                            if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 3191, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            if (contentBoxMeasurement instanceof SpanImgTextContentBoxMeasurement) {
                                ((SpanImgTextContentBoxMeasurement) contentBoxMeasurement).forceRelayoutDrawble(0, drawable);
                            }
                        });
                    });

        }
    }

    /**
     * Looks up an R.dimen field by name through reflection and returns its resource id. It returns
     * 0 when no such field exists or the field cannot be read, and callers treat 0 as not found.
     */
    public int getResource(String idName) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{idName}, this, changeQuickRedirect, false, 3189, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int res = 0;
        try {
            // The field is static, so the object passed to getInt plays no part in the read.
            res = R.dimen.class.getField(idName).getInt(idName);
        } catch (final NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/component/SpanTextView");
        } catch (final IllegalAccessException e1) {
            LocalLog.log(e1, "com/ymt360/app/pd/weex/component/SpanTextView");
        }
        return res;
    }


}
