/*
 * A help-guide entry: a LinearLayout filled from a layout with an icon and a description, which on
 * click records an analytics event and opens a guide page. Each Style constant bundles a page
 * path, a question text and an event key, and setStyle applies all three by resetting the icon,
 * setting the text and attaching the click handler. An empty text or path leaves the earlier value
 * in place.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Description: 帮助引导view
 */
public class YmtCollegeGuideView extends LinearLayout {

    public static final String PATH_MY_ORDER = "http://cms.farm.example/page/page/show?id=784&no_head=1&type=guanlidingdan_dc";
    public static final String PATH_MY_SUPPLY = "http://cms.farm.example/page/page/show?id=779&no_head=1&type=huopinguanli_dc";
    public static final String PATH_AUTH = "http://cms.farm.example/page/page/show?id=793&no_head=1&type=shimingrenzheng_dc";
    public static final String PATH_ADVANCE_AUTH = "http://cms.farm.example/page/page/show?id=806&no_head=1&type=gaojishimingrenzheng_dc";
    public static final String PATH_BUSINESS_AUTH = "http://cms.farm.example/page/page/show?id=783&no_head=1&type=qiyerenzheng_dc";
    public static final String PATH_PUBLISH_SUPPLY = "http://cms.farm.example/page/page/show?id=842&no_head=1&type=fahuoliucheng_dc";

    /**
     * Question texts shown in the description view; the three auth styles all reuse DESC_AUTH, so
     * advanced and business auth have no text of their own.
     */
    public static final String DESC_MY_ORDER = "如何查看和管理我的订单 ?";
    public static final String DESC_MY_SUPPLY = "如何高效管理我的供应 ?";
    public static final String DESC_AUTH = "如何快速完成认证 ?";
    public static final String DESC_PUBLISH_SUPPLY = "如何正确发布供应 ?";

    //埋点参数
    public static final String KEY_MY_ORDER = "my_order";
    public static final String KEY_MY_SUPPLY = "my_supply";
    public static final String KEY_AUTH = "name_auth";
    public static final String KEY_ADVANCE_AUTH = "advance_auth";
    public static final String KEY_BUSINESS_AUTH = "business_auth";
    public static final String KEY_PUBLISH_SUPPLY = "publish_supply";

    /**
     * Event name for guide clicks; the per-style KEY_ values go in its "function" parameter.
     */
    public static final String STATSERVICE_KEY = "ymt_college_guide";

    /**
     * 帮助引导 样式
     */
    public enum Style {
        /**
         * 样式一，发布供应
         */
        STYLE_PUBLISH_SUPPLY(PATH_PUBLISH_SUPPLY, DESC_PUBLISH_SUPPLY, KEY_PUBLISH_SUPPLY),

        /**
         * 样式二，快速完成认证 个人
         */
        STYLE_AUTH(PATH_AUTH, DESC_AUTH, KEY_AUTH),

        /**
         * 样式三，快速完成认证 高级实名认证
         */
        STYLE_ADVANCE_AUTH(PATH_ADVANCE_AUTH, DESC_AUTH, KEY_ADVANCE_AUTH),

        /**
         * 样式四，快速完成认证 企业认证
         */
        STYLE_BUSINESS_AUTH(PATH_BUSINESS_AUTH, DESC_AUTH, KEY_BUSINESS_AUTH),

        /**
         * 样式五，查看管理我的供应
         */
        STYLE_MY_SUPPLY(PATH_MY_SUPPLY, DESC_MY_SUPPLY, KEY_MY_SUPPLY),

        /**
         * 样式六，查看管理我的订单
         */
        STYLE_MY_ORDER(PATH_MY_ORDER, DESC_MY_ORDER, KEY_MY_ORDER);

        /**
         * These fields are public and not final, so writing one changes that constant for every
         * view that uses it afterwards.
         */
        public String desc;
        public String path;
        public String key;

        Style(String path, String desc, String key) {
            this.desc = desc;
            this.path = path;
            this.key = key;
        }
    }

    private Context context;
    private TextView descView;
    private ImageView iconView;

    public YmtCollegeGuideView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public YmtCollegeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public YmtCollegeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why the findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_college_guide, this);

        descView = (TextView) findViewById(R.id.tv_college_guide_desc);
        iconView = (ImageView) findViewById(R.id.img_college_guide);
    }

    /**
     * 设置目标 url
     */
    public void setTargetUrl(Style style) {
        // A null or empty path adds no listener and leaves any earlier one in place; style itself
        // must not be null, or this line throws NullPointerException.
        if (!TextUtils.isEmpty(style.path)) {
            setOnClickListener(view -> {
                trackAndJump(style);
            });
        }
    }


    private static void trackAndJump(YmtCollegeGuideView.Style style) {
        // The event is recorded before the jump, with STATSERVICE_KEY as the event and style.key
        // under "function"; for STYLE_AUTH that value is "name_auth".
        StatServiceUtil.trackEvent(STATSERVICE_KEY, "function", style.key);
        PluginWorkHelper.jump(style.path);
    }

    /**
     * 设置标题
     */
    public void setDesc(String desc) {
        // Null or empty text is ignored, keeping the text from the layout or from a previous call.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    /**
     * 从网络加载图片
     */
    public void setIconFromNet(String iconUrl) {
        ImageLoadManager.loadImage(context, iconUrl, iconView);
    }

    /**
     * 设置默认 icon
     */
    public void setDefaultIcon() {
        iconView.setImageResource(R.drawable.icon_college_guide);
    }

    /**
     * 设置引导样式
     */
    public void setStyle(Style style) {
        // Resets to the bundled icon first, so an icon loaded earlier with setIconFromNet is
        // replaced.
        setDefaultIcon();
        setDesc(style.desc);
        setTargetUrl(style);
    }

    /**
     * 设置 引导区域的 margin
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 底边距
     */
    public void setGuideMargin(int left, int top, int right, int bottom) {
        // The cast to LinearLayout.LayoutParams holds only while the container's parent is a
        // LinearLayout; any other parent raises ClassCastException.
        LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.ll_guide_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // Assigning the params back requests a new layout; changing the margins alone does not
        // request one.
        linearLayout.setLayoutParams(params);
    }

}
