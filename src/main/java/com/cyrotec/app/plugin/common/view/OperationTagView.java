/*
 * Shows a horizontal row of operation tags. Each tag is looked up by integer id in
 * YmtTagsConfigManager and rendered as a centered, fixed-height TextView with parsed text, fill
 * and stroke colors. setInfo rebuilds the row on each call. It hides the whole view, keeping its
 * layout space, when the list is empty, when building any tag returns null or throws, or when no
 * tag ends up added. initView runs in both constructors and must precede setInfo, which writes
 * into the tag_container it finds.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;

import java.util.ArrayList;

public class OperationTagView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout tagContainer;
    /**
     * Kept for creating tag TextViews and for reading the margin dimension.
     */
    private Context context;

    public OperationTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public OperationTagView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this, changeQuickRedirect,false,9275,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        // Inflates into this layout itself, so tag_container becomes a descendant of this view.
        LayoutInflater.from(context).inflate(2131427657, this);
        tagContainer = (LinearLayout) findViewById(R.id.tag_container);
    }

    public void setInfo(ArrayList<Integer> tagList) {
        if(PatchProxy.proxy(new Object[]{tagList},this, changeQuickRedirect,false,9276,new Class[]{ArrayList.class},Void.TYPE).isSupported){
            return;
        }
        // INVISIBLE rather than GONE keeps the row's space in the parent layout.
        if (tagList.size() <= 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            // Clearing first makes each call replace the earlier tags instead of adding to them.
            tagContainer.removeAllViews();
            tagContainer.setOrientation(HORIZONTAL);
            for (int i = 0; i < tagList.size(); i++) {
                try {
                    TextView tagView;
                    // Unboxing a null entry throws. That is caught below and hides the view like
                    // any other failed tag.
                    int tagId = tagList.get(i);
                    YmtTagEntity ymtTagDB = YmtTagsConfigManager.getInstance().getYmtTagById(YmtTagsConfigManager.YMT_TAG_TYPE_OPERATION, tagId);
                    tagView = createTagView(ymtTagDB);
                    if (tagView != null) {
                        // Every tag but the last gets a right margin of px_6, or 12 px when
                        // resources are null. These params keep the fixed px_30 height set in
                        // createTagView.
                        if (i != tagList.size() - 1) {
                            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tagView.getLayoutParams().height);
                            layoutParams.rightMargin = context.getResources() == null ? 12 : context.getResources().getDimensionPixelSize(R.dimen.px_6);
                            tagView.setLayoutParams(layoutParams);
                        }
                        tagContainer.addView(tagView);
                    } else {
                        setVisibility(INVISIBLE);
                    }
                } catch (Exception e) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagView");
                    // One failing tag hides the whole row, but the loop continues, so later tags
                    // are still added to a row that stays hidden.
                    setVisibility(INVISIBLE);
                    e.printStackTrace();
                }

            }
            // Covers the case where every tag failed, even though visibility was set to VISIBLE
            // before the loop.
            if (tagContainer.getChildCount() == 0) {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Builds one tag label. ymtTagDB must be non-null, because its name is read without a check.
     */
    private TextView createTagView(YmtTagEntity ymtTagDB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtTagDB},this, changeQuickRedirect,false,9277,new Class[]{YmtTagEntity.class},TextView.class);
        if(result.isSupported){
            return (TextView) result.result;
        }
        TextView textView = new TextView(context);
        // Height is fixed at px_30 and width wraps the text. setInfo reuses this height when it
        // adds a margin.
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.px_30)));
        textView.setText(ymtTagDB.getNameFull());
        // The size is given in pixels from px_22, so it does not scale with the user's font-size
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_22));
        // Each color starts at a fallback and changes only when its string is non-empty and
        // Color.parseColor accepts it, such as "#FF6600". A rejected string is logged and the
        // fallback is kept.
        int color = Color.GREEN;
        try {
            if (!TextUtils.isEmpty(ymtTagDB.color)) {
                color = Color.parseColor(ymtTagDB.color);
            }
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagView");
        }
        textView.setTextColor(color);
        textView.setBackgroundResource(2131165480);
        textView.setGravity(Gravity.CENTER);
        // mutate() gives this view its own drawable state, so the fill and stroke set below do not
        // change other views that use the same background resource. The cast requires that
        // resource to be a GradientDrawable.
        GradientDrawable backgroud = (GradientDrawable) textView.getBackground().mutate();

        // The fill color comes from unauth_bg, white by default.
        int color2 = Color.WHITE;
        try {
            if (!TextUtils.isEmpty(ymtTagDB.unauth_bg)) {
                color2 = Color.parseColor(ymtTagDB.unauth_bg);
            }
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagView");
        }
        backgroud.setColor(color2);

        // The stroke is px_1 wide and takes its color from bg, white by default.
        int color3 = Color.WHITE;
        try {
            if (!TextUtils.isEmpty(ymtTagDB.bg)) {
                color3 = Color.parseColor(ymtTagDB.bg);
            }
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/plugin/common/view/OperationTagView");
        }
        backgroud.setStroke(getResources().getDimensionPixelSize(R.dimen.px_1), color3);
        return textView;
    }

}
