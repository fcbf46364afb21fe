/*
 * Carries no fields, so its parcel form is empty: writeToParcel writes nothing and the Parcel
 * constructor reads nothing, which leaves every rebuilt cell the same as a new one.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The rating block of a CMS item.
 */
public class RatingCell implements Parcelable {

    public RatingCell() {

    }

    /**
     * Must read nothing for as long as writeToParcel writes nothing, or it would consume the next
     * object's data.
     */
    protected RatingCell(Parcel in) {

    }

    public static final Creator<RatingCell> CREATOR = new Creator<RatingCell>() {
        @Override
        public RatingCell createFromParcel(Parcel in) {
            return new RatingCell(in);
        }

        @Override
        public RatingCell[] newArray(int size) {
            return new RatingCell[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
