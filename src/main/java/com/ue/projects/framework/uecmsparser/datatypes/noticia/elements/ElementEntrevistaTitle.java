/*
 * Holds the title text of an interview block as a parcelable paragraph element, written to and
 * read from a Parcel right after the ParrafoElement fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementEntrevistaTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public static final Creator<ElementEntrevistaTitle> CREATOR = new Creator<ElementEntrevistaTitle>() {
        @Override
        public ElementEntrevistaTitle createFromParcel(Parcel in) {
            return new ElementEntrevistaTitle(in);
        }

        @Override
        public ElementEntrevistaTitle[] newArray(int size) {
            return new ElementEntrevistaTitle[size];
        }
    };

    public ElementEntrevistaTitle(String title) {
        mTitle = title;
    }

    protected ElementEntrevistaTitle(Parcel in) {
        // Superclass fields are read first, matching writeToParcel, so the title string is read
        // last.
        super(in);
        mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay the last write so that it lines up with the read in the Parcel constructor.
        dest.writeString(mTitle);
    }

}
