/*
 * Builds a row or column of tag views from a list of (group id, type id) pairs. setUpView clears
 * the container and sends each pair by group id to addTag, addOutlinedTag or addIconTag. Each of
 * these looks up a YmtTagEntity through YmtTagsConfigManager and appends an image view or a styled
 * text view to tagContainer. Every addTag and addIconTag call sets the container orientation, so
 * the last such call decides it for all tags. A null or empty list hides the whole view, and
 * failed lookups are logged and the tag is skipped or the view hidden.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.TagGroupTypeId;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 用于展示多种标签
 */
public class MultipleTagView extends LinearLayout {
    /**
     * Robust patch hook shared by every instance; PatchProxy checks it at the top of each method
     * here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SHOW_TYPE_SMALL_ICON_ONLY = 1; //使用小icon来展示(每个icon大小是30px*30px)
    public static final int SHOW_TYPE_BIG_ICON_ONLY = 2; //使用大icon来展示
    public static final int SHOW_TYPE_BIG_ICON_WITH_DESC = 3; //使用大icon来展示, 并且添加描述文字
    /**
     * setUpView passes this for group 2; addTag draws it exactly like SHOW_TYPE_SMALL_ICON_ONLY,
     * but createDrawableView picks the second drawable of each pair for it.
     */
    public static final int SHOW_TYPE_SMALL_ICON_ONLY_PRIVILEGE = 4;

    /**
     * Keys that createDrawableView maps straight to fixed drawables, whatever the show type.
     */
    private static final int ICON_TYPE_51 = 51;
    private static final int ICON_TYPE_52 = 52;
    private static final int ICON_TYPE_53 = 53;
    private static final int ICON_TYPE_54 = 54;

    /**
     * Group ids read from TagGroupTypeId.group_id in setUpView, which draws group 2 with
     * SHOW_TYPE_SMALL_ICON_ONLY_PRIVILEGE and group 3 as outlined text, not with the big-icon show
     * types.
     */
    private static final int GROUP_SMALL_ICON = 1;  //小图标
    private static final int GROUP_BIG_ICON_ONLY = 2;  //大图标
    private static final int GROUP_BIG_ICON_WITH_DESC = 3;  // 带着desc的多行大图标
    /**
     * Built once in initView and used only by createIconView: caches in memory and on disk,
     * decodes to RGB_565 and scales exactly to the view size.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Child of the inflated layout that receives every tag view; setUpView clears it so repeated
     * calls do not stack tags.
     */
    private LinearLayout tagContainer;
    private Context context;
    /**
     * Assigned only in setUpView; addTag reads it, while addIconTag and addOutlinedTag fetch the
     * singleton themselves, so addTag must run only after setUpView has set it.
     */
    private YmtTagsConfigManager tagsConfigManager;

    public MultipleTagView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Used when the view is inflated from XML.
     */
    public MultipleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates view_multiple_tag into this view, builds the image options and finds tag_container;
     * both constructors call it, so every field but tagsConfigManager is ready before setUpView.
     */
    private void initView() {
        // When a Robust patch handles this call, isSupported is true and the body is skipped; the
        // same guard opens every method in both files, and methods with a result return the
        // patch's result instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_multiple_tag, this);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
    }

