/*
 * Holds the text of a subheading, either taken from the content of the first matching heading tag
 * in markup or set directly. The text is passed through a Parcel after the ParrafoElement fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementLadillo extends ParrafoElement {

    private String mTexto;

    public static final Parcelable.Creator<ElementLadillo> CREATOR = new Parcelable.Creator<ElementLadillo>() {
        @Override
        public ElementLadillo createFromParcel(Parcel in) {
            return new ElementLadillo(in);
        }

        @Override
        public ElementLadillo[] newArray(int size) {
            return new ElementLadillo[size];
        }
    };

    public ElementLadillo() {
    }

    public ElementLadillo(String texto) {
        // mTexto stays null when the markup has no matching heading.
        parseTexto(texto);
    }

    public ElementLadillo(Parcel in) {
        super(in);
        mTexto = in.readString();
    }

    private void parseTexto(String texto) {
        // The pattern needs a space after the tag name, so an opening tag with nothing after the
        // name, such as <h2>, does not match. Only the first match is used, and without DOTALL it
        // must fit on one line.
        Matcher matcher = Pattern.compile("<h[2,3] .*?>(.*?)</h[2,3]>").matcher(texto);
        if (matcher.find()) {
            mTexto = matcher.group(1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementLadillo) {
            ElementLadillo otro = (ElementLadillo) o;
            res = super.equals(o) && TextUtils.equals(mTexto, otro.mTexto);
        }

        return res;
    }

    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    @Override
    public String toString() {
        // Returns the heading text, or null if none was parsed or set.
        return mTexto;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTexto);
    }

}
