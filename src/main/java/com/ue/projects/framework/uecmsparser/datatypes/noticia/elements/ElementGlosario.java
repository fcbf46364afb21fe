/*
 * Models a glossary as parallel term and definition lists, filled either by matching dt and dd
 * tags in markup or through the add and set methods. The title is only set through setTitle. A
 * Parcel carries the superclass fields, then both lists, then the title. Equality looks only at
 * the superclass state and the two lists.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementGlosario extends ParrafoElement implements Parcelable {

    private String mTitle;
    /**
     * Terms taken from dt tags; entry i pairs with entry i of mTexts.
     */
    private ArrayList<String> mSubtitles;
    private ArrayList<String> mTexts;

    public static final Creator<ElementGlosario> CREATOR = new Creator<ElementGlosario>() {
        @Override
        public ElementGlosario createFromParcel(Parcel in) {
            return new ElementGlosario(in);
        }

        @Override
        public ElementGlosario[] newArray(int size) {
            return new ElementGlosario[size];
        }
    };

    public ElementGlosario() {
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();
    }

    public ElementGlosario(String texto) {
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();
        // Leaves mTitle null, since parsing fills only the two lists.
        parseTexto(texto);
    }

    /**
     * Reads the two lists and the title in the order writeToParcel writes them.
     */
    protected ElementGlosario(Parcel in) {
        super(in);
        mSubtitles = in.createStringArrayList();
        mTexts = in.createStringArrayList();
        mTitle = in.readString();
    }

    /**
     * Parse the entire "<section>" tag and all of its contents
     * @param data Data to be parsed
     */
    private void parseSection(String data) {
        Matcher m = Pattern.compile("<dt>(.*?)</dt>").matcher(data);
        Matcher n = Pattern.compile("<dd>(.*?)</dd>").matcher(data);
        // Stops when either matcher runs out, so unmatched trailing dt or dd content is dropped;
        // for example, 2 dt and 3 dd tags give 2 entries in each list. Without DOTALL, content
        // that spans a line break is not matched.
        while(m.find() && n.find()) {
            mSubtitles.add(m.group(1));
            mTexts.add(n.group(1));
        }
    }

    /**
     * Applies the same dt/dd pairing as parseSection to input that does not begin with a section
     * tag.
     */
    private void parseSnippet(String data) {
        Matcher m = Pattern.compile("<dt>(.*?)</dt>").matcher(data);
        Matcher n = Pattern.compile("<dd>(.*?)</dd>").matcher(data);
        while(m.find() && n.find()) {
            mSubtitles.add(m.group(1));
            mTexts.add(n.group(1));
        }
    }

    private void parseTexto(String text) {
        // The text must be non-null, because startsWith is called on it directly.
        if (text.startsWith("<section")) {
            parseSection(text);
        } else {
            // Just a dt/dd
            parseSnippet(text);
        }
    }

    public void addSubtitle(String subtitle) {
        // Appends to one list only, so keeping the subtitle and text lists the same length is up
        // to the caller.
        mSubtitles.add(subtitle);
    }

    public void addText(String text) {
        mTexts.add(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementGlosario) {
            ElementGlosario otro = (ElementGlosario) o;
            res = super.equals(o) &&
                    this.mSubtitles.equals(otro.mSubtitles) &&
                    this.mTexts.equals(otro.mTexts);
        }
        return res;
    }

    public ArrayList<String> getSubtitles() {
        return mSubtitles;
    }

    public ArrayList<String> getTexts() {
        return mTexts;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Replaces the list reference, so a later addSubtitle writes into the caller's list.
     */
    public void setSubtitles(ArrayList<String> subtitles) {
        this.mSubtitles = subtitles;
    }

    public void setTexts(ArrayList<String> texts) {
        this.mTexts = texts;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
        dest.writeString(mTitle);
    }
}