    /**
     * Rebuilds the tags in list order; group_id picks the builder and type_id is the tag key. For
     * example (1, 7) goes to addTag with SHOW_TYPE_SMALL_ICON_ONLY, (2, 7) to addTag with the
     * privilege type, (3, 7) to addOutlinedTag, (4, 7) to addIconTag, and (5, 7) is skipped.
     */
    public void setUpView(ArrayList<TagGroupTypeId> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 9211, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE takes the view out of layout; tags from an earlier call stay in the container but
        // are not seen.
        if (tags == null || tags.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // Made visible first because an earlier call or a failed tag may have left it GONE or
        // INVISIBLE; a tag that fails below can still set INVISIBLE again.
        setVisibility(VISIBLE);
        tagContainer.removeAllViews();
        // Must be set before the loop, since addTag reads this field.
        tagsConfigManager = YmtTagsConfigManager.getInstance();

        for (int i = 0; i < tags.size(); i++) {
            TagGroupTypeId groupTypeId = tags.get(i);
            switch (groupTypeId.group_id) {
                case GROUP_SMALL_ICON: {
                    addTag(groupTypeId.group_id, groupTypeId.type_id, SHOW_TYPE_SMALL_ICON_ONLY);
                }
                break;
                case GROUP_BIG_ICON_ONLY: {
                    addTag(groupTypeId.group_id, groupTypeId.type_id, SHOW_TYPE_SMALL_ICON_ONLY_PRIVILEGE);
                }
                break;
                case GROUP_BIG_ICON_WITH_DESC: {
                    addOutlinedTag(groupTypeId.group_id, groupTypeId.type_id);
                }
                break;
                // Group 4 has no named constant; it is drawn as a plain remote icon.
                case 4: {
                    addIconTag(groupTypeId.group_id, groupTypeId.type_id);
                }
                break;
                // Unknown group ids add nothing, so a list of only unknown groups leaves the view
                // visible but empty.
                default:
                    break;
            }
        }
    }

    /**
     * 展示纯图标的标签
     *
     * @param type   分类type
     * @param tagKey 标签key(必须传)
     */
    private void addIconTag(int type, int tagKey) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(tagKey)}, this, changeQuickRedirect, false, 9212, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forces a horizontal row, overriding the orientation any earlier tag set.
        tagContainer.setOrientation(LinearLayout.HORIZONTAL);

