/*
 * Fragment base that reads its arguments and creates its presenter in onCreate, then keeps one
 * inflated root view across view recreation. The presenter lives only as long as the view:
 * onDestroyView detaches and drops it, and onCreateView makes a new one. Loading calls go through
 * DialogHelper.
 */
package com.cyrotec.app.plugin.common.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public abstract class BaseFragment<V extends IView, P extends IPresenter<V>> extends YmtPluginFragment implements  IView {

    protected View mRootView;
    
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle runs before createPresenter, so the presenter can use values read from the
        // arguments; without arguments it is skipped.
        Bundle intent = getArguments();
        if(intent != null){
            initBundle(intent);
        }
        mPresenter = createPresenter();
    }

    public void initBundle(Bundle bundle){

    };

    public abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view is reused rather than inflated again; it must first be removed from
        // its old parent because a View can have only one parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Covers the case after onDestroyView set the presenter to null.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mRootView;
    }

    public abstract int getLayoutId();

    @Override
    public void showLoading() {
        try {
            // Any failure while showing the dialog is logged rather than thrown.
            DialogHelper.showProgressDialog(getAttachActivity());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/mvp/BaseFragment");
        }
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissDialog();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // The presenter lives with the view: it is detached and dropped here, and onCreateView
        // creates a new one when the view is recreated.
        mPresenter = null;
    }

}
