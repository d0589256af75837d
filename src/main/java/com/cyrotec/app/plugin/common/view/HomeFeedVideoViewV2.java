/*
 * Renders one video card in the home feed from a supply-list entity and routes taps and long
 * presses on it. setUpView stores the entity, listener, source and target URL, then bindEntity
 * loads the cover image. bindEntity shows exactly one of three title layouts, chosen by
 * title_type, and sizes its text by character count. It also fills the play count and two optional
 * tag images, whose sizes are looked up by name in the dimension resources through getResource. A
 * tap opens target_url, adding the cover's preview URL when there is one, and a long press shows a
 * removal mask for the bound entity. Every method first asks PatchProxy whether a replacement body
 * is installed for its numeric id and, if so, returns that result instead of running its own code.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.ImageUrlEntity;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.listener.ItemRemoveListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ItemLongClickMaskHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.net.URLDecoder;

/**
 * 首页视频资讯项
 */
public class HomeFeedVideoViewV2 extends LinearLayout implements View.OnClickListener {

    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; the per-method numbers
     * (8793 to 8800) identify which method is being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view that receives both the click and long-click listeners, so taps elsewhere on the
     * card do nothing here.
     */
    private View clickArea;
    private RoundCornerImageView coverImage;
    /**
     * Handed the entity in setUpView and used as the anchor for the long-press mask.
     */
    private AdvertFrameLayout advertFrame;
    private ImageView functionTagImage;
    private TextView titleTextTypeOne;
    private TextView dateTextTypeOne;
    private TextView introTextTypeOne;
    private TextView titleTextTypeTwo;
    private TextView introTextTypeTwo;
    private TextView dateTextTypeTwo;
    private LinearLayout showCountLayout;
    private LinearLayout layoutTypeThree;
    private LinearLayout layoutTypeOne;
    private LinearLayout layoutTypeTwo;
    /**
     * Entity from the last non-null or null setUpView call; the long-press mask needs both this
     * and removeListener.
     */
    private SupplyItemInSupplyListEntity currentEntity;
    private ItemRemoveListener removeListener;
    private ImageUrlEntity videoInfo;
    /**
     * Copied from entity.target_url in setUpView; null disables the click navigation in onClick.
     */
    private String targetUrl;
    /**
     * Stored only to be sent with the click tracking event.
     */
    private String source;
    private TextView showCount;
    private TextView releaseTime;//发布时间
    private ImageView functionTagTwoImage;//标签2
    private View titleBackgroundTypeOne;
    private StrokeTextView strokeTitle;
    private StrokeTextView strokeDate;
    private StrokeTextView strokeIntro;
    /**
     * Preview image URL in the form returned by PicUtil.PicUrlParseWebP; reset to null on each
     * bind with video so a card without a preview never reuses the previous card's URL.
     */
    private String preUrl;

    /**
     * Cover size in pixels, read once in initView and passed to PicUtil.PicUrlParse so the cover
     * is requested at the card's display size.
     */
    private int coverWidth;
    private int coverHeight;
    /**
     * Width one title line may take; measured text width divided by this gives the line count.
     */
    private int textWidth;
    /**
     * Height added per title line when sizing the type-one title background.
     */
    private int lineHeight;
    /**
     * Title line count from the latest bind, from 0 up to a cap of 3; the type-one branch uses it
     * to size the title background.
     */
    private double lineCount;
    /**
     * Pixel offsets that adjust the type-one title background height by title length.
     */
    private int px12;
    private int px4;

    /**
     * Code-only constructor; inflation and view lookup happen in initView, as in the XML
     * constructor.
     */
    public HomeFeedVideoViewV2(Context context) {
        super(context);
        initView();
    }

