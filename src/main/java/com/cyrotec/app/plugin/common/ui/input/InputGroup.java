/*
 * Card layout that stacks InputItem rows in one vertical container and keeps their dividers and
 * title widths consistent. Each constructor builds the container through initViews. Rows must come
 * in through addChild, because the items list it keeps drives the divider and width logic.
 */
package com.cyrotec.app.plugin.common.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.ui.layout.YmtCardLayout;
import com.cyrotec.app.plugin.common.util.SizeUtil;

import java.util.ArrayList;

public class InputGroup extends YmtCardLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout container;
    /**
     * Rows in the order addChild received them.
     */
    ArrayList<InputItem> items = new ArrayList<>();

    public InputGroup(Context context) {
        super(context);
        initViews();
    }

    public InputGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Robust hot-patch hook: when a patch handles this method, the body is skipped and the
        // patched code runs instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        container = new LinearLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.VERTICAL);

        addView(container);
    }

    public void addChild(InputItem child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 6848, new Class[]{InputItem.class}, Void.TYPE).isSupported) {
            return;
        }
        child.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        container.addView(child);

        // 取已添加项标题的最大字数，不足两个字时统一设置标题宽度
        int maxLength = 0;
        // Only rows added before this child are scanned. With none yet, maxLength stays 0 and the
        // width loop below has nothing to change.
        for (InputItem item : items) {
            int len = item.getTextLength();
            if (len > maxLength) {
                maxLength = len;
            }
        }
        // Example: earlier titles of lengths 1 and 1 give maxLength 1, so each of those rows gets
        // width px_60. A title of two or more characters among them leaves all widths alone.
        if (maxLength < 2) {
            for (InputItem item : items) {
                TextView textView = item.getTitleView();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                params.width = SizeUtil.px(R.dimen.px_60);
                textView.setLayoutParams(params);
            }
        }

        // The child is now the last row, so it hides its divider and the previous last row shows
        // one. After three adds, rows 0 and 1 show lines and row 2 does not.
        child.showBottomLine(false);
        items.add(child);
        int count = items.size();
        if (count > 1) {
            items.get(count - 2).showBottomLine(true);
        }
    }


}
