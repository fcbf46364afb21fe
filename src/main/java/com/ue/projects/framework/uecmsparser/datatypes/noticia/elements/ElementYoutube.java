/*
 * Holds a YouTube embed built from iframe-like HTML: the source URL, the width, the height, and a
 * video id taken from the URL. The String constructor runs one parsing pass, and any attribute it
 * cannot find or read leaves its field at the default, 0 or null. Parcelling writes the parent's
 * state, then the URL, width, height and id, and equality compares all four fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementYoutube extends ParrafoElement implements Parcelable {

    public static final Creator<ElementYoutube> CREATOR = new Creator<ElementYoutube>() {
        public ElementYoutube createFromParcel(Parcel source) {
            return new ElementYoutube(source);
        }

        public ElementYoutube[] newArray(int size) {
            return new ElementYoutube[size];
        }
    };

    private String mUrl;

    private int mWidth;

    private int mHeight;

    private String mVideoId;

    public ElementYoutube() {
    }

    protected ElementYoutube(Parcel in) {
        super(in);
        this.mUrl = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mVideoId = in.readString();
    }

    public ElementYoutube(String texto) {
        parseTexto(texto);
    }

    /**
     * Each pattern uses the first match anywhere in the text. width="640" gives 640, while
     * width="auto" matches and then fails parseInt, which leaves 0. width="100%" does not match at
     * all, because \w+ has to be followed directly by the quote.
     */
    private void parseTexto(String texto) {
        Pattern regexWidth;
        Matcher matcherWidth;
        Pattern regexHeight;
        Matcher matcherHeight;
        Pattern regexSrc;
        Matcher matcherSrc;
        regexWidth = Pattern.compile("width=\"(\\w+)\"");
        matcherWidth = regexWidth.matcher(texto);
        regexHeight = Pattern.compile("height=\"(\\w+)\"");
        matcherHeight = regexHeight.matcher(texto);
        regexSrc = Pattern.compile("src=\"(.*?)\"");
        matcherSrc = regexSrc.matcher(texto);
        if (matcherWidth.find()) {
            try {
                mWidth = Integer.parseInt(matcherWidth.group(1));
            } catch (Exception e) {
                mWidth = 0;
            }
        }
        if (matcherHeight.find()) {
            try {
                mHeight = Integer.parseInt(matcherHeight.group(1));
            } catch (Exception e) {
                mHeight = 0;
            }
        }
        // The URL is kept even when no id can be pulled from it.
        if (matcherSrc.find()) {
            mUrl = matcherSrc.group(1);
            Pattern compiledPattern = Pattern.compile("^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(mUrl);
            if (matcher.matches()) {
                mVideoId = matcher.group(1);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementYoutube)) {
            return false;
        }
        ElementYoutube candidate = (ElementYoutube) o;
        // Width, height, URL and id must all match; TextUtils.equals counts two null strings as
        // equal.
        return super.equals(o)
                && this.mHeight == candidate.mHeight
                && this.mWidth == candidate.mWidth
                && TextUtils.equals(mUrl, candidate.mUrl)
                && TextUtils.equals(mVideoId, candidate.mVideoId);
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
        dest.writeString(this.mUrl);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mVideoId);
    }
}
