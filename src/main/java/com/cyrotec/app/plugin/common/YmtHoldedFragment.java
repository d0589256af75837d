/*
 * Base fragment that inflates its layout once and reuses that view whenever the view is recreated.
 * Each time, it calls preOnCreateView first; getLayout, initView and makeData run only on the
 * first inflation. After creation, a check is posted to the window's decor view. In debug mode
 * that check warns by toast and log when the concrete class lacks a PageName annotation. Back
 * handling and default-page selection do nothing unless a subclass overrides them, and getContext
 * returns the attach activity.
 */
package com.cyrotec.app.plugin.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageInfo(
        pageName = "工具-基本子页面",
        desc = "",
        business = "base",
        owner = "jdoe")
public abstract class YmtHoldedFragment extends PageEventFragment {
    /**
     * Kept for the fragment's lifetime, so view state set up in initView survives later
     * onCreateView calls.
     */
    private View contentView;

    /**
     * 获取页面展示名称
     *
     * @return 需要展示的名称
     */
    public abstract String getShowName();

    /**
     * @param defaultShow 设置显示的页面
     */
    public void setDefaultShowPage(int defaultShow) {
    }

    /**
     * @param defaultShowPageName 设置显示的页面名称
     */
    public void setDefaultShowPageName(String defaultShowPageName) {
    }

    /**
     * @return 是否拦截事件， true  是拦截 ， false 不拦截
     */
    public boolean onBackPressed() {
        // False leaves back handling to the host; a subclass returns true to consume it.
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Runs after pending main-thread work; any exception is logged, not thrown, so
            // creation continues.
            getActivity().getWindow().getDecorView().post(this::checkPageName);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtHoldedFragment");
        }
    }

    public void preOnCreateView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every call, including reuse, unlike initView and makeData.
        preOnCreateView();
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(getLayout(), container, false);
            initView(contentView);
            makeData();
        } else {
            // A reused view may still be attached to its old parent; adding a child that already
            // has a parent throws IllegalStateException.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }

        return contentView;
    }

    /**
     * 检测PageName是否标注
     */
    private void checkPageName() {
        if (BaseYMTApp.getInstance().isDebugMode()) {//仅调试模式检查
            // getClass() is the concrete subclass, so each subclass is checked, not this base
            // class.
            PageName annotation = getClass().getAnnotation(PageName.class);
            if (annotation == null) {//类中未标注
                ToastUtil.showLongTimeInCenter(getClass().getSimpleName() + " 未标记PageName!!!");
                LogUtil.debug("FragmentName", getClass().getSimpleName() + " 未标记PageName!!!");
            }
        }
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void makeData();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Context getContext() {
        // Replaces the framework context with getAttachActivity, so callers of getContext get that
        // activity.
        return getAttachActivity();
    }
}
