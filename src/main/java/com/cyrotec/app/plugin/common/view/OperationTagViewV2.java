/*
 * Renders a horizontal row of tags, each either a text label or a remote image, inside a container
 * inflated from view_tags_container_v2. setTagInfo walks the list in order and builds each tag
 * with createTextTag or createImageTag. It keeps a running width so it can stop once the optional
 * maxPicWidth budget is exceeded. Image sizes come from px_<n> dimension resources, looked up by
 * name through getResource. setTagMargin and setMaxPicWidth only set fields that are read while
 * tags are built, so they must be called before setTagInfo to take effect.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.TagViewEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.util.List;

/**
 * @Description 运营标签view
 */
public class OperationTagViewV2 extends LinearLayout {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row that receives the tag views; it is set in initView, so setTagInfo relies on the
     * constructor having run first.
     */
    private LinearLayout tagContainer;
    private Context context;
    /**
     * -1 means no custom image margin, and createImageTag then uses the px_6 dimension; any other
     * value, including 0, becomes the right margin of non-last image tags.
     */
    private int tagMargin = -1;
    /**
     * Width budget for the whole row in pixels; only values above 0 enable it, so the default -1
     * or a 0 means no limit.
     */
    private int maxPicWidth = -1;

    public OperationTagViewV2(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public OperationTagViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9278, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as root, so ll_tag_container must exist in that layout or
        // tagContainer is null and setTagInfo fails on removeAllViews.
        LayoutInflater.from(context).inflate(R.layout.view_tags_container_v2, this);
        tagContainer = (LinearLayout) findViewById(R.id.ll_tag_container);
    }

    /**
     * Accepts a list of any element type but casts each element to TagViewEntity; an element of
     * another type throws ClassCastException inside the loop's try, is logged, and hides the view.
     */
    public <T> void setTagInfo(List<T> tagInfo) {
        if (PatchProxy.proxy(new Object[]{tagInfo}, this, changeQuickRedirect, false, 9279, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty hides the view with INVISIBLE, which keeps its layout space, and returns
        // without removing the tags from an earlier call.
        if(tagInfo == null || tagInfo.size() <= 0){
            setVisibility(INVISIBLE);// 隐藏自身
            return;
        }
        setVisibility(VISIBLE);
        // Old tags are removed first, so repeated calls replace the row rather than append to it.
        tagContainer.removeAllViews();
        tagContainer.setOrientation(HORIZONTAL);
        // Running width of all tags so far, each counted with one px_6 gap, the last one included.
        // Example with maxPicWidth 200 and a gap of 10: text tags measuring 80 and 90 bring it to
        // 90 and then 190; a following image of width 40 makes 240, so the method returns with two
        // tags shown.
        int picWidth = 0;
        for (int i = 0; i < tagInfo.size(); i++) {
            try {
                TagViewEntity tagViewEntity = (TagViewEntity) tagInfo.get(i);
                // A non-empty text makes this a text tag; url is only looked at when text is
                // empty.
                if (tagViewEntity.text != null && !TextUtils.isEmpty(tagViewEntity.text)) {
                    TextView textView;
                    // Only the item at the end of the list counts as last, which drops its right
                    // margin.
                    if (i != tagInfo.size() - 1) {
                        textView = createTextTag(tagViewEntity, false);
                    } else {
                        textView = createTextTag(tagViewEntity, true);

                    }
                    // Text width is measured with the TextView's own paint and text size; the
                    // compound += narrows the float sum back to int.
                    picWidth += textView.getPaint().measureText(textView.getText().toString()) + context.getResources().getDimensionPixelSize(R.dimen.px_6);
                    // Returning here skips every later item and also the empty-container check at
                    // the end, so the view stays VISIBLE even when nothing was added.
                    if(maxPicWidth > 0 && picWidth > maxPicWidth){
                        return;
                    }else if (textView != null) {
                        tagContainer.addView(textView);
                    } else {
                        setVisibility(INVISIBLE);
                    }
                } else {
                    if (context != null) {
                        // Image width is counted from its px_<width> dimension before the url is
                        // checked, so an item without a url still uses up budget.
                        picWidth += context.getResources().getDimensionPixelSize(getResource("px_" + tagViewEntity.width)) + context.getResources().getDimensionPixelSize(R.dimen.px_6);
                        if(maxPicWidth > 0 && picWidth > maxPicWidth){
                            return;
                        }
                    }
                    if (tagViewEntity.url != null && !TextUtils.isEmpty(tagViewEntity.url)) {
                        ImageView imageView;
                        if (i != tagInfo.size() - 1) {
                            imageView = createImageTag(tagViewEntity, false);
                        } else {
                            imageView = createImageTag(tagViewEntity, true);
                        }
                        if (imageView != null) {
                            tagContainer.addView(imageView);
                        } else {
                            setVisibility(INVISIBLE);
                        }
                    }
                }

            } catch (Exception e) {
                // An exception in one item is logged and hides the view while the loop goes on;
                // nothing sets VISIBLE again, so later tags are added to a hidden row.
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagViewV2");
                setVisibility(INVISIBLE);
                e.printStackTrace();
            }
        }
        // Hides the row when every item was skipped, for example when all had neither text nor
        // url.
        if(tagContainer.getChildCount() == 0){
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Builds a wrap-content text tag at the px_22 text size. A color string that Color.parseColor
     * rejects is logged and leaves the TextView's default color, while a null or empty one gets
     * the fixed fallback color int.
     */
    private TextView createTextTag(TagViewEntity tagViewEntity, Boolean isLast) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagViewEntity, isLast}, this, changeQuickRedirect, false, 9280, new Class[]{TagViewEntity.class, Boolean.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        textView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_22));
        if (tagViewEntity.color != null && !TextUtils.isEmpty(tagViewEntity.color)) {
            try {
            textView.setTextColor(Color.parseColor(tagViewEntity.color));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagViewV2");
                e.printStackTrace();
            }
        } else {
            textView.setTextColor(0xFFFF4F01);
        }

        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only non-last tags get the px_6 right margin, although setTagInfo counts that gap for
        // every tag.
        if (!isLast) {
            if (context != null && context.getResources() != null) {
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.px_6);
            }
        }
        textView.setLayoutParams(layoutParams);
        if (tagViewEntity.text != null && !TextUtils.isEmpty(tagViewEntity.text)) {
            textView.setText(tagViewEntity.text);
        }
        return textView;
    }

