/*
 * Models an information card made of parallel subtitle and text lists, plus an optional image and
 * a title. The no-argument constructor only creates empty lists, so everything else is filled in
 * through setters. The Parcel round trip writes the superclass fields, then the two lists, the
 * title and the image, and reads them back in that order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

import java.util.ArrayList;
import java.util.List;

public class ElementFicha extends ParrafoElement implements Parcelable {

    /**
     * Entry i pairs with entry i of mTexts; setmSubtitle and setText each append to one list only,
     * so keeping them aligned is up to the caller.
     */
    private List<String> mSubtitles;
    private List<String> mTexts;
    private MultimediaImagen multimediaImagen;
    private String mTitle;

    public static final Creator<ElementFicha> CREATOR = new Creator<ElementFicha>() {
        @Override
        public ElementFicha createFromParcel(Parcel in) {
            return new ElementFicha(in);
        }

        @Override
        public ElementFicha[] newArray(int size) {
            return new ElementFicha[size];
        }
    };

    public ElementFicha() {
        mSubtitles = new ArrayList<>();
        mTexts = new ArrayList<>();
    }

    protected ElementFicha(Parcel in) {
        super(in);
        mSubtitles = in.createStringArrayList();
        mTexts = in.createStringArrayList();
        mTitle = in.readString();
        // The image is read with its own class loader so the nested parcelable can be recreated;
        // it comes back null if null was written.
        multimediaImagen = in.readParcelable(MultimediaImagen.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementFicha) {
            ElementFicha otro = (ElementFicha) o;
            // Compares the superclass state and both lists; the title and the image are not part
            // of equality.
            res = super.equals(o) &&
                    this.mSubtitles.equals(otro.mSubtitles) &&
                    this.mTexts.equals(otro.mTexts);
        }
        return res;
    }

    public MultimediaImagen getMultimediaImagen() {
        return multimediaImagen;
    }

    public List<String> getSubtitles() {
        return mSubtitles;
    }

    public List<String> getTexts() {
        return mTexts;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setMultimediaImagen(MultimediaImagen multimediaImagen) {
        this.multimediaImagen = multimediaImagen;
    }

    public void setSubtitles(List<String> subtitles) {
        // Replaces the list reference, so later setmSubtitle calls append to the caller's list.
        this.mSubtitles = subtitles;
    }

    public void setText(String text) {
        mTexts.add(text);
    }

    public void setTexts(List<String> texts) {
        this.mTexts = texts;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setmSubtitle(String title) {
        mSubtitles.add(title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mSubtitles);
        dest.writeStringList(mTexts);
        dest.writeString(mTitle);
        // Passes the same flags on to the image's own writeToParcel.
        dest.writeParcelable(multimediaImagen, flags);
    }
}
