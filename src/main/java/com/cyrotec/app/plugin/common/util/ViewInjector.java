/*
 * Wraps one root view and offers chained setters. Each setter finds a child by id through
 * ViewHolderUtil.get, changes one property and returns this, so binding a recycled row again
 * reuses the cached lookups. The click helpers either attach a given listener or build one that
 * records the click and passes the string to PluginWorkHelper.jump. The check and text overloads
 * that take an action keep their Rx subscription in the child's plain tag, so a later call can
 * unsubscribe it before changing the value. Every method except the constructor first asks
 * PatchProxy whether the call is handled elsewhere and, if so, returns that result instead.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 快速实现View
 *
 */

public class ViewInjector {
    /**
     * Static and shared by all instances. Each method passes it to PatchProxy.proxy, and when the
     * proxy reports isSupported, its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The root that every id is resolved against; the lookup cache lives in its keyed tag, so it
     * outlives any single wrapper.
     */
    View targetView;

    /**
     * Starts a chain, e.g. ViewInjector.from(row).text(id, s).visible(id2, true). It makes a new
     * wrapper each time, but wrappers built for the same row share that row's cache.
     */
    public static ViewInjector from(View targetView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetView}, null, changeQuickRedirect, true, 7972,
                new Class[]{View.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        return new ViewInjector(targetView);
    }

    public ViewInjector(View targetView) {
        this.targetView = targetView;
    }

    /**
     * 给某个view设置以及点击事件
     *
     * @param onClickListener
     * @return
     */
    public ViewInjector click(View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 7973,
                new Class[]{View.OnClickListener.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // Acts on the root view itself, not a child, and replaces any earlier listener on it.
        targetView.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 点击跳转的统一处理方式
     *
     * @param data
     */
    private static void jumpOnClick(String data, View view) {
        // The click is recorded before the redirect check, so it is tracked even when the proxy
        // takes over the jump.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{data, view}, null, changeQuickRedirect, true, 7993,
                new Class[]{String.class, View.class}, void.class).isSupported) {
            return;
        }

        // data is handed unchanged to PluginWorkHelper.jump.
        PluginWorkHelper.jump(data);
    }


    /**
     * 给自己设置一个点击,跳转的链接 最简单的跳转设定
     *
     * @param data
     * @return
     */
    public ViewInjector click(final String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7974,
                new Class[]{String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // The listener captures data when this runs, so every later click on the root jumps with
        // that same string.
        return click(view -> jumpOnClick(data, view));
    }

    /**
     * 点击跳转的统一处理方式
     *
     * @param data
     */
    private static void jumpAfterClick(String data, View view) {
        // Same order as jumpOnClick: record the click, check the redirect, then jump with data.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{data, view}, null, changeQuickRedirect, true, 7992,
                new Class[]{String.class, View.class}, void.class).isSupported) {
            return;
        }

