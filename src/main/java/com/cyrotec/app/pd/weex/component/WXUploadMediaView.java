/*
 * Wraps the native media grid UpLoadMediaView as a Weex component. initComponentHostView builds
 * the host view and a shared Builder with default settings, and later JS props write into that
 * Builder or call straight into the host view. The native callbacks for data change, upload,
 * picture selection and drag are each sent out twice, once as a global event and once as a
 * component event, with the same name and params. JS methods let the page restore saved media,
 * read the current entities, add videos, start picking or clear the grid. Size props arrive as
 * numbers that are turned into "px_N" dimension resources by reflection.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicActionUpdateStyle;
import com.taobao.weex.ui.action.GraphicPosition;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.weex.R;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.DragSortGridView;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for data change, picture selection and upload on its own host view, so
 * every native callback lands in one of the override methods below.
 */
public class WXUploadMediaView extends WXComponent<UpLoadMediaView> implements UpLoadMediaView.DataChangeListener, UpLoadMediaView.SelectPicListener, UpLoadMediaView.UploadFileCallback {

    private Context context;
    /**
     * Stays -1 until the current_page prop arrives, and is sent as current_id in the datachange
     * and upload events.
     */
    private int currentPageId = -1;
    private List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();
    /**
     * Builder shared with the host view. It is null until initComponentHostView or setProperty
     * creates it, and most prop setters return early while it is null.
     */
    private UpLoadMediaView.Builder bundle;
    /**
     * Column count from the column prop. While it is 0, dataChange leaves "height" out of its
     * params.
     */
    private int cum;
    /**
     * The same object that initComponentHostView returns as the host view.
     */
    UpLoadMediaView view;

    public WXUploadMediaView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXUploadMediaView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public UpLoadMediaView initComponentHostView(Context context) {
        // Empties the list, map and path held by the process-wide SavedPicPath singleton before a
        // new grid is built. onActivityDestroy clears the list again.
        SavedPicPath.getInstance().removeList();
        SavedPicPath.getInstance().removeMap();
        SavedPicPath.getInstance().clearPicPath();

        this.context = context;


        // Default settings: a 10 max record time, limit size 1, video and pictures allowed,
        // cropping and gallery on, and bucket "app". Props and setProperty overwrite them later.
        bundle = new UpLoadMediaView.Builder();
        bundle.setMax_record_time(10);
        bundle.setLimit_size(1);
        bundle.setHas_video(true);
        bundle.setHas_pic(true);
        bundle.setNeedCrop(true);
        bundle.setAllow_gallery(true);
        bundle.setBucket("app");
        bundle.setAdd_pic_img_id(R.drawable.upload_btn);
        // A drag on the grid fires on_drag both globally and on this component. Its params hold a
        // single "get" entry with a bare Object.
        bundle.setOnDragListener(new DragSortGridView.OnDragListener() {
            @Override
            public void onDrag() {
                HashMap<String, Object> params = new HashMap<>();

                params.put("get", new Object());
                getInstance().fireGlobalEventCallback("on_drag", params);

                fireEvent("on_drag", params);

            }
        });
        // The builder, callbacks and listeners are all attached before initView, which receives
        // the same builder.
        view = new UpLoadMediaView(context);
        view.setId(R.id.fl_pic_gridview);
        view.setBuilder(bundle);
        view.setUploadFileCallback(this);
        view.setOnNativeLayout(new UpLoadMediaView.onNativeLayout() {
            @Override
            public void onLayout(int width, int height) {
                // Ignores a layout report whose size matches the last recorded positive size. For
                // example, 300x200 reported twice is handled only the first time.
                if (oldWidth > 0 && oldWidth == width & oldHeight > 0 && oldHeight == height) {
                    return;
                }
                oldWidth = width;
                oldHeight = height;
                // The native size is pushed into Weex layout only when the measure_by_android prop
                // was 1.
                if (measure_by_android) {
                    updateSize(width, height);
                }

            }
        });
        view.setDataChangeListener(this);
        view.setSelectPicListener(this);
        view.initView(context, bundle);

        return view;
    }


    @Override
    @JSMethod(uiThread = false)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the host view. setActivityResult also replays saved results
        // through this method.
        getHostView().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @JSMethod(uiThread = false)
    public void onActivityResume() {
        super.onActivityResume();
    }