        YmtTagEntity ymtTag = null;
        try {
            ymtTag = YmtTagsConfigManager.getInstance().getYmtTagById(type, tagKey);
            // An unknown tag adds nothing and leaves visibility as it is.
            if (ymtTag == null) {
                return;
            }

            ImageView imageView = new ImageView(getContext());
            // The icon is loaded by ImageLoadManager rather than with imageOptions, and
            // WRAP_CONTENT below lets it keep its natural size.
            ImageLoadManager.loadImage(getContext(), ymtTag.icon, imageView);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Right margin is px_6, or 12 pixels when resources are null; most small tags use the
            // same rule.
            layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
            imageView.setLayoutParams(layoutParams);
            tagContainer.addView(imageView);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
            // Any failure here hides the whole view with INVISIBLE, so it keeps its space and
            // hides tags already added too.
            setVisibility(INVISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * 按展示类型添加标签
     *
     * @param type     分类type
     * @param tagKey   标签key
     * @param showType 展示类型
     */
    private void addTag(int type, int tagKey, int showType) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(tagKey), new Integer(showType)}, this, changeQuickRedirect, false, 9213, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both small-icon show types take this branch and look the tag up by the caller's group
        // and key.
        if (showType == SHOW_TYPE_SMALL_ICON_ONLY || showType == SHOW_TYPE_SMALL_ICON_ONLY_PRIVILEGE) {
            tagContainer.setOrientation(LinearLayout.HORIZONTAL);
            try {
                YmtTagEntity ymtTag;
                if (showType == SHOW_TYPE_SMALL_ICON_ONLY_PRIVILEGE) {
                    ymtTag = tagsConfigManager.getYmtTagById(type, tagKey);
                } else {
                    ymtTag = tagsConfigManager.getYmtTagById(type, tagKey);
                }
                // A missing tag adds nothing.
                if (ymtTag != null) {
                    // A non-empty icon URL wins; otherwise a text tag is built from the short
                    // name, or from a local drawable when there is no short name.
                    if (TextUtils.isEmpty(ymtTag.icon) == false) {
                        ImageView imageView = createIconView(ymtTag);
                        if (imageView != null) {
                            // Reuses the 30 px square params from createIconView and only adds the
                            // right margin, so the icon keeps its fixed size.
                            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                            layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
                            imageView.setLayoutParams(layoutParams);
                            tagContainer.addView(imageView);
                        }
                    } else {
                        TextView textView = null;
                        if (ymtTag.name_short != null && ymtTag.name_short.length() > 0) {
                            textView = createShortNameView(ymtTag);
                        } else {
                            // tagKey, not the group, is passed as createDrawableView's tagType, so
                            // the drawable follows the key: key 51 gives ymt_tag_ic_51, and key 1
                            // gives dhz under SHOW_TYPE_SMALL_ICON_ONLY or bhz under the privilege
                            // type.
                            textView = createDrawableView(tagKey, showType);
                        }

                        if (textView != null) {
                            // These new WRAP_CONTENT params replace any set in the create helpers,
                            // including the 30 px height from createShortNameView and the margin
                            // from createDrawableView.
                            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
                            textView.setLayoutParams(layoutParams);
                            tagContainer.addView(textView);
                        }
                    }
                }
            } catch (Exception e) {
                // Failures here are only logged; unlike addIconTag, the view stays visible.
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
                e.printStackTrace();
            }
        } else if (showType == SHOW_TYPE_BIG_ICON_ONLY) {
            tagContainer.setOrientation(LinearLayout.HORIZONTAL);

            try {
                // Ignores type and looks tagKey up under YMT_TAG_TYPE_USER_CERT.
                YmtTagEntity ymtTag = tagsConfigManager.getYmtTagById(YmtTagsConfigManager.YMT_TAG_TYPE_USER_CERT, tagKey);

                TextView textView = null;
                // Only a tag with a non-empty full name is shown.
                if (ymtTag != null && !TextUtils.isEmpty(ymtTag.getNameFull())) {
                    textView = createFullNameView(ymtTag);
                }

                if (textView != null) {
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Wider gap than the small tags: px_12, or 24 when resources are null; this
                    // replaces the px_24 margin set in createFullNameView.
                    layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_12) : 24;
                    textView.setLayoutParams(layoutParams);
                    tagContainer.addView(textView);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
                e.printStackTrace();
            }
        } else {
            // Every other show type, including SHOW_TYPE_BIG_ICON_WITH_DESC, stacks one row per
            // tag vertically.
            tagContainer.setOrientation(LinearLayout.VERTICAL);
            try {
                YmtTagEntity ymtTag = tagsConfigManager.getYmtTagById(YmtTagsConfigManager.YMT_TAG_TYPE_USER_CERT, tagKey);

                // Each tag gets its own horizontal row: full-name badge, then an optional
                // description, centered vertically.
                LinearLayout layout = new LinearLayout(context);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(layoutParams);
                layout.setOrientation(HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);

                TextView nameTextView = null;
                if (ymtTag != null && !TextUtils.isEmpty(ymtTag.getNameFull())) {
                    nameTextView = createFullNameView(ymtTag);
                }

                // The row is added only if the badge was built, so a tag without a full name
                // leaves no row.
                if (nameTextView != null) {
                    layout.addView(nameTextView);

                    TextView descTextView = new TextView(context);
                    // The description is added only when non-empty; otherwise the row shows just
                    // the badge.
                    if (!TextUtils.isEmpty(ymtTag.desc)) {
                        descTextView.setText(ymtTag.desc);
                        descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_28));
                        descTextView.setTextColor(context.getResources() != null ? context.getResources().getColor(R.color.text_normal) : Color.GRAY);
                        layout.addView(descTextView);
                    }

                    // The same params object was set on the row at creation; the bottom margin
                    // spaces stacked rows, and it is set again so the row lays out with it.
                    layoutParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.px_18);
                    layout.setLayoutParams(layoutParams);
                    tagContainer.addView(layout);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a 30 px square, center-cropped ImageView and starts an async load; the view is
     * returned at once and joins the row before the image arrives.
     */
    private ImageView createIconView(YmtTagEntity ymtTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTag}, this, changeQuickRedirect, false, 9214, new Class[]{YmtTagEntity.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.px_30), getResources().getDimensionPixelSize(R.dimen.px_30));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Passes px_30 as both width and height to PicUtil.PicUrlParse, and its result is the URL
        // that gets loaded.
        int maxImgWidth = context.getResources().getDimensionPixelSize(R.dimen.px_30);
        String imageUrl = PicUtil.PicUrlParse(ymtTag.icon, maxImgWidth, maxImgWidth);
        // The listener hides the view when loading starts and shows it only on completion, so a
        // cancelled or failed load leaves no empty gap in the row.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, imageOptions, new SimpleImageLoadingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 9220, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, changeQuickRedirect, false, 9221, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the icon once loading completes.
                view.setVisibility(View.VISIBLE);
                if (view instanceof ImageView) {
                } else {
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 9222, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (view != null) {
                    view.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (PatchProxy.proxy(new Object[]{imageUri, view}, this, changeQuickRedirect, false, 9223, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hidden until onLoadingComplete makes it visible again.
                if (view != null) {
                    view.setVisibility(GONE);
                }
                super.onLoadingStarted(imageUri, view);
            }
        });
        return imageView;
    }

