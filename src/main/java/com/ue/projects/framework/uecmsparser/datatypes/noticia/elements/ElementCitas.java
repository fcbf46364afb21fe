/*
 * Builds a quote element from an HTML fragment. One regular expression pulls out the quote text
 * and its author, and they are parcelled after the fields ParrafoElement writes. Equality needs
 * the parent fields to be equal plus matching text and author.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementCitas extends ParrafoElement {


    private String mTexto;
    private String mAutor;

    public ElementCitas(){

    }

    public ElementCitas(String texto){
        parseTexto(texto);
    }

    /**
     * Parent state is read first because writeToParcel writes it first, and the two strings follow
     * in the same order.
     */
    public ElementCitas(Parcel in) {
        super(in);
        mTexto = in.readString();
        mAutor = in.readString();
    }

    private void parseTexto(String html){
        // Group 1 captures everything between '<' and ' class="summary-cite"', and \1 makes the
        // closing tag repeat it. For example, '<p class="summary-cite">Hi</p> <span
        // class="cite-author">Who</span>' gives texto "Hi" and autor "Who". Without DOTALL, '.'
        // does not cross line breaks, so a quote spread over several lines does not match.
        Pattern pattern = Pattern.compile("<([^><]*?) class=\"summary-cite\">(.*?)</\\1>.*?<([^><]*?) class=\"cite-author\">(.*?)</\\3>");
        Matcher matcher = pattern.matcher(html);

        // Only the first match is used; when nothing matches, both fields stay null.
        if (matcher.find()) {
            mTexto = matcher.group(2);
            mAutor = matcher.group(4);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** @noinspection SimplifiableIfStatement*/
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementCitas)) {
            return false;
        }

        ElementCitas item = (ElementCitas) o;

        return super.equals(o)
                && TextUtils.equals(mTexto, item.mTexto)
                && TextUtils.equals(mAutor, item.mAutor);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTexto);
        dest.writeString(mAutor);
    }

    public String getAutor() {
        return mAutor;
    }

    public String getTexto() {
        return mTexto;
    }

    public void setAutor(String autor) {
        mAutor = autor;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    /**
     * Returns only the quote text, which is null if parsing found no match.
     */
    @Override
    public String toString() {
        return mTexto;
    }

    public static final Parcelable.Creator<ElementCitas> CREATOR = new Parcelable.Creator<ElementCitas>() {
        @Override
        public ElementCitas createFromParcel(Parcel in) {
            return new ElementCitas(in);
        }

        @Override
        public ElementCitas[] newArray(int size) {
            return new ElementCitas[size];
        }
    };
}
