package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are parcelled here after the parent's state, like the sibling elements that call
 * super first.
 */
public class ElementOoyala extends ParrafoElement implements Parcelable {

    public static final Creator<ElementOoyala> CREATOR =
            new Creator<ElementOoyala>() {
                public ElementOoyala createFromParcel(Parcel source) {
                    return new ElementOoyala(source);
                }

                public ElementOoyala[] newArray(int size) {
                    return new ElementOoyala[size];
                }
};
    private String videoId;
    private String name;

    public ElementOoyala() {
    }

    /**
     * Must read in the same order writeToParcel writes: parent state, then name, then videoId.
     */
    protected ElementOoyala(Parcel in) {
        super(in);
        this.name = in.readString();
        this.videoId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.videoId);
    }
}