    /**
     * Builds a pill label from name_short: 30 px high, px_22 text, centered, text color from
     * ymtTag.color and fill from ymtTag.bg.
     */
    private TextView createShortNameView(YmtTagEntity ymtTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTag}, this, changeQuickRedirect, false, 9215, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.px_30));
        textView.setLayoutParams(layoutParams);

        textView.setText(ymtTag.name_short);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_22));
        // White is the default; an empty color keeps it, and an unparseable one is logged and also
        // keeps it.
        int textColor = Color.WHITE;
        try {
            if (!TextUtils.isEmpty(ymtTag.color)) {
                textColor = Color.parseColor(ymtTag.color);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
        }
        textView.setTextColor(textColor);
        textView.setBackgroundResource(R.drawable.tag_pop_shape);
        textView.setGravity(Gravity.CENTER);
        // Assumes tag_pop_shape inflates to a GradientDrawable. The fill is set on a mutated copy.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        // An empty or malformed bg makes parseColor throw; the exception reaches addTag's catch
        // and this tag is not added.
        drawable.setColor(Color.parseColor(ymtTag.bg));
        return textView;
    }

    /**
     * Builds the larger badge: full name at px_28 text, px_20 side and px_2 top and bottom
     * padding, at least 50 dp wide, with the same color and bg handling as createShortNameView.
     */
    private TextView createFullNameView(YmtTagEntity ymtTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTag}, this, changeQuickRedirect, false, 9216, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        textView.setText(ymtTag.getNameFull());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_28));
        int textColor = Color.WHITE;
        try {
            if (!TextUtils.isEmpty(ymtTag.color)) {
                textColor = Color.parseColor(ymtTag.color);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
        }
        textView.setTextColor(textColor);

        textView.setBackgroundResource(R.drawable.tag_pop_shape);
        textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.px_20),
                context.getResources().getDimensionPixelSize(R.dimen.px_2),
                context.getResources().getDimensionPixelSize(R.dimen.px_20),
                context.getResources().getDimensionPixelSize(R.dimen.px_2));
        textView.setMinWidth(DisplayUtil.dpToPx(50.0F));
        textView.setGravity(Gravity.CENTER);
        // mutate gives this view its own copy of the shape, so the fill does not change other
        // views that use tag_pop_shape.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        drawable.setColor(Color.parseColor(ymtTag.bg));

        // The SHOW_TYPE_BIG_ICON_ONLY caller replaces these params; inside the description row
        // they are kept and space the badge from the text.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.px_24);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Turns a key and show type into a local drawable shown as the left compound drawable of a
     * TextView with no text; returns null when nothing matches, and addTag then adds nothing.
     */
    private TextView createDrawableView(int tagType, int showType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tagType), new Integer(showType)}, this, changeQuickRedirect, false, 9217, new Class[]{Integer.TYPE, Integer.TYPE}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);

        int drawableId = 0;
        // Keys 1 to 3 choose one of two drawables by show type, and keys 51 to 54 ignore it; for
        // example key 2 with SHOW_TYPE_SMALL_ICON_ONLY gives dss, and any other show type gives
        // bss.
        switch (tagType) {
            case GROUP_BIG_ICON_WITH_DESC:
                drawableId = showType == SHOW_TYPE_BIG_ICON_WITH_DESC ? R.drawable.dhs : R.drawable.bhs;
                break;
            case GROUP_BIG_ICON_ONLY:
                drawableId = showType == SHOW_TYPE_SMALL_ICON_ONLY ? R.drawable.dss : R.drawable.bss;
                break;
            case GROUP_SMALL_ICON:
                drawableId = showType == SHOW_TYPE_SMALL_ICON_ONLY ? R.drawable.dhz : R.drawable.bhz;
                break;
            case ICON_TYPE_51:
                drawableId = R.drawable.ymt_tag_ic_51;
                break;
            case ICON_TYPE_52:
                drawableId = R.drawable.ymt_tag_ic_52;
                break;
            case ICON_TYPE_53:
                drawableId = R.drawable.ymt_tag_ic_53;
                break;
            case ICON_TYPE_54:
                drawableId = R.drawable.ymt_tag_ic_54;
                break;
        }

        // Resource ids are positive, so 0 means no case matched.
        if (drawableId > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

            if (showType != SHOW_TYPE_SMALL_ICON_ONLY) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.px_24);
                textView.setLayoutParams(layoutParams);
            }

            return textView;
        }
        return null;
    }


    /**
     * 添加描边样式的文字标签
     *
     * @param type   分类type
     * @param tagKey 标签key
     */
    private void addOutlinedTag(int type, int tagKey) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(tagKey)}, this, changeQuickRedirect, false, 9218, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Fetches the singleton directly, so this does not depend on tagsConfigManager being
            // set.
            YmtTagEntity ymtTag = YmtTagsConfigManager.getInstance().getYmtTagById(type, tagKey);
            // An unknown tag adds nothing and keeps visibility.
            if (ymtTag == null) {
                return;
            }
            // Sets no container orientation, so the one left by an earlier tag or by the layout
            // stays.
            TextView textView = createOutlinedView(ymtTag);
            if (textView != null) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
                textView.setLayoutParams(layoutParams);
                tagContainer.addView(textView);
            } else {
                // Hides the whole view with INVISIBLE, keeping its space, including tags already
                // added.
                setVisibility(INVISIBLE);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
            setVisibility(INVISIBLE);
            e.printStackTrace();
        }
    }


    /**
     * Builds a 30 px high outlined label from the full name; text color comes from color and the
     * stroke color from bg, each green when empty or unparseable.
     */
    private TextView createOutlinedView(YmtTagEntity ymtTag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTag}, this, changeQuickRedirect, false, 9219, new Class[]{YmtTagEntity.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.px_30));
        textView.setLayoutParams(layoutParams);

        textView.setText(ymtTag.getNameFull());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_22));

        int textColor = Color.GREEN;
        try {
            if (!TextUtils.isEmpty(ymtTag.color)) {
                textColor = Color.parseColor(ymtTag.color);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
        }
        textView.setTextColor(textColor);

        textView.setBackgroundResource(R.drawable.outlined_tag);
        textView.setGravity(Gravity.CENTER);

        // mutate keeps the stroke change on this view's own copy of outlined_tag.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
        int color = Color.GREEN;
        try {
            if (!TextUtils.isEmpty(ymtTag.bg)) {
                color = Color.parseColor(ymtTag.bg);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/MultipleTagView");
        }
        // Only the stroke is colored here; the fill stays as outlined_tag defines it.
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.px_1), color);
        return textView;
    }
}
