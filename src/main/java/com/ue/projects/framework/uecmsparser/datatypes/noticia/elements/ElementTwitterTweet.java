/*
 * Holds a tweet id for an embedded tweet, parcelled after the parent's state. Equality compares
 * the stored id as it currently stands. Reading the id through getId trims any query part and
 * keeps the trimmed value.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElementTwitterTweet extends ParrafoElement implements Parcelable {

    public static final Creator<ElementTwitterTweet> CREATOR = new Creator<ElementTwitterTweet>() {
        public ElementTwitterTweet createFromParcel(Parcel source) {
            return new ElementTwitterTweet(source);
        }

        public ElementTwitterTweet[] newArray(int size) {
            return new ElementTwitterTweet[size];
        }
    };

    private String mId;

    public ElementTwitterTweet() {
    }

    protected ElementTwitterTweet(Parcel in) {
        super(in);
        this.mId = in.readString();
    }

    public ElementTwitterTweet(String id) {
        this.mId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementTwitterTweet)) {
            return false;
        }
        ElementTwitterTweet candidate = (ElementTwitterTweet) o;
        // Compares the raw stored id, so "1?a" and "1" differ until getId has trimmed the first
        // one.
        return super.equals(o) && TextUtils.equals(mId, candidate.mId);
    }

    /**
     * Cuts the stored id at the first "?" and saves the result, so "123?s=20" becomes "123" from
     * then on, for equals and parcelling too. For "?x" the part before the "?" is empty, so the id
     * is kept unchanged.
     */
    public String getId() {
        String[] parts = this.mId.split("\\?");
        if (!TextUtils.isEmpty(parts[0])) {
            this.mId = parts[0];
        }
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mId);
    }
}
