/*
 * Album CMS item that adds one string, antetitulo, to the CMSItem fields. It includes that string
 * in equality checks and in parcelling, writing it after the fields of the parent class.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Representación del objeto de tipo Album.
 */

public class AlbumItem extends CMSItem{

    private String antetitulo;

    public AlbumItem() {
    }

    public String getAntetitulo() {
        return antetitulo;
    }

    public void setAntetitulo(String antetitulo) {
        this.antetitulo = antetitulo;
    }

    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false here before the cast is
        // reached.
        if(!(o instanceof AlbumItem)){
            return false;
        }

        AlbumItem ai = (AlbumItem) o;

        // TextUtils.equals counts two null antetitulo values as equal. Both the parent fields and
        // this one must match.
        return super.equals(o) &&
                TextUtils.equals(antetitulo, ai.antetitulo);

    }

    /**
     * super(in) must read the CMSItem fields first because writeToParcel writes them before
     * antetitulo. antetitulo is read last.
     */
    protected AlbumItem(Parcel in) {
        super(in);
        antetitulo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(antetitulo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
