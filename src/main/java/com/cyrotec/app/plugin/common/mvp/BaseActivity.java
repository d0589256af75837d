/*
 * Activity base that creates its presenter in onCreate before setting the layout, routes loading
 * calls to the progress dialog, and detaches the presenter in onDestroy.
 */
package com.cyrotec.app.plugin.common.mvp;

import android.os.Bundle;

import com.cyrotec.app.plugin.common.YmtPluginActivity;

public abstract class BaseActivity<V extends IView, P extends IPresenter<V>> extends YmtPluginActivity implements IView {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base never calls attachView; attaching is left to createPresenter or subclasses.
        mPresenter = createPresenter();
        setContentView(getLayoutId());
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a createPresenter that returned null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
