/*
 * Carries one targeting key/value pair through Android parcels. writeToParcel writes key then
 * value, and the Parcel constructor reads them back in that same order; CREATOR lets the framework
 * reach that constructor.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key/value targeting parameter of an ad item.
 */
public class UEAdParam implements Parcelable {

	private String key;
	private String value;

	public UEAdParam() {

	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Either string may be null, because writeString and readString carry null through, so an
		// unset key or value comes back unset.
		dest.writeString(this.key);
		dest.writeString(this.value);
	}

	protected UEAdParam(Parcel in) {
		this.key = in.readString();
		this.value = in.readString();
	}

	public static final Creator<UEAdParam> CREATOR = new Creator<UEAdParam>() {
		@Override
		public UEAdParam createFromParcel(Parcel source) {
			return new UEAdParam(source);
		}

		@Override
		public UEAdParam[] newArray(int size) {
			return new UEAdParam[size];
		}
	};
}
