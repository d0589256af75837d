/*
 * Carries a popup's local count, current time, two lead messages, an approve message, a show flag
 * and a target URL, and moves them through a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and PopupMessage$1 calls that constructor through
 * CREATOR.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupMessage implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the only constructor, so code cannot write new PopupMessage() and needs a Parcel to
     * create an instance.
     */
    public PopupMessage(Parcel in) {
        localPopupCount = in.readInt();
        currentTime = in.readString();
        leadMessage1 = in.readString();
        leadMessage2 = in.readString();
        approveMessage = in.readString();
        // Booleans travel as one byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        popup = in.readByte() != 0;
        targetUrl = in.readString();

    }

    public static final Parcelable.Creator<PopupMessage> CREATOR = new PopupMessage$1();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 本地日常弹窗计数
     */
    public int localPopupCount;

    public String currentTime;
    public String leadMessage1;

    public String leadMessage2;
    public String approveMessage;
    public boolean popup;
    public String targetUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4807, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order here must stay in step with the constructor above, or every later field would
        // be read into the wrong slot.
        dest.writeInt(localPopupCount);
        dest.writeString(currentTime);
        dest.writeString(leadMessage1);
        dest.writeString(leadMessage2);
        dest.writeString(approveMessage);
        dest.writeByte((byte) (popup ? 1 : 0));
        dest.writeString(targetUrl);
    }
}
