/*
 * Turns an embed HTML fragment into a video element by reading its width, height and src
 * attributes with regular expressions. The video id is the last path segment of src. The fields
 * are parcelled after ParrafoElement's data in the order url, width, height, video id, and
 * equality compares all four plus the parent.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementDailymotion extends ParrafoElement implements Parcelable {

    private String mUrl;
    private int mWidth;
    private int mHeight;
    private String mVideoId;

    public ElementDailymotion(){

    }

    public ElementDailymotion(String texto){
        parseTexto(texto);
    }

    /**
     * Reads in writeToParcel's order, with the two ints between the url and the video id.
     */
    protected ElementDailymotion(Parcel in) {
        super(in);
        mUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mVideoId = in.readString();
    }

    private void parseTexto(String html){
        // Each pattern takes the first occurrence anywhere in html, so an attribute such as
        // data-width="5" that comes before the real width is picked instead. \w+ also accepts
        // values like "auto", which then fail in parseInt.
        Pattern patternWidth = Pattern.compile("width=\"(\\w+)\"");
        Pattern patternHeight = Pattern.compile("height=\"(\\w+)\"");
        Pattern patternUrl = Pattern.compile("src=\"(.*?)\"");

        Matcher matcherWidth = patternWidth.matcher(html);
        Matcher matcherHeight = patternHeight.matcher(html);
        Matcher matcherUrl = patternUrl.matcher(html);

        // When no width attribute is found, mWidth keeps its default of 0.
        if (matcherWidth.find()) {
            try{
                mWidth = Integer.parseInt(matcherWidth.group(1));
            } catch (Exception e) {
                mHeight = 0;
            }
        }

        // A non-numeric height such as "auto" throws NumberFormatException, and mHeight is left at
        // 0.
        if(matcherHeight.find()){
            try{
                mHeight = Integer.parseInt(matcherHeight.group(1));
            } catch (Exception e) {
                mHeight = 0;
            }
        }

        // Without a src attribute, both mUrl and mVideoId stay null.
        if (matcherUrl.find()) {
            mUrl = matcherUrl.group(1);
            // For the src "a/video/x7y", lastIndexOf finds the last '/', so the id is "x7y". With
            // no '/', lastIndexOf returns -1, the substring starts at 0, and the id is the whole
            // URL.
            mVideoId = mUrl.substring(mUrl.lastIndexOf("/") + 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** @noinspection SimplifiableIfStatement*/
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ElementDailymotion)) {
            return false;
        }

        ElementDailymotion item = (ElementDailymotion) o;

        return super.equals(o)
                && mHeight == item.mHeight
                && mWidth == item.mWidth
                && TextUtils.equals(mUrl, item.mUrl)
                && TextUtils.equals(mVideoId, item.mVideoId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mUrl);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeString(mVideoId);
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
        mHeight = height;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public static final Creator<ElementDailymotion> CREATOR = new Creator<ElementDailymotion>() {
        @Override
        public ElementDailymotion createFromParcel(Parcel in) {
            return new ElementDailymotion(in);
        }

        @Override
        public ElementDailymotion[] newArray(int size) {
            return new ElementDailymotion[size];
        }
    };
}
