/*
 * Holds a domain, the text to put in its place and a universal flag, and can be written to and
 * rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must keep one order:
 * domain, replacement, then the flag as a single byte.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class DomainReplacement implements Parcelable {

    private String mDomain;
    private String mReplacement;
    private boolean mUniversal;

    public DomainReplacement(String mDomain, String mReplacement) {
        this.mDomain = mDomain;
        this.mReplacement = mReplacement;
        // The two-argument form always marks the pair as not universal.
        this.mUniversal = false;
    }

    public DomainReplacement(String mDomain, String mReplacement, boolean mUniversal) {
        this.mDomain = mDomain;
        this.mReplacement = mReplacement;
        this.mUniversal = mUniversal;
    }

    protected DomainReplacement(Parcel in) {
        mDomain = in.readString();
        mReplacement = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        mUniversal = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, so it
     * must keep the name CREATOR.
     */
    public static final Creator<DomainReplacement> CREATOR = new Creator<DomainReplacement>() {
        @Override
        public DomainReplacement createFromParcel(Parcel in) {
            return new DomainReplacement(in);
        }

        @Override
        public DomainReplacement[] newArray(int size) {
            return new DomainReplacement[size];
        }
    };

    public String getDomain() {
        return mDomain;
    }

    public String getReplacement() {
        return mReplacement;
    }

    public boolean isUniversal() {
        return mUniversal;
    }

    public void setDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    public void setReplacement(String mReplacement) {
        this.mReplacement = mReplacement;
    }

    public void setUniversal(boolean mUniversal) {
        this.mUniversal = mUniversal;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDomain);
        dest.writeString(mReplacement);
        dest.writeByte((byte) (mUniversal ? 1 : 0));
    }
}
