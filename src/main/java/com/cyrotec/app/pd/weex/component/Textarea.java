/*
 * Makes a weex edit component multi-line with its text at the top start, and keeps a rows value
 * that sets the box's minimum line count.
 */
package com.cyrotec.app.pd.weex.component;

import android.view.Gravity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;

/**
 * Multi-line text box of the purchase detail page ("textarea-purchase-detail"): text starts at the
 * top left and the box shows "rows" lines (2 until set).
 */
public class Textarea extends AbstractEditComponent {
    private int rows = 2;

    public Textarea(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected void appleStyleAfterCreated(WXEditText editText) {
        super.appleStyleAfterCreated(editText);
        editText.setSingleLine(false);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // Applies the rows value stored before the edit text existed, since setRows cannot reach a
        // view that is not created yet.
        editText.setMinLines(rows);
    }

    @WXComponentProp(name = "rows")
    public void setRows(int rows) {
        // Zero or negative rows are ignored and the earlier value, 2 at first, stays.
        if (rows <= 0) {
            return;
        }
        this.rows = rows;
        if (getHostView() != null) {
            getHostView().setMinLines(rows);
        }
    }
}
