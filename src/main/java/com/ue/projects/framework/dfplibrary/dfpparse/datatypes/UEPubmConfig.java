/*
 * Carries a pubId string and an integer profileId and lets them travel inside an Android Parcel,
 * with CREATOR rebuilding an instance in the same field order that writeToParcel uses.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class UEPubmConfig implements Parcelable {
    private String pubId;
    /**
     * Stays 0 until setProfileId is called, since Java zero-initialises int fields.
     */
    private int profileId;


    /**
     * Must read pubId and then profileId, mirroring writeToParcel; swapping them would misread the
     * stream.
     */
    protected UEPubmConfig(Parcel in) {
        pubId = in.readString();
        profileId = in.readInt();
    }

    public static final Creator<UEPubmConfig> CREATOR = new Creator<UEPubmConfig>() {
        @Override
        public UEPubmConfig createFromParcel(Parcel in) {
            return new UEPubmConfig(in);
        }

        @Override
        public UEPubmConfig[] newArray(int size) {
            return new UEPubmConfig[size];
        }
    };

    public UEPubmConfig() {
    }

    public String getPubId() {
        return pubId;
    }

    public void setPubId(String pubId) {
        this.pubId = pubId;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pubId);
        dest.writeInt(profileId);
    }
}