    /**
     * Sizes the image from its px_<width> and px_<height> dimensions and stretches the loaded
     * bitmap to exactly that box with FIT_XY; the same size is passed to ImageLoadManager as the
     * target.
     */
    private ImageView createImageTag(TagViewEntity tagViewEntity, Boolean isLast) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagViewEntity, isLast}, this, changeQuickRedirect, false, 9281, new Class[]{TagViewEntity.class, Boolean.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(context);
        int imageWidth = getResources().getDimensionPixelSize(getResource("px_" + tagViewEntity.width));
        int imageHeight = getResources().getDimensionPixelSize(getResource("px_" + tagViewEntity.height));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        if (!isLast) {
            if (context != null) {
                // -1 falls back to px_6; a custom tagMargin is used only when resources are
                // available, and 12 is used otherwise in either branch.
                if (tagMargin == -1) {
                    layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
                } else {
                    layoutParams.rightMargin = context.getResources() != null ? tagMargin : 12;
                }
            }
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (tagViewEntity.url != null && !TextUtils.isEmpty(tagViewEntity.url)) {
            ImageLoadManager.loadImageSkipMemory(context, tagViewEntity.url, imageView, 0, 0, imageWidth, imageHeight);
        }
        return imageView;
    }


    /**
     * Finds the R.dimen field with exactly this name by reflection and returns its int id; getInt
     * ignores its argument because the field is static. A missing or inaccessible field is logged
     * and yields 0, which is not a valid resource id.
     */
    public int getResource(String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fieldName}, this, changeQuickRedirect, false, 9282, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return R.dimen.class.getField(fieldName).getInt(fieldName);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagViewV2");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagViewV2");
        }
        return 0;
    }

    //设置tag图片右边距
    public void setTagMargin(int tagMargin) {
        // Read only while image tags are built, so it affects the next setTagInfo call, not tags
        // already shown.
        this.tagMargin = tagMargin;
    }
    //设置图片允许的最大宽度，超过则不显示该图片
    public void setMaxPicWidth(int maxPicWidth) {
        // Checked only inside setTagInfo; a value of 0 or less turns the limit off.
        this.maxPicWidth = maxPicWidth;
    }
}