        PluginWorkHelper.jump(data);
    }

    /**
     * 给某个view设置点击跳转
     *
     * @param resId
     * @param data
     * @return
     */
    public ViewInjector click(int resId, final String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), data}, this, changeQuickRedirect, false,
                7975, new Class[]{int.class, String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // Like click(String), but on a child; the listener is attached through click(int,
        // OnClickListener), which resolves the child from the cache.
        return click(resId, view -> jumpAfterClick(data, view));
    }

    /**
     * 给某个view设置点击事件
     *
     * @param resId
     * @param onClickListener
     * @return
     */
    public ViewInjector click(int resId, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), onClickListener}, this, changeQuickRedirect,
                false, 7976, new Class[]{int.class, View.OnClickListener.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // resId must name a child under targetView; when findViewById finds nothing, the lookup is
        // null and this call throws NullPointerException.
        ViewHolderUtil.get(targetView, resId).setOnClickListener(onClickListener);

        return this;
    }

    /**
     * 让checkbox选中改变
     *
     * @param resId
     * @param checked
     * @return
     */
    public ViewInjector check(int resId, boolean checked) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Byte(checked ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7977, new Class[]{int.class, boolean.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // Passes a null action, so no subscription is added or removed; a subscription already in
        // the tag stays active and sees the change made here.
        return check(resId, checked, null);
    }

    /**
     * 让checkbox选中状态改变,并且响应onchange
     *
     * @param resId
     * @param checked
     * @param action
     * @return
     */
    public ViewInjector check(int resId, boolean checked, Action1<Boolean> action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Byte(checked ? (byte) 1 : (byte) 0),
                action}, this, changeQuickRedirect, false, 7978, new Class[]{int.class, boolean.class, Action1.class},
                ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // The child must be a CompoundButton, and its plain tag, when set, must hold a
        // Subscription, because the cast below assumes so.
        CompoundButton compoundButton = ViewHolderUtil.get(targetView, resId);
        // Cancelling before setChecked keeps the old action from being called for this change made
        // in code; with a null action the old subscription is kept.
        if (action != null && compoundButton.getTag() != null) {
            //如果是已经成为订阅过的 并且是一个change type, 则换一个新的
            ((Subscription) compoundButton.getTag()).unsubscribe();
        }

        //如果是在 radiogroup中的 应该本身级别只有一个 并且确保只有一个
        if (compoundButton.getParent() instanceof RadioGroup) {
            RadioGroup radioGroup = (RadioGroup) compoundButton.getParent();
            // RadioGroup.check works by id, so a button with no positive id is handled by clearing
            // the group and setting the button directly.
            if (compoundButton.getId() <= 0) {
                radioGroup.clearCheck();
                compoundButton.setChecked(checked);
            } else {
                if (checked) {
                    // RadioGroup.check unchecks whichever sibling was checked and checks this
                    // button by its id.
                    radioGroup.check(compoundButton.getId());
                } else {
                    // The group is touched only when this button is the checked one; e.g. checked
                    // false on an already unchecked button changes nothing and leaves a checked
                    // sibling alone.
                    if (compoundButton.isChecked()) {
                        radioGroup.clearCheck();
                        compoundButton.setChecked(false);
                    }
                }
            }
        } else {
            compoundButton.setChecked(checked);
        }
        if (action != null) {
            // The Subscription goes into the plain tag so the next call with an action can cancel
            // it; RxCompoundButton.checkedChanges also emits the current state on subscribe, so
            // action is called once right away.
            compoundButton.setTag(RxCompoundButton.checkedChanges(compoundButton).subscribe(action));
        }
        return this;
    }

    /**
     * 给某个控件设置背景色
     *
     * @param resId
     * @param bgColor
     * @return
     */
    public ViewInjector background(int resId, String bgColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), bgColor}, this, changeQuickRedirect, false,
                7979, new Class[]{int.class, String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // bgColor must be a form Color.parseColor accepts, such as #RRGGBB or #AARRGGBB; other
        // text makes it throw IllegalArgumentException.
        if (isValueUsable(bgColor)) {
            ViewHolderUtil.get(targetView, resId).setBackgroundColor(Color.parseColor(bgColor));
        }
        return this;
    }

    /**
     * 检测文本是否合法
     *
     * @param value
     * @return
     */
    private boolean isValueUsable(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 7980,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Outside DEBUG, null and empty values are refused and the color is left unchanged; with
        // DEBUG on, every value is passed on to Color.parseColor.
        if (!YmtPluginApp.DEBUG()) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 给控件设置 某个文本颜色
     *
     * @param resId
     * @param textColor
     * @return
     */
    public ViewInjector textColor(int resId, String textColor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), textColor}, this, changeQuickRedirect, false,
                7981, new Class[]{int.class, String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        if (isValueUsable(textColor)) {
            // The child must be a TextView; the string is parsed the same way as in
            // background(int, String).
            ViewHolderUtil.<TextView>get(targetView, resId).setTextColor(Color.parseColor(textColor));
        }
        return this;
    }

    /**
     * 给某个控件设置背景资源
     *
     * @param resId
     * @param colorRes
     * @return
     */
    public ViewInjector background(int resId, int colorRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(colorRes)}, this,
                changeQuickRedirect, false, 7982, new Class[]{int.class, int.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // colorRes is a resource id, not a color value; an id of 0 removes the background.
        ViewHolderUtil.get(targetView, resId).setBackgroundResource(colorRes);
        return this;
    }

    /**
     * 给控件设置颜色资源作为文本颜色
     *
     * @param resId
     * @param colorRes
     * @return
     */
    public ViewInjector textColor(int resId, int colorRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(colorRes)}, this,
                changeQuickRedirect, false, 7983, new Class[]{int.class, int.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // colorRes is a color resource id, turned into a color int through the root's Resources
        // before it is set.
        ViewHolderUtil.<TextView>get(targetView, resId).setTextColor(targetView.getResources().getColor(colorRes));
        return this;
    }

    /**
     * 给 view 设置文本大小
     *
     * @param resId
     * @param pixelsRes
     * @return
     */
    public ViewInjector textSize(int resId, int pixelsRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId), new Integer(pixelsRes)}, this,
                changeQuickRedirect, false, 7984, new Class[]{int.class, int.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // COMPLEX_UNIT_PX is used because toPixelSize has already converted the dimen; e.g. a 14dp
        // dimen at density 2.0 gives 28 px, which the TextView takes as is.
        ViewHolderUtil.<TextView>get(targetView, resId).setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixelSize(pixelsRes));
        return this;
    }

    /**
     * 将dimen资源转换为像素大小
     *
     * @param res
     * @return
     */
    private int toPixelSize(int res) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 7985,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // getDimensionPixelSize rounds the scaled size to whole pixels and makes any nonzero size
        // at least 1 pixel.
        return targetView.getResources().getDimensionPixelSize(res);
    }

    /**
     * 设置 可见行
     *
     * @param viewRes
     * @param visible
     * @return
     */
    public ViewInjector visible(int viewRes, boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewRes), new Byte(visible ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7986, new Class[]{int.class, boolean.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // false means GONE, so the child takes no layout space; inVisible hides a child while
        // keeping its space.
        ViewHolderUtil.get(targetView, viewRes).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置不可见行
     *
     * @param viewRes
     * @param inVisible
     * @return
     */
    public ViewInjector inVisible(int viewRes, boolean inVisible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewRes), new Byte(inVisible ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7987, new Class[]{int.class, boolean.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // The flag is inverted: true gives INVISIBLE, which keeps the layout space, and false
        // gives VISIBLE. GONE is never set here.
        ViewHolderUtil.get(targetView, viewRes).setVisibility(inVisible ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    /**
     * 设置文本
     *
     * @param viewRes
     * @param text
     * @return
     */
    public ViewInjector text(int viewRes, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewRes), text}, this, changeQuickRedirect, false,
                7988, new Class[]{int.class, String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // A null text shows as empty, since TextView.setText treats null as an empty string.
        ViewHolderUtil.<TextView>get(targetView, viewRes).setText(text);
        return this;
    }

    /**
     * 填充这个view的文本,并且处理文本编辑事件
     *
     * @param viewRes
     * @param text
     * @param action
     * @return
     */
    public ViewInjector text(int viewRes, String text, Action1<String> action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewRes), text, action}, this, changeQuickRedirect,
                false, 7989, new Class[]{int.class, String.class, Action1.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        TextView textView = ViewHolderUtil.<TextView>get(targetView, viewRes);
        // As in check, the old subscription is cancelled before setText, so the old action does
        // not receive this text set in code; with a null action it stays subscribed.
        if (action != null && textView.getTag() != null) {
            //如果是已经成为订阅过的 并且是一个change type, 则换一个新的
            ((Subscription) textView.getTag()).unsubscribe();
        }
        textView.setText(text);
        // The child is always made visible here, even if an earlier visible(id, false) hid it.
        textView.setVisibility(View.VISIBLE);
        // The new Subscription goes into the plain tag for the next call to cancel; each
        // after-text-change event is routed to dispatchTextChange with this action.
        if (action != null) {
            //检测到 text的改变
            textView.setTag(RxTextView.afterTextChangeEvents(textView).subscribe(textViewAfterTextChangeEvent -> dispatchTextChange(action, textViewAfterTextChangeEvent)));
        }
        return this;
    }

    /**
     * 分发文本 改变
     *
     * @param action
     * @param textViewAfterTextChangeEvent
     */
    private static void dispatchTextChange(Action1<String> action, TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
        // Being static, the lambda in text(int, String, Action1) that calls it captures only
        // action, not this wrapper.
        if (PatchProxy.proxy(new Object[]{action, textViewAfterTextChangeEvent}, null, changeQuickRedirect, true, 7991,
                new Class[]{Action1.class, TextViewAfterTextChangeEvent.class}, void.class).isSupported) {
            return;
        }

        // Called once for each after-text-change event; the action gets the view's current text.
        action.call(textViewAfterTextChangeEvent.view().getText().toString());
    }

    /**
     * 设置文本
     *
     * @param viewRes
     * @param text
     * @return
     */
    public ViewInjector html(int viewRes, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewRes), text}, this, changeQuickRedirect, false,
                7990, new Class[]{int.class, String.class}, ViewInjector.class);
        if (result.isSupported) {
            return (ViewInjector) result.result;
        }

        // Non-empty text is parsed by Html.fromHtml into styled spans, e.g. "<b>5</b> kg" shows a
        // bold 5; null or empty text skips the parse and is set as is.
        ViewHolderUtil.<TextView>get(targetView, viewRes).setText(!TextUtils.isEmpty(text) ? Html.fromHtml(text) : text);
        return this;
    }
}
