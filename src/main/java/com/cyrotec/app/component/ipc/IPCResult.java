/*
 * Flattens a YmtResult into a Parcel in a fixed order and rebuilds it in the same order in the
 * other process: status code, error message, a presence flag, then the Intent if there is one.
 */
package com.cyrotec.app.component.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyrotec.app.component.YmtResult;

/**
 * A component's YmtResult carried back across processes by IPCCaller.
 */
public class IPCResult implements Parcelable {

    public static final Creator<IPCResult> CREATOR = new Creator<IPCResult>() {
        @Override
        public IPCResult createFromParcel(Parcel in) {
            YmtResult result = new YmtResult();
            result.statusCode = in.readInt();
            result.errorMsg = in.readString();
            // This reads the flag that writeToParcel wrote; 0 means data was null, so the reader
            // leaves data as a new YmtResult has it.
            if (in.readInt() != 0) {
                result.data = Intent.CREATOR.createFromParcel(in);
            }
            return new IPCResult(result);
        }

        @Override
        public IPCResult[] newArray(int size) {
            return new IPCResult[size];
        }
    };

    public final YmtResult result;

    public IPCResult(YmtResult result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly; if one side changes alone,
        // every later field is misread.
        dest.writeInt(result.statusCode);
        dest.writeString(result.errorMsg);
        // A flag comes before the Intent so that the reader knows whether an Intent follows.
        if (result.data != null) {
            dest.writeInt(1);
            result.data.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }
}
