/*
 * Holds a ranking block: a list of item texts pulled from HTML, a title, and lists of images and
 * subheadings filled by callers. The String constructor creates all three lists empty and then
 * scans the markup; each <li> content is appended to the texts in document order. Parcelling
 * writes the parent's state, then texts, title, images and subheadings, and the Parcel constructor
 * reads them back in that order. Equality looks only at the parent and the texts.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementRanking extends ParrafoElement implements Parcelable {

    public static final Creator<ElementRanking> CREATOR = new Creator<ElementRanking>() {
        public ElementRanking createFromParcel(Parcel source) {
            return new ElementRanking(source);
        }

        public ElementRanking[] newArray(int size) {
            return new ElementRanking[size];
        }
    };

    private List<String> mTexts;

    private String mTitle;

    private List<MultimediaImagen> mMultimediaImages;

    private List<ElementLadillo> mLadillos;

    /**
     * Creates all three lists empty; the String constructor does the same before parsing.
     */
    public ElementRanking() {
        mTexts = new ArrayList<>();
        mMultimediaImages = new ArrayList<>();
        mLadillos = new ArrayList<>();
    }

    /**
     * The lists are rebuilt from the parcel in the same order writeToParcel wrote them, so the
     * texts must come first and the subheadings last.
     */
    protected ElementRanking(Parcel in) {
        super(in);
        this.mTexts = in.createStringArrayList();
        this.mTitle = in.readString();
        this.mMultimediaImages = in.createTypedArrayList(MultimediaImagen.CREATOR);
        this.mLadillos = in.createTypedArrayList(ElementLadillo.CREATOR);
    }

    public ElementRanking(String texto) {
        mTexts = new ArrayList<>();
        mMultimediaImages = new ArrayList<>();
        mLadillos = new ArrayList<>();
        parseTexto(texto);
    }

    /**
     * Non-greedy matching takes each <li> separately, so "<ul><li>a</li><li>b</li></ul>" appends
     * "a" then "b". Without DOTALL the dot does not cross a line break, so an item whose content
     * spans lines is not added.
     */
    private void parseSection(String texto) {
        Pattern regex = Pattern.compile("<li>(.*?)</li>");
        Matcher matcher = regex.matcher(texto);
        while (matcher.find()) {
            mTexts.add(matcher.group(1));
        }
    }

    /**
     * Uses the same pattern as parseSection, so both branches currently yield the same texts.
     */
    private void parseSnippet(String texto) {
        Pattern regex = Pattern.compile("<li>(.*?)</li>");
        Matcher matcher = regex.matcher(texto);
        while (matcher.find()) {
            mTexts.add(matcher.group(1));
        }
    }

    /**
     * Chooses the section branch only when the markup begins exactly with "<section"; a null
     * argument fails at startsWith.
     */
    private void parseTexto(String texto) {
        if (texto.startsWith("<section")) {
            parseSection(texto);
        } else {
            parseSnippet(texto);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Title, images and subheadings are ignored, so two rankings with equal texts and equal parent
     * state compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementRanking)) {
            return false;
        }
        ElementRanking candidate = (ElementRanking) o;
        return super.equals(o) && this.mTexts.equals(candidate.mTexts);
    }

    public List<ElementLadillo> getLadillos() {
        return mLadillos;
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this element and in what it
     * parcels.
     */
    public List<MultimediaImagen> getmMultimediaImages() {
        return mMultimediaImages;
    }

    /**
     * Appends to the current list rather than replacing it; after setLadillos, the appends go into
     * the list that was passed in.
     */
    public void setLadillo(ElementLadillo ladillo) {
        this.mLadillos.add(ladillo);
    }

    /**
     * Keeps the caller's list reference rather than copying it; passing null makes the later
     * single-item setters fail.
     */
    public void setLadillos(List<ElementLadillo> ladillos) {
        this.mLadillos = ladillos;
    }

    public void setMultimediaImage(MultimediaImagen multimediaImage) {
        this.mMultimediaImages.add(multimediaImage);
    }

    public void setMultimediaImages(List<MultimediaImagen> multimediaImages) {
        this.mMultimediaImages = multimediaImages;
    }

    public void setText(String text) {
        this.mTexts.add(text);
    }

    public void setTexts(List<String> texts) {
        this.mTexts = texts;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.mTexts);
        dest.writeString(this.mTitle);
        dest.writeTypedList(this.mMultimediaImages);
        dest.writeTypedList(this.mLadillos);
    }
}
