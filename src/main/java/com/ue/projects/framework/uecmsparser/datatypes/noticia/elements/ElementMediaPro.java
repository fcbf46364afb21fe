/*
 * Describes an embedded video by its address, a video id and integer width and height, all of
 * which can be set after construction. The Parcel layout is the superclass fields, then url,
 * width, height and video id. Equality compares all four plus the superclass state.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElementMediaPro extends ParrafoElement implements Parcelable {

    private String mUrl;

    /**
     * Both stay 0 until set, since no constructor assigns them.
     */
    private int mWidth;
    private int mHeight;
    private String mVideoId;

    public static final Creator<ElementMediaPro> CREATOR = new Creator<ElementMediaPro>() {
        @Override
        public ElementMediaPro createFromParcel(Parcel in) {
            return new ElementMediaPro(in);
        }

        @Override
        public ElementMediaPro[] newArray(int size) {
            return new ElementMediaPro[size];
        }
    };

    public ElementMediaPro() {

    }

    public ElementMediaPro(String url) {
        mUrl = url;
    }

    protected ElementMediaPro(Parcel in) {
        // Reads must keep the exact order of writeToParcel. Because width and height are both
        // ints, swapping them here would silently exchange the two values.
        super(in);
        mUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mVideoId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof ElementMediaPro) {
            ElementMediaPro otro = (ElementMediaPro) o;
            // The ints are compared directly and the strings through TextUtils.equals, so two null
            // urls or two null ids count as equal.
            res = super.equals(o) &&
                    this.mHeight == otro.mHeight &&
                    this.mWidth == otro.mWidth &&
                    TextUtils.equals(this.mUrl, otro.mUrl) &&
                    TextUtils.equals(this.mVideoId, otro.mVideoId);
        }

        return res;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mVideoId);
    }

}
