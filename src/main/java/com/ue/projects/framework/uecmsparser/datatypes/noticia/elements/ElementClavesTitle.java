/*
 * Wraps a single title string as a paragraph element that can be parcelled, writing it after the
 * fields ParrafoElement writes. Nothing is parsed: the title constructor stores the given string
 * as it is.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementClavesTitle extends ParrafoElement implements Parcelable{

    private String mTitle;

    public ElementClavesTitle(){

    }

    public ElementClavesTitle(String title){
        this.mTitle = title;
    }

    /**
     * Reads the parent state first and then the title, matching writeToParcel.
     */
    protected ElementClavesTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTitle);
    }


    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public static final Creator<ElementClavesTitle> CREATOR = new Creator<ElementClavesTitle>() {
        @Override
        public ElementClavesTitle createFromParcel(Parcel in) {
            return new ElementClavesTitle(in);
        }

        @Override
        public ElementClavesTitle[] newArray(int size) {
            return new ElementClavesTitle[size];
        }
    };
}
