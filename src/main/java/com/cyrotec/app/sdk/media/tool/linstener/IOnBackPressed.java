package com.cyrotec.app.sdk.media.tool.linstener;

/** A page that handles the back key itself; true when it did. */
public interface IOnBackPressed {
    boolean onBackPressed();
}
