/*
 * Holds the title text of an information card as a parcelable paragraph element, with the title
 * written to a Parcel after the ParrafoElement fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementFichaTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public static final Creator<ElementFichaTitle> CREATOR = new Creator<ElementFichaTitle>() {
        @Override
        public ElementFichaTitle createFromParcel(Parcel in) {
            return new ElementFichaTitle(in);
        }

        @Override
        public ElementFichaTitle[] newArray(int size) {
            return new ElementFichaTitle[size];
        }
    };

    public ElementFichaTitle(String title) {
        mTitle = title;
    }

    protected ElementFichaTitle(Parcel in) {
        // The superclass read must come first so that the title is read from the position where
        // writeToParcel put it.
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
        dest.writeString(mTitle);
    }

}
