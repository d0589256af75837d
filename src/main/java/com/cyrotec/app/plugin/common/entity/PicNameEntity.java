/*
 * Parcelable wrapper around a single filename string, so it can be passed between Android
 * components.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PicNameEntity implements Parcelable {

	public static final Parcelable.Creator<PicNameEntity> CREATOR = new Parcelable.Creator<PicNameEntity>() {
		@Override
		public PicNameEntity createFromParcel(Parcel source) {
			// Reads back exactly the one string writeToParcel writes; both sides must keep the
			// same fields in the same order.
			PicNameEntity entity = new PicNameEntity();
			String filename = source.readString();
			entity.setFilename(filename);
			return entity;
		}

		@Override
		public PicNameEntity[] newArray(int size) {
			return new PicNameEntity[size];
		}
	};
	private String filename;

	public PicNameEntity() {
	}

	public PicNameEntity(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filename);
	}
}