    /**
     * Constructor used when the view is inflated from XML; attrs go to LinearLayout and then the
     * same initView runs.
     */
    public HomeFeedVideoViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates the card layout, caches every child view and the pixel sizes used during binding,
     * and attaches the click handlers; it must run before any setUpView call because bindEntity
     * dereferences these fields.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8793, new Class[0], Void.TYPE).isSupported)
            return;
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // findViewById calls below search this card's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_feed_video_view_v2, this);
        coverImage = findViewById(R.id.image_cover);
        clickArea = findViewById(R.id.click_area);
        advertFrame = findViewById(R.id.advertFrameLayout);
        releaseTime = findViewById(R.id.press_time_tv);
        functionTagTwoImage = findViewById(R.id.iv_top_left);
        functionTagImage = findViewById(R.id.iv_bottom_left);
        showCount = findViewById(R.id.tv_show_count);

        titleTextTypeTwo = findViewById(R.id.tv_title_type_two);
        dateTextTypeTwo = findViewById(R.id.tv_date_type_two);
        introTextTypeTwo = findViewById(R.id.tv_intro_type_two);
        layoutTypeTwo = findViewById(R.id.layout_type_two);
        showCountLayout = findViewById(R.id.rl_bottom_left);

        strokeTitle = findViewById(R.id.tv_title_type_three);
        strokeDate = findViewById(R.id.tv_date_type_three);
        strokeIntro = findViewById(R.id.tv_intro_type_three);
        layoutTypeThree = findViewById(R.id.layout_type_three);

        titleTextTypeOne = findViewById(R.id.tv_title_type_one);
        dateTextTypeOne = findViewById(R.id.tv_date_type_one);
        introTextTypeOne = findViewById(R.id.tv_intro_type_one);
        layoutTypeOne = findViewById(R.id.layout_type_one);
        titleBackgroundTypeOne = findViewById(R.id.title_bg);

        // Dimension resources resolve to density-dependent pixel sizes; they are read once here
        // rather than on every bind.
        px12 = getContext().getResources().getDimensionPixelSize(R.dimen.px_12);
        px4 = getContext().getResources().getDimensionPixelSize(R.dimen.px_4);
        coverWidth = getContext().getResources().getDimensionPixelSize(R.dimen.px_346);
        coverHeight = getContext().getResources().getDimensionPixelSize(R.dimen.px_513);
        textWidth = getContext().getResources().getDimensionPixelSize(R.dimen.px_283);
        lineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.px_50);
        clickArea.setOnClickListener(this);
        // The lambda defers to onItemLongClick, whose return value tells the framework whether the
        // long press was consumed.
        clickArea.setOnLongClickListener(v -> onItemLongClick(v));

    }

    /**
     * Shows the removal mask over advertFrame for the bound entity and reports the long press as
     * handled.
     */
    private boolean onItemLongClick(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8800, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // setUpView called through the position overload passes a null listener, so cards bound
        // that way show no mask on long press.
        if (currentEntity != null && removeListener != null) {
            ItemLongClickMaskHelper.getInstance().show(getContext(), advertFrame, currentEntity, removeListener);
        }
        // Returns true even when no mask was shown, so the long press is never also delivered as a
        // click.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tracks the click before the patch check, so it is recorded even when a patched body
        // takes over.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8794, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Paired with onClickEventExit at the end; every path past the patch check reaches both
        // calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/HomeFeedVideoViewV2");
        // Works on a local copy so appending pre_url never changes targetUrl, and repeated taps do
        // not stack the parameter.
        String url = targetUrl;
        if (url != null) {
            // The preview is appended only when the URL already contains "&", so the added
            // "&pre_url=" joins existing query parameters; URLs without one are opened unchanged.
            if (url.contains("&") && preUrl != null) {
                // Starts loading the preview bitmap so the next screen can show it sooner; the
                // result is only logged and load errors are swallowed by the empty handler.
                ImageLoadManager.loadBitmap(BaseYMTApp.getAppContext(), preUrl).subscribe(bitmap -> onImageLoaded(bitmap), e -> { });
                // URLDecoder.decode uses the platform default charset in this one-argument form;
                // the decoded value is appended as is.
                url = url + "&pre_url=" + URLDecoder.decode(preUrl);//预加载渲染图片
            }
            PluginWorkHelper.jump(url);
            StatServiceUtil.trackEvent(new String[]{"home_feed_v2", "function", "视频item点击", "source", source});

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //预加载图片完毕！
    private void onImageLoaded(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8799, new Class[]{Bitmap.class}, Void.TYPE).isSupported)
            return;
        Log.i("HomeFeedVideoViewV2", "图片加载完毕—-" + preUrl);

    }

    /**
     * Convenience overload: position is not used, and it binds with a null remove listener, which
     * turns off the long-press mask.
     */
    public void setUpView(SupplyItemInSupplyListEntity entity, int position, String source) {
        if (PatchProxy.proxy(new Object[]{entity, new Integer(position), source}, this, changeQuickRedirect, false, 8795, new Class[]{SupplyItemInSupplyListEntity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        setUpView(entity, source, null);
    }

    /**
     * Stores the entity, source and remove listener, then fills the views; a null entity clears
     * targetUrl but leaves every view as the last bind set it.
     */
    public void setUpView(SupplyItemInSupplyListEntity entity, String source, ItemRemoveListener removeListener) {
        if (PatchProxy.proxy(new Object[]{entity, source, removeListener}, this, changeQuickRedirect, false, 8796, new Class[]{SupplyItemInSupplyListEntity.class, String.class, ItemRemoveListener.class}, Void.TYPE).isSupported)
            return;
        this.currentEntity = entity;
        this.removeListener = removeListener;
        this.source = source;
        // Cleared for a null entity so a tap cannot open the previous card's URL.
        this.targetUrl = entity != null ? entity.target_url : null;

        if (null != entity) {
            // Advert frame gets the entity first; bindEntity then fills the remaining views.
            advertFrame.setData(entity, 1005);
            bindEntity(entity);
        }
    }

    /**
     * Fills every view from entity, but only when it has at least one video entry; otherwise only
     * the cover placeholder is reset. Views outside the chosen title layout are hidden, so a
     * recycled card does not keep an earlier layout.
     */
    private void bindEntity(SupplyItemInSupplyListEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8797, new Class[]{SupplyItemInSupplyListEntity.class}, Void.TYPE).isSupported)
            return;

        if (entity.video != null && !ListUtil.isEmpty(entity.video)) {
            // Only the first video entry supplies the cover; later entries are ignored.
            videoInfo = entity.video.get(0);
            // Reset so a card that ends up with no title leaves lineCount at 0 rather than the
            // previous card's value.
            lineCount=0;
            // Restores the type-one title size each bind; the branches below may change it again
            // by title length.
            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
            if (coverImage != null) {
                // Placeholder shown before loading so a reused card does not briefly show the
                // previous cover.
                coverImage.setImageResource(R.drawable.good_pic_default_bg);
            }
            preUrl = null;
            if (videoInfo.pre_url != null && coverImage != null) {
                // The same preview URL is kept in two forms: the WebP-parsed one for the click
                // URL, and one sized to coverWidth by coverHeight for the cover.
                preUrl = PicUtil.PicUrlParseWebP(videoInfo.pre_url);
                ImageLoadManager.loadImage(getContext(), PicUtil.PicUrlParse(videoInfo.pre_url, coverWidth, coverHeight),coverImage, R.drawable.good_pic_default_bg);
            }
            // Release time is hidden when absent, so a recycled card does not keep the previous
            // card's text.
            if (releaseTime != null) {
                if (entity.release_time != null) {
                    releaseTime.setVisibility(VISIBLE);
                    releaseTime.setText(entity.release_time);
                } else {
                    releaseTime.setVisibility(GONE);
                }
            }
            // Type two: plain title, date and introduction on a shared background color.
            if (entity.title_type == 2) {
                layoutTypeTwo.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(entity.supply_name)) {
                    titleTextTypeTwo.setVisibility(VISIBLE);
                    TextPaint textPaint = titleTextTypeTwo.getPaint();
                    // Line count is the measured text width divided by textWidth, rounded up; for
                    // example, a width of 600 with textWidth 283 gives ceil(2.12) = 3.
                    lineCount = Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);

                    // Caps the count at 3; any title wider than three lines is still counted as
                    // three.
                    lineCount  = (lineCount > 3) ?3:Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);
                    // Text size steps down as the title gets longer: 5 or fewer characters use
                    // px_56, 6 use px_46, 7 use px_40, and more than 7 use px_34.
                    if (entity.supply_name != null && entity.supply_name.length() > 7) {
                        titleTextTypeTwo.setText(entity.supply_name);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));

                    } else if (entity.supply_name != null && entity.supply_name.length() == 7) {
                        titleTextTypeTwo.setText(entity.supply_name);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                    } else if (entity.supply_name != null && entity.supply_name.length() == 6) {
                        titleTextTypeTwo.setText(entity.supply_name);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                    } else if (entity.supply_name != null) {
                        titleTextTypeTwo.setText(entity.supply_name);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                    }

                } else if (!TextUtils.isEmpty(entity.content)) {
                    titleTextTypeTwo.setVisibility(VISIBLE);
                    TextPaint textPaint = titleTextTypeTwo.getPaint();
                    lineCount = (Math.ceil(textPaint.measureText(entity.content) / textWidth)>3)?3:Math.ceil(textPaint.measureText(entity.content) / textWidth);

                    if (entity.content != null && entity.content.length() > 7) {
                        titleTextTypeTwo.setText(entity.content);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));
                    } else if (entity.content.length() == 7 ) {
                        titleTextTypeTwo.setText(entity.content);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                    }else if (entity.content.length() == 6) {
                        titleTextTypeTwo.setText(entity.content);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                    }else{
                        titleTextTypeTwo.setText(entity.content);
                        titleTextTypeTwo.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                    }
                } else {
                    // Neither title source present: the title is hidden and its previous text is
                    // left in place.
                    titleTextTypeTwo.setVisibility(GONE);
                }
                // 设置底色
                if (entity.main_background_color == null || TextUtils.isEmpty(entity.main_background_color)) {
                    titleTextTypeTwo.setBackgroundColor(Color.parseColor("#6BC52E19"));
                    dateTextTypeTwo.setBackgroundColor(Color.parseColor("#6BC52E19"));
                    introTextTypeTwo.setBackgroundColor(Color.parseColor("#6BC52E19"));
                } else {
                    titleTextTypeTwo.setBackgroundColor(Color.parseColor(entity.main_background_color));
                    dateTextTypeTwo.setBackgroundColor(Color.parseColor(entity.main_background_color));
                    introTextTypeTwo.setBackgroundColor(Color.parseColor(entity.main_background_color));
                }

                // 设置简介文字
                if (!TextUtils.isEmpty(entity.video_introduction)) {
                    introTextTypeTwo.setVisibility(VISIBLE);
                    introTextTypeTwo.setText(entity.video_introduction);
                } else {
                    introTextTypeTwo.setText("");
                    introTextTypeTwo.setVisibility(GONE);
                }
                // 设置时间文字
                if (!TextUtils.isEmpty(entity.release_date)) {
                    dateTextTypeTwo.setText(entity.release_date);
                    dateTextTypeTwo.setVisibility(VISIBLE);
                } else {
                    dateTextTypeTwo.setVisibility(GONE);
                }
            } else {
                // Hidden whenever title_type is not 2, so only the chosen type's layout stays
                // visible.
                layoutTypeTwo.setVisibility(GONE);
            }

            // Type one: title drawn over a colored rounded background whose height follows the
            // number of title lines.
            if (entity.title_type == 1) {
                layoutTypeOne.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(entity.supply_name)) {
                    titleBackgroundTypeOne.setVisibility(VISIBLE);
                    titleTextTypeOne.setVisibility(VISIBLE);

                    // The cast assumes the title background's parent is a RelativeLayout; any
                    // other parent raises ClassCastException here.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleBackgroundTypeOne.getLayoutParams();
                    // Height offset by length: more than 7 characters subtracts 2 × px12, exactly
                    // 7 adds nothing, 6 adds px4, and 5 or fewer adds px12, since shorter titles
                    // use a larger text size.
                    int moveHeight = 0;
                    if (entity.supply_name.length() > 7) {
                        moveHeight = -2 * px12;
                    } else if (entity.supply_name.length() == 7) {
                        moveHeight = 0;
                    } else if (entity.supply_name.length() == 6) {
                        moveHeight = px4;
                    }else{
                        moveHeight = px12;
                    }

                    // mutate() gives this view its own copy of the drawable state, so setting the
                    // color does not recolor other views that load the same resource.
                    GradientDrawable drawable = (GradientDrawable)(getResources().getDrawable(R.drawable.title_bg).mutate());
                    if (entity.main_background_color == null || TextUtils.isEmpty(entity.main_background_color)) {
                        drawable.setColor(Color.parseColor("#FFB00F"));
                    } else {
                        drawable.setColor(Color.parseColor(entity.main_background_color));
                    }
                    titleBackgroundTypeOne.setBackgroundDrawable(drawable);
                    // Same size steps as type two, with the 7-character case in the final else: 5
                    // or fewer characters use px_56, 6 use px_46, 7 use px_40, more use px_34.
                    if (entity.supply_name.length()>7) {
                        titleTextTypeOne.setText(entity.supply_name);
                        titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));
                    } else{
                        if (entity.supply_name.length()<=5){
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                            titleTextTypeOne.setText(entity.supply_name);
                        } else if (entity.supply_name.length() == 6) {
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                            titleTextTypeOne.setText(entity.supply_name);
                        } else{
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                            titleTextTypeOne.setText(entity.supply_name);
                        }
                    }
                    // Measured after the text size is set, so the line count reflects the size
                    // chosen above.
                    TextPaint textPaint = titleTextTypeOne.getPaint();
                    lineCount = Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);
                    lineCount = (lineCount > 3)?3:Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);
                    // A title longer than 7 characters that fits on one line gets a smaller
                    // reduction, -px12, in place of -2 × px12.
                    if (lineCount==1){
                        if (entity.supply_name.length()>7){
                            moveHeight = -px12;
                        }
                    }
                    // Height is lines × lineHeight plus the offset; for example, a 9-character
                    // single-line title with lineHeight 50 and px12 12 gives 1 × 50 − 12 = 38
                    // pixels.
                    params.height = (int) (lineCount * lineHeight + moveHeight);
                    titleBackgroundTypeOne.setLayoutParams(params);

                } else if (!TextUtils.isEmpty(entity.content)) {
                    titleBackgroundTypeOne.setVisibility(VISIBLE);
                    titleTextTypeOne.setVisibility(VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleBackgroundTypeOne.getLayoutParams();
                    int moveHeight = 0;


                    if (entity.content.length() > 7) {
                        moveHeight = -2 * px12;
                    } else if (entity.content.length() == 7) {
                        moveHeight = 0;
                    } else if (entity.content.length() == 6 ) {
                        moveHeight = px4;
                    }else{
                        moveHeight = px12;
                    }

                    GradientDrawable drawable = (GradientDrawable)(getResources().getDrawable(R.drawable.title_bg).mutate());
                    if (entity.main_background_color == null || TextUtils.isEmpty(entity.main_background_color)) {
                        drawable.setColor(Color.parseColor("#FFB00F"));
                    } else {
                        drawable.setColor(Color.parseColor(entity.main_background_color));
                    }
                    titleBackgroundTypeOne.setBackgroundDrawable(drawable);
                    if (entity.content.length()>7) {
                        titleTextTypeOne.setText(entity.content);
                        titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));
                    }else{
                        if (entity.content.length()<=5){
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                            titleTextTypeOne.setText(entity.content);
                        } else if (entity.content.length() == 6) {
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                            titleTextTypeOne.setText(entity.content);
                        } else{
                            titleTextTypeOne.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                            titleTextTypeOne.setText(entity.content);
                        }
                    }
                    TextPaint textPaint = titleTextTypeOne.getPaint();
                    lineCount = (Math.ceil(textPaint.measureText(entity.content) / textWidth)>3)?3:Math.ceil(textPaint.measureText(entity.content) / textWidth);
                    if (lineCount==1){
                        if (entity.content.length()>7){
                            moveHeight = -px12;
                        }
                    }
                    params.height = (int) (lineCount * lineHeight +moveHeight);
                    titleBackgroundTypeOne.setLayoutParams(params);


                } else {
                    // No title source: the background is hidden too, so an empty colored bar is
                    // not shown.
                    titleTextTypeOne.setVisibility(GONE);
                    titleBackgroundTypeOne.setVisibility(GONE);
                }

                // 设置简介文字
                if (!TextUtils.isEmpty(entity.video_introduction)) {
                    introTextTypeOne.setVisibility(VISIBLE);
                    introTextTypeOne.setText(entity.video_introduction);
                } else {
                    introTextTypeOne.setVisibility(GONE);
                    introTextTypeOne.setText("");
                }
                // 设置时间文字
                if (!TextUtils.isEmpty(entity.release_date)) {
                    dateTextTypeOne.setText(entity.release_date);
                    dateTextTypeOne.setVisibility(VISIBLE);
                } else {
                    dateTextTypeOne.setVisibility(GONE);
                }
            } else {
                // Hidden unless title_type is 1; title types outside 1 to 3 leave all three
                // layouts hidden.
                layoutTypeOne.setVisibility(GONE);
            }

            // Type three: outlined text whose fill color comes from title_color.
            if (entity.title_type == 3) {
                layoutTypeThree.setVisibility(VISIBLE);

                if (!TextUtils.isEmpty(entity.supply_name)) {
                    strokeTitle.setVisibility(VISIBLE);
                    TextPaint textPaint = strokeTitle.getPaint();
                    // Same width-based line count with a cap of 3, measured with the stroke view's
                    // paint.
                    lineCount = Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);
                    lineCount = (lineCount > 3)?3:Math.ceil(textPaint.measureText(entity.supply_name) / textWidth);
                    // Same character-count size steps as type two.
                    if (entity.supply_name != null && entity.supply_name.length() > 7) {
                        strokeTitle.setText(entity.supply_name);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));
                    } else if (entity.supply_name != null && entity.supply_name.length() == 7) {
                        strokeTitle.setText(entity.supply_name);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                    } else if (entity.supply_name != null && entity.supply_name.length() == 6) {
                        strokeTitle.setText(entity.supply_name);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                    } else if (entity.supply_name != null) {
                        strokeTitle.setText(entity.supply_name);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                    }
                } else if (!TextUtils.isEmpty(entity.content)) {
                    strokeTitle.setVisibility(VISIBLE);
                    TextPaint textPaint = strokeTitle.getPaint();
                    lineCount = (Math.ceil(textPaint.measureText(entity.content) / textWidth)>3)?3:Math.ceil(textPaint.measureText(entity.content) / textWidth);
                    if (entity.content != null && entity.content.length() > 7) {
                        strokeTitle.setText(entity.content);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_34));
                    } else if (entity.content.length() == 7) {
                        strokeTitle.setText(entity.content);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40));
                    } else if (entity.content.length() == 6) {
                        strokeTitle.setText(entity.content);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_46));
                    } else {
                        strokeTitle.setText(entity.content);
                        strokeTitle.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_56));
                    }

                } else {
                    strokeTitle.setVisibility(GONE);
                }

                // 设置字颜色
                if (entity.title_color == null || TextUtils.isEmpty(entity.title_color)) {

                    strokeTitle.setTextColor(Color.parseColor("#614BE9"));
                    strokeDate.setTextColor(Color.parseColor("#614BE9"));
                    strokeIntro.setTextColor(Color.parseColor("#614BE9"));
                } else {
                    strokeTitle.setTextColor(Color.parseColor(entity.title_color));
                    strokeDate.setTextColor(Color.parseColor(entity.title_color));
                    strokeIntro.setTextColor(Color.parseColor(entity.title_color));
                }

                // 设置简介文字
                if (!TextUtils.isEmpty(entity.video_introduction)) {
                    strokeIntro.setVisibility(VISIBLE);
                    strokeIntro.setText(entity.video_introduction);
                } else {
                    strokeIntro.setText("");
                    strokeIntro.setVisibility(GONE);
                }
                // 设置时间文字
                if (!TextUtils.isEmpty(entity.release_date)) {
                    strokeDate.setText(entity.release_date);
                    strokeDate.setVisibility(VISIBLE);
                } else {
                    strokeDate.setVisibility(GONE);
                }
                //  设置描边颜色
                strokeTitle.setStrokeColor(R.color.white);
                strokeDate.setStrokeColor(R.color.white);
                strokeIntro.setStrokeColor(R.color.white);

            } else {
                // Hidden whenever title_type is not 3.
                layoutTypeThree.setVisibility(GONE);
            }
            //   设置播放数量
            if (entity.show_count == null || TextUtils.isEmpty(entity.show_count) || showCount == null) {
                showCount.setVisibility(GONE);
                showCountLayout.setVisibility(GONE);

            } else {
                // Both views are made visible again, since an earlier bind may have hidden them.
                showCount.setText(entity.show_count);
                showCount.setVisibility(VISIBLE);
                showCountLayout.setVisibility(VISIBLE);
            }

            //    设置标签2
            if (entity.function_tags2 == null || entity.function_tags2.url == null || TextUtils.isEmpty(entity.function_tags2.url) ||
                    entity.function_tags2.width <= 0 || entity.function_tags2.height <= 0 ||
                    getResource(("px_" + entity.function_tags2.width)) == 1 || getResource(("px_" + entity.function_tags2.height)) == 1) {
                functionTagTwoImage.setVisibility(GONE);
            } else {
                functionTagTwoImage.setVisibility(VISIBLE);
                // Repeats the null and size checks already passed above, so for the values that
                // reach here this else branch runs.
                if (null == entity || null == entity.function_tags2 || 0 >= entity.function_tags2.width || 0 >= entity.function_tags2.height) {
                    functionTagTwoImage.setVisibility(GONE);
                } else {
                    // A tag width of 60, for example, looks up R.dimen.px_60 and uses its pixel
                    // size, so tag sizes follow the same density scaling as the rest of the
                    // layout.
                    int w2 = this.getContext().getResources().getDimensionPixelSize(getResource(("px_" + entity.function_tags2.width)));
                    int h2 = this.getContext().getResources().getDimensionPixelSize(getResource(("px_" + entity.function_tags2.height)));
                    // The top-left tag sits in a RelativeLayout, while the bottom-left tag below
                    // uses LinearLayout parameters; each cast must match its actual parent.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)functionTagTwoImage.getLayoutParams();
                    layoutParams.height = h2;
                    layoutParams.width = w2;
                    functionTagTwoImage.setLayoutParams(layoutParams);
                    ImageLoadManager.loadImage(getContext(), entity.function_tags2.url, functionTagTwoImage);
                    functionTagTwoImage.setVisibility(VISIBLE);
                }
            }

            //    设置标签
            if (entity.function_tags == null || entity.function_tags.url == null || TextUtils.isEmpty(entity.function_tags.url) ||
                    entity.function_tags.width <= 0 || entity.function_tags.height <= 0 ||
                    getResource(("px_" + entity.function_tags.width)) == 1 || getResource(("px_" + entity.function_tags.height)) == 1) {
                functionTagImage.setVisibility(GONE);
            } else {
                // Pixel sizes come from px_ dimensions named after the tag's width and height
                // values.
                int w = this.getContext().getResources().getDimensionPixelSize(getResource(("px_" + entity.function_tags.width)));
                int h = this.getContext().getResources().getDimensionPixelSize(getResource(("px_" + entity.function_tags.height)));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)functionTagImage.getLayoutParams();
                layoutParams.height = h;
                layoutParams.width = w;
                functionTagImage.setLayoutParams(layoutParams);
                ImageLoadManager.loadImage(getContext(), entity.function_tags.url, functionTagImage);
                functionTagImage.setVisibility(VISIBLE);
            }
        } else {
            // With no video entry only the cover is reset; titles, count and tags keep whatever
            // the previous bind set.
            if (coverImage != null) {
                coverImage.setImageResource(R.drawable.good_pic_default_bg);
            }
        }
    }


    /**
     * Finds a dimension resource id by field name through reflection on R.dimen, returning 1 when
     * the name does not exist or cannot be read.
     */
    public int getResource(String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fieldName}, this, changeQuickRedirect, false, 8798, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        try {
            // getField finds only public fields, so the name must match a public px_ constant
            // exactly.
            Field field = R.dimen.class.getField(fieldName);
            // R.dimen fields are static, so getInt ignores the object passed in and returns the
            // constant's id.
            return field.getInt(fieldName);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/HomeFeedVideoViewV2");
            // 1 is the not-found value that bindEntity checks for before resolving tag sizes.
            return 1;
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/HomeFeedVideoViewV2");
            return 1;
        }
    }
}
