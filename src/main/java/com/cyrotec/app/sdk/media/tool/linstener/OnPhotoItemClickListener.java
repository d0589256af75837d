package com.cyrotec.app.sdk.media.tool.linstener;

/** A picture or video of the gallery grid was tapped. */
public interface OnPhotoItemClickListener {
    void onItemClick(int position);
}
