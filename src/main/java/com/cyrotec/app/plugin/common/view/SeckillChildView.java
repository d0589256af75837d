/*
 * Shows one item card built from a SearchCategoryEntity. The constructor inflates either a compact
 * or a full layout and caches its child views. showContent then binds the entity's displayDesc to
 * the cover, start info, title and two price labels, and wires the click area to open the action
 * target or the supply detail page. Because views are reused across binds, a field that is empty
 * in a new entity leaves whatever an earlier bind set, apart from the start info and the cases
 * noted below. Errors thrown while children draw are logged instead of crashing.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.SearchCategoryEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SeckillChildView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean compact = false;
    private View clickArea;
    private ImageView coverImage;//封面
    private TextView startInfoView;//时间
    private TextView titleView;//标题
    private TextView recentPriceView;//最近成交价
    private TextView originalPriceView;//原价
    private Context context;
    /**
     * The compact flag must be set before initViews, because it selects the layout. The
     * AttributeSet constructor leaves it false, so it always uses the full layout.
     */
    public SeckillChildView(Context context,boolean compact) {
        super(context);
        this.compact = compact;
        this.context = context;
        initViews();
    }

    public SeckillChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], Void.TYPE).isSupported) return;
        // compact picks the first layout id and full the second. Inflating with this as root
        // attaches the children directly to this frame.
        LayoutInflater.from(context).inflate(compact?2131427682:2131427681,this);
        clickArea = findViewById(R.id.click_area);
        coverImage = findViewById(R.id.iv_cover);
        startInfoView = findViewById(R.id.tv_start_info);
        titleView = findViewById(R.id.tv_title);
        recentPriceView = findViewById(R.id.tv_price);
        originalPriceView = findViewById(R.id.tv_original_price);
        // The bitwise OR adds strikethrough to the original price and keeps the paint flags
        // already set.
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void showContent(SearchCategoryEntity entity) {

        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 9760, new Class[]{SearchCategoryEntity.class}, Void.TYPE).isSupported)
            return;
        // Without displayDesc nothing is rebound, so the card keeps its previous content and click
        // listener.
        if (entity.displayDesc == null) {
            return;
        }
        String coverImageUrl = "";
        // Both layouts request a 210-pixel-wide image, but compact uses the px_183 height and full
        // uses px_158. An empty cover URL leaves the previous image in place.
        if (!TextUtils.isEmpty(entity.displayDesc.coverImage)) {
            if (compact) {
                coverImageUrl = PicUtil.PicUrlParse(entity.displayDesc.coverImage, getResources().getDimensionPixelSize(R.dimen.px_210), getResources().getDimensionPixelSize(R.dimen.px_183));
            } else {
                coverImageUrl = PicUtil.PicUrlParse(entity.displayDesc.coverImage, getResources().getDimensionPixelSize(R.dimen.px_210), getResources().getDimensionPixelSize(R.dimen.px_158));
            }
            ImageLoadManager.loadImage(context, coverImageUrl, coverImage);
        }
        // 时间
        if (!compact && !TextUtils.isEmpty(entity.displayDesc.startInfo)) {
            startInfoView.setText(entity.displayDesc.startInfo);
            startInfoView.setVisibility(VISIBLE);
        } else {
            // Start info is hidden here and made visible again when a later entity has it.
            startInfoView.setVisibility(GONE);
        }

        // 标题
        if (!TextUtils.isEmpty(entity.displayDesc.title)) {
            titleView.setText(entity.displayDesc.title);
        }

        // When both long prices are positive and equal, the recent price string is blanked so the
        // branch below shows the single price in the main slot. For example, both 1500 leads to
        // the else-if branch. This modifies the caller's entity.
        if(entity.displayDesc.showPriceByLong>0&&entity.displayDesc.showPriceRecentByLong>0&&entity.displayDesc.showPriceRecentByLong==entity.displayDesc.showPriceByLong){
            entity.displayDesc.showPriceRecent="";
        }

        if (!TextUtils.isEmpty(entity.displayDesc.showPriceRecent)) {//有最近成交价
            recentPriceView.setText(formatPrice(entity.displayDesc.showPriceRecentByLong, entity.displayDesc.showPriceRecent));
            if (!TextUtils.isEmpty(entity.displayDesc.showPrice)) { //有原价
                // Above 10000 the long value is reformatted. For example, 123456 becomes "1234".
                // Otherwise the server string is shown unchanged.
                String originalPrice = entity.displayDesc.showPriceByLong > 10000 ? formatPrice(entity.displayDesc.showPriceByLong, entity.displayDesc.showPrice) : entity.displayDesc.showPrice;
                originalPriceView.setText(originalPrice);
            }
        } else if (!TextUtils.isEmpty(entity.displayDesc.showPrice) && entity.displayDesc.showPrice.length() > 1) {// 没有最近成交价时，在成交价位置显示原价
            String originalPrice = entity.displayDesc.showPriceByLong > 10000 ? formatPrice(entity.displayDesc.showPriceByLong, entity.displayDesc.showPrice) : entity.displayDesc.showPrice;
            recentPriceView.setText(originalPrice);
            originalPriceView.setText("");
        }

        // actionTarget takes precedence over supplyId. When neither is usable, the listener from
        // an earlier bind stays in place.
        if (!TextUtils.isEmpty(entity.actionTarget)) {
            clickArea.setOnClickListener(v -> jumpToAction(entity,v));
        } else if (entity.displayDesc.supplyId > 0) {
            clickArea.setOnClickListener(v -> gotoSupplyDetail(entity,v));
        }
    }

    private static void jumpToAction(SearchCategoryEntity entity, View v) {
        // The click is reported to the analytics helper before the patch check, so it is tracked
        // even when a patch handles the jump.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{entity,v}, null, changeQuickRedirect, true, 9764, new Class[]{SearchCategoryEntity.class,View.class}, Void.TYPE).isSupported) return;
        PluginWorkHelper.jump(entity.actionTarget);
    }

    private static void gotoSupplyDetail(SearchCategoryEntity entity, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{entity,v}, null, changeQuickRedirect, true, 9763, new Class[]{SearchCategoryEntity.class,View.class}, Void.TYPE).isSupported) return;
        // The numeric supplyId is passed to the detail page as its decimal string.
        PluginWorkHelper.goSupplyDetail(entity.displayDesc.supplyId + "");
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9761, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        try {
            // A RuntimeException from any child stops the rest of this draw pass, but the card
            // stays on screen.
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/SeckillChildView");
            Trace.error("dispatchDraw error" + this.getClass().getName(), e.getMessage(), "com/ymt360/app/plugin/common/view/SeckillChildView");
            e.printStackTrace();
        }
    }

    private String formatPrice(long price, String defaultPrice) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(price),defaultPrice}, this, changeQuickRedirect, false, 9762, new Class[]{long.class,String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prices above 10000 are divided by 100 with integer division, dropping any remainder:
        // 10050 gives "100". Prices of 10000 or less return defaultPrice unchanged, whatever it
        // contains.
        if (price > 10000) {
            return String.valueOf(price / 100);
        }
        return defaultPrice;
    }

}
