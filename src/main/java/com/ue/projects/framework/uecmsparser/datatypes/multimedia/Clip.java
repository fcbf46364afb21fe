/*
 * Holds one image rendition and moves it through parcels. The nullable size is written as a
 * presence byte, followed by the int only when that byte is 1. The Parcel constructor reads the
 * same layout back, so name, size and url must stay in this order on both sides.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rendition of an image: its name ("small", "medium", "large"), its width in px when known,
 * and its URL.
 */
public class Clip implements Parcelable {

    private String name;
    /**
     * Boxed so an unknown width stays null rather than 0 through parcels; getW turns it into 0.
     */
    private Integer size;
    private String url;

    public Clip(String name, Integer size, String url) {
        this.name = name;
        this.size = size;
        this.url = url;
    }

    protected Clip(Parcel in) {
        name = in.readString();
        // Reading the int only after a 1 byte keeps url aligned, because a null size wrote no int.
        size = in.readByte() == 0 ? null : in.readInt();
        url = in.readString();
    }

    public static final Creator<Clip> CREATOR = new Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel in) {
            return new Clip(in);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };

    public String getName() {
        return name;
    }

    public Integer getSize() {
        return size;
    }

    /**
     * The width in px, 0 when unknown.
     */
    public int getW() {
        return size == null ? 0 : size;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (size == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(size);
        }
        dest.writeString(url);
    }
}
