/*
 * A placeholder panel for empty states, made of an optional image, title, description, text link
 * and button, each shown only when it has content. It can be built from XML, where styled
 * attributes fill the fields and refreshViews pushes them into the child views. It can also be
 * built in code through Builder, which drives the same chainable setters on a view made by the
 * private constructor. The style number picks the button's background and text color, and clicks
 * on the link or button are routed through onClick to the listeners the host registered.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonEmptyView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView linkView;
    private TextView buttonView;

    /**
     * Either may stay null; onClick checks before calling, so a tap then does nothing beyond
     * tracking.
     */
    private OnClickListener linkClickListener;
    private OnClickListener buttonClickListener;
    public static final int STYLE_BUTTON_EMPTY = 1;
    public static final int STYLE_BUTTON_SOLID = 2;

    private static final int DEFAULT_STYLE = STYLE_BUTTON_EMPTY;
    public static final int EMPTY_IMAGE_DEFAULT = R.drawable.ymt_pic_default_1;


    /**
     * These defaults matter only on the code path; the XML constructor overwrites all six from
     * attributes, and any missing string attribute becomes null there.
     */
    private int style = DEFAULT_STYLE;
    private String title = "";
    private String desc = "";
    private String link = "";
    private String button = "";
    private Drawable image;


    /**
     * Used only by Builder; no attributes are read, so the fields keep their initial values until
     * build calls the setters.
     */
    private CommonEmptyView(Context context) {
        super(context);
        initView();

    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before the attributes are applied, because refreshViews writes into
        // the child views it looks up.
        initView();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyView);

        style = a.getInt(R.styleable.CommonEmptyView_emptyStyle, DEFAULT_STYLE);
        // Only 1 and 2 survive here: an attribute value of 3 or 0, for example, becomes 1, so the
        // bold style 3 can be reached only through setStyle.
        if (style != STYLE_BUTTON_SOLID) {
            style = DEFAULT_STYLE;
        }
        image = a.getDrawable(R.styleable.CommonEmptyView_emptyImage);
        title = a.getString(R.styleable.CommonEmptyView_emptyTitle);
        desc = a.getString(R.styleable.CommonEmptyView_emptyDesc);
        link = a.getString(R.styleable.CommonEmptyView_emptyLink);
        button = a.getString(R.styleable.CommonEmptyView_emptyButton);
        a.recycle();
        refreshViews();
        updateButtonStyle();
    }

    /**
     * Inflates the layout into this view and caches the five children; every setter assumes these
     * lookups found their views.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8366, new Class[0], void.class).isSupported) {
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        inflate(getContext(), R.layout.ymtpc_pd_common_view_empty, this);

        imageView = (ImageView) findViewById(R.id.imageView);
        titleView = (TextView) findViewById(R.id.titleView);
        descView = (TextView) findViewById(R.id.descView);
        linkView = (TextView) findViewById(R.id.linkView);
        buttonView = (TextView) findViewById(R.id.buttonView);

        // Both clicks go to onClick, which tells them apart by view id; setLink and setButton
        // later register this same view as the listener again, with the same effect.
        linkView.setOnClickListener(this::onClick);
        buttonView.setOnClickListener(this::onClick);
    }

    /**
     * Pushes every field into the views through the public setters, so the XML path and the code
     * path share one set of visibility rules.
     */
    private void refreshViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8367, new Class[0], void.class).isSupported) {
            return;
        }
        if (image != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(image);

        } else {
            imageView.setVisibility(GONE);
        }
        setTitle(title);
        setDesc(desc);

        setStyle(style);
        setLink(link);
        setButton(button);
        updateButtonStyle();
    }

    private void updateButtonStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8368, new Class[0], void.class).isSupported) {
            return;
        }
        // Example: style 2 gives the solid background with white text, 3 adds bold to both the
        // title and the button, and any other number, including the Builder's default 0, falls to
        // the same look as 1.
        switch (style) {
            case STYLE_BUTTON_EMPTY:
                buttonView.setBackgroundResource(R.drawable.ymtpc_pd_btn_empty);
                buttonView.setTextColor(0xff00AC8B);
                break;
            case STYLE_BUTTON_SOLID:
                buttonView.setBackgroundResource(R.drawable.ymtpc_pd_btn_empty_3);
                buttonView.setTextColor(Color.WHITE);
                break;
            case 3:
                // Only this branch changes typefaces; the other branches leave whatever typeface
                // the views already have.
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                buttonView.setBackgroundResource(R.drawable.ymtpc_pd_btn_large_4);
                buttonView.setTextColor(Color.WHITE);
                buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                buttonView.setBackgroundResource(R.drawable.ymtpc_pd_btn_empty);
                buttonView.setTextColor(0xff00AC8B);
                break;
        }
    }

    public CommonEmptyView setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 8369,
                new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.title = title;
        // Null or empty hides the title row entirely rather than leaving a blank line; the same
        // rule holds for the description, link and button.
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(this.title);
        }
        return this;
    }

    public CommonEmptyView setDesc(String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 8370,
                new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.desc = desc;
        if (TextUtils.isEmpty(this.desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(this.desc);
        }
        return this;
    }

    public CommonEmptyView setLink(String link) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{link}, this, changeQuickRedirect, false, 8371,
                new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.link = link;
        // A link is clickable only while it has text, because a GONE view receives no touches.
        if (TextUtils.isEmpty(link)) {
            linkView.setVisibility(GONE);
        } else {
            linkView.setVisibility(VISIBLE);
            linkView.setOnClickListener(this);
            linkView.setText(link);
        }
        return this;
    }

    public CommonEmptyView setButton(String button) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 8372,
                new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.button = button;
        if (TextUtils.isEmpty(this.button)) {
            buttonView.setVisibility(GONE);
        } else {
            buttonView.setVisibility(VISIBLE);
            buttonView.setOnClickListener(this);
            buttonView.setText(this.button);
        }
        return this;
    }

    public CommonEmptyView setImage(int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableId)}, this, changeQuickRedirect, false, 8373,
                new Class[]{int.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Zero means keep the current drawable: the Builder passes 0 when image was never set, and
        // since the field is then still null, the slot is hidden.
        if (drawableId != 0) {
            image = getContext().getResources().getDrawable(drawableId);
        }
        if (image != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(image);
        } else {
            imageView.setVisibility(GONE);
        }
        return this;
    }

    public CommonEmptyView setStyle(int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 8374,
                new Class[]{int.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Stores the number unchanged, unlike the XML path, so 3 and other values reach
        // updateButtonStyle here.
        this.style = style;
        updateButtonStyle();

        return this;
    }

    public CommonEmptyView setTitleColor(String colorValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorValue}, this, changeQuickRedirect, false, 8375,
                new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Null or empty keeps the layout's color; otherwise Color.parseColor needs a form such as
        // "#RRGGBB" or a known color name and throws IllegalArgumentException for anything else.
        if (!TextUtils.isEmpty(colorValue)) {
            titleView.setTextColor(Color.parseColor(colorValue));
        }

        return this;
    }

    public CommonEmptyView setButtonMinWidth(int minWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(minWidth)}, this, changeQuickRedirect, false,
                8376, new Class[]{int.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Zero leaves the layout untouched; any other value is written to the width, so the button
        // becomes exactly that many pixels wide. The cast assumes the button's parent in the
        // layout is a LinearLayout.
        if (minWidth != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
            params.width = minWidth;
            buttonView.setLayoutParams(params);
        }
        return this;
    }

    public CommonEmptyView setButtonMarginTop(int marginTop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(marginTop)}, this, changeQuickRedirect,
                false, 8377, new Class[]{int.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Zero again means unchanged, so this cannot reset a margin to zero; the value is in
        // pixels, so 24, for example, adds 24 px of space above the button.
        if (marginTop != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
            params.topMargin = marginTop;
            buttonView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Only stored; the listener is read when a click reaches onClick, so it can be set or replaced
     * at any time.
     */
    public void setOnButtonClickListener(OnClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    public void setOnLinkClickListener(OnClickListener onLinkClickListener) {
        this.linkClickListener = onLinkClickListener;
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8378, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls bracket the listener dispatch, so the
        // listener's work falls inside that pair.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/CommonEmptyView");
        if (v.getId() == R.id.buttonView) {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.linkView) {
            if (linkClickListener != null) {
                linkClickListener.onClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Collects options in plain fields and applies them only in build; unset ints stay 0 and unset
     * strings null, which the setters treat as hide or leave unchanged.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context = null;
        private int style;
        private int image;
        private String title;
        private String button;
        private String link;
        private String desc;
        private String titleColor;

        private int buttonMinWidth;
        private int buttonMarginTop;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder button(String button) {
            this.button = button;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder image(int drawableId) {
            this.image = drawableId;
            return this;
        }

        public Builder titleColor(String colorValue) {
            this.titleColor = colorValue;
            return this;
        }

        public Builder buttonMinWidth(int dimen) {
            this.buttonMinWidth = dimen;
            return this;
        }

        public Builder buttonMarginTop(int dimen) {
            this.buttonMarginTop = dimen;
            return this;
        }

        /**
         * Each call makes a new view and leaves the Builder's fields as they are, so one Builder
         * can produce several identical panels.
         */
        public CommonEmptyView build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8379,
                    new Class[0], CommonEmptyView.class);
            if (result.isSupported) {
                return (CommonEmptyView) result.result;
            }
            CommonEmptyView view = new CommonEmptyView(context);
            view.setButton(button);
            view.setDesc(desc);
            view.setLink(link);
            // With image never set, this passes 0, which hides the image slot rather than loading
            // EMPTY_IMAGE_DEFAULT.
            view.setImage(image);
            view.setStyle(style);
            // Example: title("No data") and button("Retry") alone give a visible title and button,
            // a hidden description, link and image, the style 1 look via the default branch, and
            // an unchanged title color, width and margin.
            view.setTitle(title)
                    .setTitleColor(titleColor)
                    .setButtonMinWidth(buttonMinWidth)
                    .setButtonMarginTop(buttonMarginTop)
            ;

            return view;

        }
    }
}
