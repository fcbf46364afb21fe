/*
 * Holds a DAZN video reference (URL, video id and player id) as a parcelable paragraph element.
 * The URL constructor stores only the URL; both ids come from the setters. The Parcel order is
 * parent data, url, video id, player id.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ElementDazn extends ParrafoElement implements Parcelable {

    private String mUrl;
    private String mVideoId;
    private String mPlayerId;

    public ElementDazn(){

    }

    public ElementDazn(String url){
        mUrl = url;
    }

    /**
     * Reads in writeToParcel's order. All three fields are strings, so a mismatched order would
     * swap values without any error.
     */
    protected ElementDazn(Parcel in) {
        super(in);
        mUrl = in.readString();
        mVideoId = in.readString();
        mPlayerId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** @noinspection SimplifiableIfStatement*/
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementDazn)) {
            return false;
        }

        ElementDazn item = (ElementDazn) o;

        // mPlayerId is not compared, so elements that differ only in player id are equal; null
        // strings match each other.
        return super.equals(o)
                && TextUtils.equals(mUrl, item.mUrl)
                && TextUtils.equals(mVideoId, item.mVideoId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeString(mVideoId);
        dest.writeString(mPlayerId);
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setPlayerId(String playerId) {
        mPlayerId = playerId;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public static final Creator<ElementDazn> CREATOR = new Creator<ElementDazn>() {
        @Override
        public ElementDazn createFromParcel(Parcel in) {
            return new ElementDazn(in);
        }

        @Override
        public ElementDazn[] newArray(int size) {
            return new ElementDazn[size];
        }
    };
}
