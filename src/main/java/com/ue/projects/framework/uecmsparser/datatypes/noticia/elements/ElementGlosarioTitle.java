/*
 * Holds the heading text of a glossary block as a parcelable paragraph element. Equality is
 * defined on the superclass state plus the title.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElementGlosarioTitle extends ParrafoElement implements Parcelable {

    private String mTitle;

    public static final Creator<ElementGlosarioTitle> CREATOR = new Creator<ElementGlosarioTitle>() {
        @Override
        public ElementGlosarioTitle createFromParcel(Parcel in) {
            return new ElementGlosarioTitle(in);
        }

        @Override
        public ElementGlosarioTitle[] newArray(int size) {
            return new ElementGlosarioTitle[size];
        }
    };

    public ElementGlosarioTitle(String title) {
        mTitle = title;
    }

    protected ElementGlosarioTitle(Parcel in) {
        super(in);
        mTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementGlosarioTitle) {
            ElementGlosarioTitle otroTitle = (ElementGlosarioTitle) o;
            // TextUtils.equals treats two null titles as equal, and a null title against a
            // non-null one as different.
            res = super.equals(o) &&
                    TextUtils.equals(mTitle, otroTitle.mTitle);
        }

        return res;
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
        // Written after the superclass fields; the Parcel constructor reads it from that same
        // position.
        dest.writeString(mTitle);
    }

}
