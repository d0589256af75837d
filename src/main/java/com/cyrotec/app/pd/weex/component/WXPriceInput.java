/*
 * Provides a Weex single-line numeric text input whose text is filtered by a PriceTextWatcher.
 * appleStyleAfterCreated configures the WXEditText for decimal numbers and attaches a default
 * watcher. The maxNumber property swaps in a watcher built with a limit. The allowDecimal and
 * isInteger properties rewrite the input type, so whichever of them runs last sets the keyboard.
 * Every method except the constructor first lets PatchProxy hand the call to an installed patch.
 */
package com.cyrotec.app.pd.weex.component;

import android.text.InputType;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.AbstractEditComponent;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;
import com.cyrotec.app.plugin.common.util.PriceTextWatcher;

@Component(lazyload=false)
public class WXPriceInput extends AbstractEditComponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The watcher currently attached to the host view; it is kept so maxNumber can detach it
     * before attaching a replacement.
     */
    private PriceTextWatcher watcher;

    public WXPriceInput(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    public void appleStyleAfterCreated(WXEditText mHost){
        if (PatchProxy.proxy(new Object[]{mHost}, this, WXPriceInput.changeQuickRedirect, false, 3304, new Class[]{WXEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        super.appleStyleAfterCreated(mHost);
        mHost.setSingleLine();
        mHost.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // This replaces any watcher stored earlier, so a maxNumber limit set before this method
        // runs is lost; maxNumber takes effect only after host creation.
        watcher = new PriceTextWatcher();
        mHost.addTextChangedListener(watcher);
    }

    @WXComponentProp(name = "maxNumber")
    public void setMaxInput(double total_price) {
        if (PatchProxy.proxy(new Object[]{new Double(total_price)}, this, WXPriceInput.changeQuickRedirect, false, 3305, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching the old watcher first stops two watchers from filtering the same text.
        if (this.watcher != null && getHostView() != null) {
            getHostView().removeTextChangedListener(this.watcher);
        }
        // Built even with no host view; it is then stored but not attached.
        this.watcher = new PriceTextWatcher(total_price);
        if (getHostView() != null) {
            getHostView().addTextChangedListener(this.watcher);
        }
    }

    @WXComponentProp(name = "allowDecimal")
    public void setDecimal(boolean isDecimal) {
        if (PatchProxy.proxy(new Object[]{new Byte(isDecimal ? (byte) 1 : (byte) 0)}, this, WXPriceInput.changeQuickRedirect, false, 3306, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getHostView() != null) {
            if (isDecimal) {
                getHostView().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else {
                // When decimals are disallowed the input becomes a signed integer field, so a
                // minus sign is accepted but a decimal point is not.
                getHostView().setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    public WXComponent.MeasureOutput measure(int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, WXPriceInput.changeQuickRedirect, false, 3307, new Class[]{Integer.TYPE, Integer.TYPE}, WXComponent.MeasureOutput.class);
        if (result.isSupported) {
            return (WXComponent.MeasureOutput) result.result;
        }
        return super.measure(width, height);
    }

    @WXComponentProp(name = "isInteger")
    public void setInteger(boolean isInteger) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInteger ? (byte) 1 : (byte) 0)}, this, WXPriceInput.changeQuickRedirect, false, 3308, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // false leaves the input type untouched; true drops both the decimal and the signed flags
        // and overrides allowDecimal if it runs later.
        if (getHostView() != null && isInteger) {
            getHostView().setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
