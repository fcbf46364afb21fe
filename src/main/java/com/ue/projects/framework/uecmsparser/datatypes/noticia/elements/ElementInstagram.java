/*
 * Keeps an embedded post's URL and carries it through Android Parcels after the parent
 * ParrafoElement's data. equals adds the URL to the parent's comparison.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * An Instagram post embedded in a news body, kept as the post's URL; the cell fetches the post
 * itself.
 */
public class ElementInstagram extends ParrafoElement implements Parcelable {

    public static final Creator<ElementInstagram> CREATOR = new Creator<ElementInstagram>() {
        public ElementInstagram createFromParcel(Parcel source) {
            return new ElementInstagram(source);
        }

        public ElementInstagram[] newArray(int size) {
            return new ElementInstagram[size];
        }
    };

    private String mUrl;

    public ElementInstagram(String url) {
        this.mUrl = url;
    }

    /**
     * Reads the parent's data first and then the URL, mirroring the order in writeToParcel.
     */
    protected ElementInstagram(Parcel in) {
        super(in);
        this.mUrl = in.readString();
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
    }

    /**
     * Only another ElementInstagram can be equal. TextUtils.equals treats two null URLs as equal,
     * so two elements without a URL differ only in what the parent compares.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementInstagram)) {
            return false;
        }
        return super.equals(o) && TextUtils.equals(mUrl, ((ElementInstagram) o).mUrl);
    }
}
