package com.cyrotec.app.plugin.common.mvp;

/**
 * View of the mvp pattern: shows and hides its loading state.
 */
public interface IView {

    void showLoading();

    void hideLoading();
}
