/*
 * Carries a single tag id across Android Parcels: the Parcel constructor and writeToParcel must
 * handle the same one string, and the platform rebuilds tags through CREATOR.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag of a CMS item, by its id.
 */
public class Tag implements Parcelable {

    private String mIdTag;

    public Tag() {

    }

    /**
     * Reads back the one string that writeToParcel wrote, so a null id round-trips as null.
     */
    protected Tag(Parcel in) {
        mIdTag = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdTag);
    }

    public String getIdTag() {
        return mIdTag;
    }

    public void setIdTag(String idTag) {
        mIdTag = idTag;
    }
}
