/*
 * Holds a single title string for a ranking, parcelled after the parent's state.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementRankingTitle extends ParrafoElement implements Parcelable {

    public static final Creator<ElementRankingTitle> CREATOR = new Creator<ElementRankingTitle>() {
        public ElementRankingTitle createFromParcel(Parcel source) {
            return new ElementRankingTitle(source);
        }

        public ElementRankingTitle[] newArray(int size) {
            return new ElementRankingTitle[size];
        }
    };

    private String mTitle;

    /**
     * Reads the title after the parent's state, matching the order writeToParcel uses.
     */
    protected ElementRankingTitle(Parcel in) {
        super(in);
        this.mTitle = in.readString();
    }

    /**
     * The only public constructor, so every instance built in code starts with a title, which may
     * still be null.
     */
    public ElementRankingTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTitle);
    }
}
