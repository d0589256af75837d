/*
 * Hosts a Weex page inside a fragment. onCreateView inflates the shared layout once, finds the
 * content container and the two stubs, and schedules the loading spinner to appear after one
 * second. dismissWeexLoading cancels that schedule or, if the spinner already appeared, stops and
 * hides it. showRenderFail inflates the failure view the first time it is needed. The delayed task
 * and the spinner pass between these methods through fields, so the spinner exists only after the
 * task has run. Each lifecycle override wraps its super call in NBS session tracing.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.pageevent.PageEventFragment;

import java.util.Map;

/**
 * 功能:Weex子页面的基类，提供容器、加载中和渲染失败视图
 */
@PageInfo(pageName = "工具-基础Weex子页面", desc = "", business = "base", owner = "devuser")
public abstract class BaseWeexFragment extends PageEventFragment {

    /**
     * Looked up inside mView on every onCreateView call; subclasses put their Weex content here.
     */
    public ViewGroup mContainer; //子布局的父view
    /**
     * Null until the delayed task runs, and set back to null by dismissWeexLoading.
     */
    public GifView mProgressBar; //等待进度
    public View mView;

    public ViewStub vs_loading;
    public ViewStub vs_failed;
    public View mRenderFailView; //创建weex实例失败时显示
    /**
     * Pending spinner task on the main handler; null once dismissed, which makes later dismiss
     * calls do nothing.
     */
    private Runnable delayedLoadTask;

    /**
     * Abstract; each subclass decides how an event name and its parameter map are delivered.
     */
    public abstract void sendEvent(String event, Map params);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment",container);

        // The layout is inflated only once per instance and reused when the view is created again.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_base_weex, null);
        }

        if (null != mView) {
            this.mContainer = (ViewGroup) mView.findViewById(R.id.weex_container);
            vs_loading = (ViewStub) mView.findViewById(R.id.vs_loading);
            vs_failed = (ViewStub) mView.findViewById(R.id.vs_failed);

            /** 1s内不展示loading
             */
            delayedLoadTask = new Runnable(){
                // Runs on the main thread after 1000 ms unless dismissWeexLoading removes it
                // first, so a load that finishes within one second never shows the spinner.
                public void run(){
                    View loading = vs_loading.inflate();
                    mProgressBar = (GifView) loading.findViewById(R.id.pb_progress);
                // Makes the loading container fill its parent in both directions.
                loading.findViewById(R.id.rl_empty_container).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setGifResource(R.drawable.gif_loading_inverse);
                    mProgressBar.play();
                }
                }
            };

            // The delay is 1000 milliseconds; removeCallbacks later matches this same Runnable
            // instance.
            YMTSupportApp.getInstance2().getMainHandler().postDelayed(delayedLoadTask, 1000);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment");

        return null;
    }

    /**
     * 关闭小眼圈
     */
    public void dismissWeexLoading() {
        if (delayedLoadTask != null) {

            // Removing the callback covers a spinner that has not appeared yet; the branch below
            // covers one that already has.
            YMTSupportApp.getInstance2().getMainHandler().removeCallbacks(delayedLoadTask);

            if (mProgressBar != null) {
                if (mProgressBar.isPlaying()) {
                    mProgressBar.pause();
                }

                mProgressBar.setVisibility(View.GONE);
                mProgressBar = null;
            }
            delayedLoadTask = null;
        }
    }

    public void showRenderFail() {
        if (null == mRenderFailView) {
            // A ViewStub can be inflated only once, so the failed view is cached and later calls
            // only make it visible again.
            mRenderFailView = vs_failed.inflate().findViewById(R.id.rl_failed_container);
        }
        mRenderFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // superclass work; the other lifecycle overrides wrap their super calls the same way.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {

        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),BaseWeexFragment.this);

        super.onPause();
    }

    @Override
    public void onResume() {

        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment");

        super.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment");

    }

    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment",BaseWeexFragment.this);

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.cyrotec.app.plugin.common.fragment.BaseWeexFragment");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());

        super.setUserVisibleHint(isVisibleToUser);
    }
}
