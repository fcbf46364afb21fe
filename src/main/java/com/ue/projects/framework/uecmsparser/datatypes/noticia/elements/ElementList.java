/*
 * Base for list paragraph elements. It collects the content of each li tag in markup, in document
 * order, into one string list that subclasses share for equality and parceling. Being abstract
 * with no CREATOR of its own, it relies on subclasses to supply one.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ElementList extends ParrafoElement implements Parcelable {

    private List<String> mTexts;

    public ElementList() {
        mTexts = new ArrayList<String>();
    }

    public ElementList(String texto) {
        this.mTexts = new ArrayList<String>();
        parseTexto(texto);
    }

    protected ElementList(Parcel in) {
        super(in);
        mTexts = in.createStringArrayList();
    }

    /**
     * Adds the contents of every "li" tag to the texts
     */
    private void parseTexto(String data) {
        // The match is non-greedy and has no DOTALL flag, so each match ends at the nearest
        // closing li and an item that spans a line break is skipped.
        Matcher matcher = Pattern.compile("<li>(.*?)</li>").matcher(data);
         while(matcher.find()) {
             mTexts.add(matcher.group(1));
         }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementList) {
            ElementList otro = (ElementList) o;
            // The instanceof check accepts any ElementList subclass, so the comparison rests on
            // the superclass state and the item texts.
            res = super.equals(o) && this.mTexts.equals(otro.mTexts);
        }

        return res;
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public void setText(String s) {
        // Appends one item rather than replacing the list.
        mTexts.add(s);
    }

    public void setTexts(List<String> texts) {
        this.mTexts = texts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mTexts);
    }

}
