/*
 * Holds an ad width and height plus an optional size hash, and travels as a Parcelable. Equality
 * and hashing use only width and height.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class UEAdSize implements Parcelable {


	private int width;
	private int height;
	private String sizeHash;

	public UEAdSize() {

	}

	public UEAdSize(int width, int height, String sizeHash) {
		this.width = width;
		this.height = height;
		this.sizeHash = sizeHash;
	}

	/**
	 * Leaves sizeHash null, and UEAdItem's Amazon size methods skip such entries.
	 */
	public UEAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getSizeHash() {
		return sizeHash;
	}

	public void setSizeHash(String sizeHash) {
		this.sizeHash = sizeHash;
	}

	/**
	 * Ignores sizeHash, so 300x250 with a hash equals 300x250 without one.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UEAdSize)) {
			return false;
		}
		UEAdSize sizeDiferente = (UEAdSize) o;

		return (this.width == sizeDiferente.width)
				&& (this.height == sizeDiferente.height);
	}

	@Override
	public int hashCode() {
		// Example: 300x250 gives 31*300+250 = 9550.
		return 31 * width + height;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Height is written before width, and the Parcel constructor reads them in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.height);
		dest.writeInt(this.width);
		dest.writeString(this.sizeHash);
	}


	protected UEAdSize(Parcel in) {
		this.height = in.readInt();
		this.width = in.readInt();
		this.sizeHash = in.readString();
	}


	public static final Creator<UEAdSize> CREATOR = new Creator<UEAdSize>() {
		@Override
		public UEAdSize createFromParcel(Parcel source) {
			return new UEAdSize(source);
		}

		@Override
		public UEAdSize[] newArray(int size) {
			return new UEAdSize[size];
		}
	};
}
