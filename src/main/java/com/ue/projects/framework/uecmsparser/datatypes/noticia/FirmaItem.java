/*
 * Holds a byline and carries it through parcels as two strings, name first, then location.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A signature (byline) of an article: the author's name and, when given, the place it was
 * written from.
 */
public class FirmaItem implements Parcelable {

    /**
     * Lets Android rebuild signatures from a parcel through the protected constructor.
     */
    public static final Creator<FirmaItem> CREATOR = new Creator<FirmaItem>() {
        @Override
        public FirmaItem createFromParcel(Parcel in) {
            return new FirmaItem(in);
        }

        @Override
        public FirmaItem[] newArray(int size) {
            return new FirmaItem[size];
        }
    };

    private String mName;
    private String mLocation;

    public FirmaItem() {
    }

    /**
     * Reads name and location in the order writeToParcel writes them.
     */
    protected FirmaItem(Parcel in) {
        mName = in.readString();
        mLocation = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mLocation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FirmaItem)) {
            return false;
        }
        FirmaItem item = (FirmaItem) o;
        // Two signatures are equal when both name and location match. TextUtils.equals treats null
        // as equal only to null, so a missing location equals only another missing location.
        return TextUtils.equals(mName, item.mName) && TextUtils.equals(mLocation, item.mLocation);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal signatures hash alike. A
        // null field counts as 0: name and location both null give 0, and a name with no location
        // gives name.hashCode() * 31.
        return (mName != null ? mName.hashCode() : 0) * 31 + (mLocation != null ? mLocation.hashCode() : 0);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }
}