    @JSMethod
    public void setProperty(int allowsize, String grid_hint, int maxrecord_time, String pagefrom, int column, String bucket) {
        // Creates a builder if none exists, overwrites six of its fields, then re-runs initView
        // with it. The listeners are attached again afterwards.
        if (bundle == null) {
            bundle = new UpLoadMediaView.Builder();
        }
        bundle.setLimit_size(allowsize);
        bundle.setHint(grid_hint);
        bundle.setMax_record_time(maxrecord_time);
        bundle.setSource(pagefrom);
        bundle.setGrid_column(column);
        bundle.setBucket(bucket);

        getHostView().initView(getContext(), bundle);
        initListener();
    }

    //get entity
    @JSMethod
    public void getUpLoadEntities(JSCallback callback) {
        // Nothing is invoked when the callback or the view is missing. A null entity list is
        // returned as the string "{}", and any other list as its JSON.
        if (callback != null && view != null) {
            List<VideoPicUploadEntity> upLoadEntities = view.getUpLoadEntities();
            callback.invoke(upLoadEntities == null ? "{}" : JsonHelper.toJson(upLoadEntities));
        }
    }

    @JSMethod
    public void setVideoPicEntities(String json) {
        // A null or empty parsed list is ignored.
        final List<VideoPicUploadEntity> uploadEntities = JsonHelper.fromJsonToList(json, VideoPicUploadEntity[].class);
        if (uploadEntities != null && uploadEntities.size() > 0) {
            // If the view does not exist yet, the restore is tried once more after 500 ms on the
            // main handler. If the view is still missing then, the list is dropped.
            if (view != null) {
                //如果view不为空的话，直接赋值，且配置列表
                resotreMedia(uploadEntities);
            } else {
                //view还未创建，延迟后再试
                BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            resotreMedia(uploadEntities);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Restore order: the host view first handles the server list, then stores the same entities,
     * and initGv rebuilds the grid from them.
     */
    final void resotreMedia(List<VideoPicUploadEntity> uploadEntities) {
        if (view == null) {
            return;
        }
        view.handleServerList(uploadEntities);
        view.setVideoPicEntities(uploadEntities);
        view.initGv();
    }

    @Override
    public void dataChange() {
        Map<String, Object> params = new HashMap<>();

        // The params map is built before this check but is discarded when there is no view.
        if (view == null) {
            return;
        }

        // has_data is true only for a non-null, non-empty entity list.
        params.put("has_data", view.getVideoPicEntities() != null && view.getVideoPicEntities().size() > 0 ? true : false);
        params.put("current_id", currentPageId);
        params.put("count", view.getVideoPicEntities().size());
        params.put("media_list", view.getVideoPicEntities());
        // The row count uses one cell more than the entity count. Example: with 3 columns and 5
        // entities, height is 6 and size is 4. itemHeight is (750 - 96) / 3 + 24 = 242, and the
        // reported height is 242 * ceil(6 / 3) + 24 = 508.
        int height = view.getVideoPicEntities().size();
        // The check on cum keeps the division below from running with zero columns.
        if (cum != 0) { //修复奔溃问题
            int size = cum + 1;

            height = height + 1;

            int itemHeight = (750 - size * 24) / cum + 24; //先计算每一个的底部
            params.put("height", itemHeight * (int) Math.ceil(height / (double) cum) + 24); //再计算上部
        }
        // Sent both globally and on the component, so listeners on either side get the same map.
        getInstance().fireGlobalEventCallback("datachange_callback", params);

        fireEvent("datachange_callback", params);
    }

    @Override
    public void onUpload(boolean hasComplte, List<VideoPicUploadEntity> videoPicUploadEntities) {
        // Reports whether the upload finished, together with the page id, the count and the entity
        // list passed in by the host view.
        Map<String, Object> params = new HashMap<>();
        params.put("is_complete", hasComplte);
        params.put("current_id", currentPageId);
        params.put("count", videoPicUploadEntities.size());
        params.put("media_list", videoPicUploadEntities);
        getInstance().fireGlobalEventCallback("upload_callback", params);
        fireEvent("upload_callback", params);
    }

    @WXComponentProp(name = "allowsize")
    public void setAllowedSize(int size) {
        // The host view is updated even when no builder exists; only the builder write depends on
        // it.
        if (bundle != null) {
            bundle.setLimit_size(size);
        }
        getHostView().setAllowedSize(size);
    }

    @WXComponentProp(name = "record_tip_guide")
    public void setRecord_tip_guide(String value) {
        if (bundle != null) {
            bundle.setRecord_tip_guide(value);
        }
        getHostView().setRecordTipGuide(value);
    }

    @WXComponentProp(name = "compress_level")
    public void setCompressLevel(int value) {
        if (bundle != null) {
            bundle.setCompress_level(value);
        }

    }


    @WXComponentProp(name = "current_page")
    public void setCurrentPage(int value) {
        // Stored before the builder check so events carry the page id even before the builder
        // exists.
        currentPageId = value;
        if (bundle != null) {
            bundle.setCurrentId(value);

        }
    }


    @WXComponentProp(name = "minrecordtime")
    public void setMinRecordTime(int value) {
        // Non-positive values, and calls made before the host view has a context, are ignored.
        if (bundle != null && value > 0 && context != null) {
            bundle.setMin_record_time(value);
        }
    }

    @WXComponentProp(name = "maxrecordtime")
    public void setMaxRecordTime(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setMax_record_time(value);
    }

    @WXComponentProp(name = "liststyle")
    public void setListStyle(int value) {
        // Requires a builder even though only the host view receives the value.
        if (bundle == null) {
            return;
        }
        getHostView().setListStyle(value);
    }

    @WXComponentProp(name = "maxfilebyte")
    public void setMaxFileByte(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setMax_file_byte(value);
    }

    @WXComponentProp(name = "hasvideo")
    public void setHasvideo(int value) {
        if (bundle == null) {
            return;
        }
        // For this and the other int flag props, only 1 means true; any other value means false.
        bundle.setHas_video(value == 1);
    }

    @WXComponentProp(name = "template_id")
    public void setTemplate_id(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setTemplate_id(value);
    }


    @WXComponentProp(name = "entrance")
    public void setEntrance(String entrance) {
        if (bundle == null) {
            return;
        }
        bundle.setEntrance(entrance);
    }


    @WXComponentProp(name = "has_pic")
    public void setHasPic(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setHas_pic(value == 1);
    }

    @WXComponentProp(name = "need_caption")
    public void setNeed_caption(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setNeed_caption(value == 1);
    }


    @WXComponentProp(name = "allowgallery")
    public void setAllowGallery(int allow) {
        if (bundle == null) {
            return;
        }
        bundle.setAllow_gallery(allow == 1);
    }

    @WXComponentProp(name = "fastDel")
    public void setFastDel(int value) {
        if (bundle == null) {
            return;
        }
        getHostView().setFast_del(value == 1);
    }

    @WXComponentProp(name = "hint")
    public void setHint(String hint) {
        if (bundle == null) {
            return;
        }
        // The host view gets the hint only when this reference differs from the one held by the
        // builder.
        if (hint != bundle.getHint()) {
            getHostView().setHint(hint);
        }
    }

    @WXComponentProp(name = "pagefrom")
    public void setPageFrom(String value) {
        if (bundle == null) {
            return;
        }
        bundle.setSource(value);
    }

    @WXComponentProp(name = "column")
    public void setColumn(int column) {
        // Saved before the builder check, so dataChange can compute a height whatever the builder
        // state.
        this.cum = column;
        if (bundle == null) {
            return;
        }
        getHostView().setNumColumns(column);
    }


    /**
     * Writes the same builder field as maxrecordtime, so whichever of the two props arrives last
     * wins.
     */
    @WXComponentProp(name = "recordtime")
    public void setRecordtime(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setMax_record_time(value);
    }

    @WXComponentProp(name = "bucket")
    public void setBucket(String value) {
        if (bundle == null) {
            return;
        }
        bundle.setBucket(value);
    }

    @WXComponentProp(name = "add_pic_url")
    public void setAdd_pic_url(String value) {
        if (bundle == null) {
            return;
        }
        bundle.setAdd_pic_img_url(value);
    }


    @WXComponentProp(name = "hint_margin")
    public void setHintMargin(int value) {
        if (bundle == null) {
            return;
        }
        getHostView().setHintMargin(value);
    }

    @WXComponentProp(name = "need_crop")
    public void setCrop(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setNeedCrop(value == 1);
    }


    @WXComponentProp(name = "aspecRadio")
    public void setAspecRadio(String aspecRadio) {
        if (bundle != null) {
            bundle.setAspecRadio(aspecRadio);
        }
        getHostView().setAspecRadio(aspecRadio);

    }


    /**
     * Defaults to false, so onLayout records native sizes but does not resize the Weex node until
     * the prop sets it to 1.
     */
    boolean measure_by_android;
    int oldWidth;
    int oldHeight;

    @WXComponentProp(name = "measure_by_android")
    public void setMeasure_by_android(int value) {
        if (measure_by_android != (value == 1 ? true : false)) {
            measure_by_android = value == 1 ? true : false;
        }
    }


    @WXComponentProp(name = "total_width")
    public void setWidth(int value) {
        // The value is a resource suffix, not a pixel count. For example, 200 looks up
        // R.dimen.px_200 and uses its pixel size. A missing resource or a non-positive size leaves
        // the width unchanged.
        if (bundle == null || value <= 0 || context == null) {
            return;
        }
        int widthResId = getResource("px_" + value);
        if (widthResId == 0) {
            return;
        }
        int width = context.getResources().getDimensionPixelSize(widthResId);
        if (width <= 0) {
            return;
        }
        getHostView().setViewWidth(width);
    }

    @WXComponentProp(name = "total_height")
    public void setHeight(int value) {
        // Follows the same rules as total_width, applied to the view height.
        if (bundle == null || value <= 0 || context == null) {
            return;
        }
        int heightResId = getResource("px_" + value);
        if (heightResId == 0) {
            return;
        }
        int height = context.getResources().getDimensionPixelSize(heightResId);
        if (height <= 0) {
            return;
        }
        getHostView().setViewHeight(height);
    }

    @WXComponentProp(name = "empty_photo_count")
    public void setEmptyPhotoCount(int value) {

        if (bundle == null) {
            return;
        }
        getHostView().setEmptyPhotoCount(value);

    }

    @WXComponentProp(name = "show_first_tab")
    public void setShow_first_tab(int value) {


        if (bundle == null) {
            return;
        }
        getHostView().setShowFirstTab(value == 1);

    }

    @WXComponentProp(name = "horizon_spacing")
    public void setHorizon_spacing(int value) {

        if (bundle == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // A non-positive value means no spacing, so no dimen lookup happens. An unresolved size
        // leaves the spacing unchanged.
        if (value > 0 && getResource("px_" + value) == 0) {
            return;
        }
        // The resource is resolved a second time here; a non-positive value gives 0 spacing.
        int horizonpacing = value > 0 ? context.getResources().getDimensionPixelSize(getResource("px_" + value)) : 0;
        getHostView().setHorizontalSpacing(horizonpacing);

    }

    @WXComponentProp(name = "vertical_spacing")
    public void setVertical_spacing(int value) {

        if (bundle == null) {
            return;
        }
        if (context == null) {
            return;
        }
        // Same rules as horizontal spacing, applied to the vertical gap.
        if (value > 0 && getResource("px_" + value) == 0) {
            return;
        }
        int verticalspacing = value > 0 ? context.getResources().getDimensionPixelSize(getResource("px_" + value)) : 0;
        getHostView().setVerticalSpacing(verticalspacing);

    }


    @WXComponentProp(name = "drag_enable")
    public void setDrag_enable(int value) {
        if (bundle == null) {
            return;
        }
        getHostView().setDragEnable(value == 1);
    }

    @WXComponentProp(name = "add_bgm")
    public void setAdd_bgm(int value) {
        if (bundle == null) {
            return;
        }
        getHostView().setAdd_bgm(value == 1);
    }

    @WXComponentProp(name = "un_upload")
    public void setUploadVideo(int value) {
        if (bundle == null) {
            return;
        }
        getHostView().setUploadVideo(value == 1);
    }

    @WXComponentProp(name = "template_text")
    public void setTemplateText(String value) {
        if (bundle == null) {
            return;
        }
        // Repeats the null check just done above; only the builder's template content changes.
        if (bundle != null)
            bundle.setTemplate_content(value);
    }

    @WXComponentProp(name = "item_style")
    public void setItemStyle(String value) {
        if (bundle == null) {
            return;
        }
        if (bundle != null) {
            getHostView().setItemStyle(value);

        }
    }

    /**
     * 直拍提示的文案
     */
    @WXComponentProp(name = "direct_shot_tip")
    public void setDirectShotTip(String value) {
        if (bundle == null) {
            return;
        }
        if (bundle != null) {
            bundle.setDirect_shot_tip(value);
        }
    }

    /**
     * 媒体的宽度
     */
    @WXComponentProp(name = "itemW")
    public void setItemWidth(int value) {
        // Unlike total_width, the resolved pixel size goes into the builder for each item, not
        // straight to the view.
        if (bundle == null || value <= 0 || context == null) {
            return;
        }
        if (getResource("px_" + value) == 0) {
            return;
        }
        int width = context.getResources().getDimensionPixelSize(getResource("px_" + value));
        bundle.setItemWidth(width);

    }


    /**
     * 媒体的高度
     */
    @WXComponentProp(name = "itemH")
    public void setItemHeight(int value) {
        // Same lookup as itemW; the result sets the height of each item in the builder.
        if (bundle == null || value <= 0 || context == null) {
            return;
        }
        if (getResource("px_" + value) == 0) {
            return;
        }
        int height = context.getResources().getDimensionPixelSize(getResource("px_" + value));
        bundle.setItemHeight(height);

    }

    @WXComponentProp(name = "showDuration")
    public void setShowDuration(int showDuration) {
        if (bundle == null) {
            return;
        }
        bundle.setShowDuration(showDuration);
    }

    /**
     * 是否显示上传效果
     */
    @WXComponentProp(name = "showUploadPreview")
    public void setShowUploadPreview(int value) {
        if (bundle == null) {
            return;
        }
        bundle.setShowUploadPreview(value);
    }


    @WXComponentProp(name = "weex_media_list")
    public void onRestoreInstanceState(JSONArray jmedia_list) {
        // The JSONArray is serialised and parsed back into entities. An empty array, or one that
        // parses to nothing, leaves the grid unchanged.
        if (jmedia_list == null || jmedia_list.isEmpty()) {
            return;
        }
        List<VideoPicUploadEntity> videoPicUploadEntityList = JSONObject.parseArray(jmedia_list.toJSONString(), VideoPicUploadEntity.class);
        if (videoPicUploadEntityList == null || videoPicUploadEntityList.isEmpty()) {
            return;
        }
        getHostView().onRestoreInstanceState(videoPicUploadEntityList);
    }

    /**
     * *  key：request_code   value：int  可选   requestCode
     * *  key：result_code   value：int  可选   resultCode
     * *  其余的键值对作为 Intent 的 extra 传递，并附加 restoreState = true
     *
     * @param params
     */
    @WXComponentProp(name = "activity_result")
    public void setActivityResult(Map<String, Object> params) {
        // A null or empty map is ignored, so no Intent is built.
        if (params == null) {
            return;
        }
        if (params.isEmpty()) {
            return;
        }
        int requestCode = 0;
        // The codes are removed from the caller's map so they do not become extras. They must be
        // Integer values for the casts, and each defaults to 0 when absent.
        Object requestCodeObject = params.remove("request_code");
        if (requestCodeObject != null) {
            requestCode = (int) requestCodeObject;
        }
        int resultCode = 0;
        Object resultCodeObject = params.remove("result_code");
        if (resultCodeObject != null) {
            resultCode = (int) resultCodeObject;
        }
        Intent intent = new Intent();
        // Each remaining entry becomes an extra by runtime type. A JSONArray is parsed into a
        // PhotoItem list. Types not listed here are skipped without notice.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                intent.putExtra(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                intent.putExtra(entry.getKey(), (int) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                intent.putExtra(entry.getKey(), (float) entry.getValue());
            } else if (entry.getValue() instanceof Long) {
                intent.putExtra(entry.getKey(), (long) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                intent.putExtra(entry.getKey(), (double) entry.getValue());
            } else if (entry.getValue() instanceof Short) {
                intent.putExtra(entry.getKey(), (short) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                intent.putExtra(entry.getKey(), (char) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                intent.putExtra(entry.getKey(), (boolean) entry.getValue());
            } else if (entry.getValue() instanceof JSONArray) {
                List<PhotoItem> photoItems = JSONObject.parseArray(((JSONArray) entry.getValue()).toJSONString(), PhotoItem.class);
                intent.putExtra(entry.getKey(), (Serializable) photoItems);
            }
        }
        // Marks the Intent as a replayed result before it reaches the host view through
        // onActivityResult.
        intent.putExtra("restoreState", true);
        onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 获取资源id
     */
    public int getResource(String name) {
        try {
            Field field = R.dimen.class.getField(name);
            return field.getInt(name);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXUploadMediaView");
            return 0;
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXUploadMediaView");
            return 0;
        }
    }

    @Override
    public void onActivityDestroy() {
        // The host view's receiver is unregistered before the framework teardown, and the
        // SavedPicPath list is cleared after it.
        if (view != null) {
            view.unRegisterReceiver();
        }
        super.onActivityDestroy();
        SavedPicPath.getInstance().removeList();
    }

    /**
     * Keeps the current top-left corner and sets bottom and right from the new native width and
     * height. The position is then copied into the component style.
     */
    public void updateSize(float width, float height) {
        GraphicPosition layoutPosition = getLayoutPosition();
        updateDemission(layoutPosition.getTop(), layoutPosition.getTop() + height, layoutPosition.getLeft(), layoutPosition.getLeft() + width, height, width);
        //将新的位置同步到样式
        Map<String, Object> viewOptions = new HashMap<>(4);
        viewOptions.put("top", layoutPosition.getTop());
        viewOptions.put("bottom", layoutPosition.getBottom());
        viewOptions.put("left", layoutPosition.getLeft());
        viewOptions.put("right", layoutPosition.getRight());
        updateStyle(viewOptions);
    }

    private void updateStyle(Map<String, Object> styles) {
        // Runs the style update on the render side. The bridge gets the layout width and height
        // unless both are 0.
        new GraphicActionUpdateStyle(getInstance(), getRef(), styles, getPadding(), getMargin(), getBorder(), false)
                .executeActionOnRender();
        if (getLayoutWidth() != 0 || getLayoutHeight() != 0) {
            WXBridgeManager.getInstance().setStyleWidth(getInstanceId(), getRef(), getLayoutWidth());
            WXBridgeManager.getInstance().setStyleHeight(getInstanceId(), getRef(), getLayoutHeight());
        }
    }

    @Override
    public void selectSize(int value) {
        // Relays the size reported by the host view's selection callback as select_pic_callback.
        Map<String, Object> params = new HashMap<>();
        params.put("size", value);
        getInstance().fireGlobalEventCallback("select_pic_callback", params);
        fireEvent("select_pic_callback", params);
    }

    @JSMethod()
    public void startPick() {
        // Does nothing until the host view exists.
        if (view != null) {
            view.startPick();
        }
    }

    @JSMethod()
    public void clear() {
        if (view != null) {
            // After clearing the grid, an upload_callback is fired with only an empty media_list.
            // Listeners therefore get no is_complete, count or current_id keys in this case.
            view.clearPicGridView(true);

            Map<String, Object> params = new HashMap<>();
            params.put("media_list", new ArrayList<>());
            getInstance().fireGlobalEventCallback("upload_callback", params);
            fireEvent("upload_callback", params);
        }
    }

    /**
     * Called after setProperty re-runs initView, so the data change and selection callbacks keep
     * reaching this component.
     */
    private void initListener() {
        getHostView().setDataChangeListener(this);
        getHostView().setSelectPicListener(this);

    }

    @JSMethod
    public void addVideo(String access_url, String local_path, int media_type,
                         int thumbnail_height, int thumbnail_width, long create_time_stap,
                         long duration, String item_status, String small_img_url,
                         String video_attrs) {
        // Makes sure a builder exists, but the video details go only to the host view's
        // addPreVideo and are dropped when there is no view.
        if (bundle == null) {
            bundle = new UpLoadMediaView.Builder();
        }
        if (view != null) {
            view.addPreVideo(access_url, local_path, media_type, thumbnail_height, thumbnail_width, create_time_stap, duration, item_status, small_img_url, video_attrs);
        }
    }

    @JSMethod
    public void uploadVideo(String access_url, String local_path, int media_type,
                            int thumbnail_height, int thumbnail_width, long create_time_stap,
                            long duration, String item_status, String small_img_url,
                            String video_attrs) {
        // Same guards as addVideo, but hands the details to addVideoUpload.
        if (bundle == null) {
            bundle = new UpLoadMediaView.Builder();
        }
        if (view != null) {
            view.addVideoUpload(access_url, local_path, media_type, thumbnail_height, thumbnail_width, create_time_stap, duration, item_status, small_img_url, video_attrs);
        }
    }

    @JSMethod
    public void setVideo(String access_url, String local_path, int media_type,
                         int thumbnail_height, int thumbnail_width, long create_time_stap,
                         long duration, String item_status, String small_img_url,
                         String video_attrs) {
        // Same guards again; here the details go to the host view's setVideoPicEntities overload.
        if (bundle == null) {
            bundle = new UpLoadMediaView.Builder();
        }
        if (view != null) {
            view.setVideoPicEntities(access_url, local_path, media_type, thumbnail_height, thumbnail_width, create_time_stap, duration, item_status, small_img_url, video_attrs);
        }

    }
}
