/*
 * Wraps one piece of paragraph text. Parcelling writes the parent's state and then the text.
 * Equality adds a comparison of the text, and toString returns the raw text.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElementTexto extends ParrafoElement {

    public static final Parcelable.Creator<ElementTexto> CREATOR =
            new Parcelable.Creator<ElementTexto>() {
                public ElementTexto createFromParcel(Parcel source) {
                    return new ElementTexto(source);
                }

                public ElementTexto[] newArray(int size) {
                    return new ElementTexto[size];
                }
};
    private String mTexto;

    public ElementTexto() {
    }

    /**
     * Public, unlike most sibling elements, and it reads the text after the parent's state.
     */
    public ElementTexto(Parcel in) {
        super(in);
        this.mTexto = in.readString();
    }

    public ElementTexto(String texto) {
        this.mTexto = texto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null texts as equal and otherwise compares the contents of
        // the strings.
        return super.equals(o) && TextUtils.equals(mTexto, ((ElementTexto) o).getTexto());
    }

    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        this.mTexto = texto;
    }

    @Override
    public String toString() {
        // Returns the stored text as is, so it may be null.
        return this.mTexto;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTexto);
    }
}
