/*
 * Declares the attach and detach contract between a presenter and its typed view.
 */
package com.cyrotec.app.plugin.common.mvp;

public interface IPresenter<View extends IView> {

    void attachView(View view);

    void detachView();
}
