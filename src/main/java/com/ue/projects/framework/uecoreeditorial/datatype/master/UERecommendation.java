/*
 * Holds recommendation settings and is carried inside Edition through an Android Parcel. The
 * settings are a partner key, phone and tablet identifiers with their sponsored counterparts, and
 * two integer indexes. writeToParcel and the Parcel constructor use one order, five strings then
 * two ints, and must be changed together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UERecommendation implements Parcelable {

    private String mPartnerKey;
    /**
     * Phone and tablet values are kept in separate fields, and nothing in this class chooses
     * between them.
     */
    private String mIdPhone;
    private String mSponsoredPhone;
    private String mIdTablet;
    private String mSponsoredTablet;
    /**
     * Neither index is range-checked here; both default to 0 when never set.
     */
    private int mIndex;
    private int mSponsoredIndex;

    /**
     * Leaves all five strings null and both indexes 0 until the setters fill them in.
     */
    public UERecommendation() {
    }

    /**
     * Reads must match writeToParcel one for one: partner key, phone id, sponsored phone, tablet
     * id, sponsored tablet, index, then sponsored index.
     */
    protected UERecommendation(Parcel in) {
        mPartnerKey = in.readString();
        mIdPhone = in.readString();
        mSponsoredPhone = in.readString();
        mIdTablet = in.readString();
        mSponsoredTablet = in.readString();
        mIndex = in.readInt();
        mSponsoredIndex = in.readInt();
    }

    /**
     * Android looks up this public static field by name when Edition reads its nested
     * recommendation.
     */
    public static final Creator<UERecommendation> CREATOR = new Creator<UERecommendation>() {
        @Override
        public UERecommendation createFromParcel(Parcel in) {
            return new UERecommendation(in);
        }

        @Override
        public UERecommendation[] newArray(int size) {
            return new UERecommendation[size];
        }
    };

    public String getIdPhone() {
        return mIdPhone;
    }

    public String getIdTablet() {
        return mIdTablet;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getPartnerKey() {
        return mPartnerKey;
    }

    public int getSponsoredIndex() {
        return mSponsoredIndex;
    }

    public String getSponsoredPhone() {
        return mSponsoredPhone;
    }

    public String getSponsoredTablet() {
        return mSponsoredTablet;
    }

    public void setIdPhone(String mIdPhone) {
        this.mIdPhone = mIdPhone;
    }

    public void setIdTablet(String mIdTablet) {
        this.mIdTablet = mIdTablet;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setPartnerKey(String mPartnerKey) {
        this.mPartnerKey = mPartnerKey;
    }

    public void setSponsoredIndex(int mSponsoredIndex) {
        this.mSponsoredIndex = mSponsoredIndex;
    }

    public void setSponsoredPhone(String mSponsoredPhone) {
        this.mSponsoredPhone = mSponsoredPhone;
    }

    public void setSponsoredTablet(String mSponsoredTablet) {
        this.mSponsoredTablet = mSponsoredTablet;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPartnerKey);
        dest.writeString(mIdPhone);
        dest.writeString(mSponsoredPhone);
        dest.writeString(mIdTablet);
        dest.writeString(mSponsoredTablet);
        // The ints are written as fixed-size values with no null form, while the strings before
        // them may be null.
        dest.writeInt(mIndex);
        dest.writeInt(mSponsoredIndex);
    }
}
