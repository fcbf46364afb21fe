/*
 * Holds web content to render, either a URL or inline HTML or both, and each may be null.
 * Parcelling writes the parent's state, then the URL, then the HTML. Subclasses such as the graph
 * element append their own fields after these two.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementWebView extends ParrafoElement implements Parcelable {

    public static final Creator<ElementWebView> CREATOR = new Creator<ElementWebView>() {
        public ElementWebView createFromParcel(Parcel source) {
            return new ElementWebView(source);
        }

        public ElementWebView[] newArray(int size) {
            return new ElementWebView[size];
        }
    };
    private String contentUrl;

    private String contentHtml;

    /**
     * Reads the URL before the HTML, mirroring writeToParcel; a subclass reads its own fields only
     * after this returns.
     */
    protected ElementWebView(Parcel in) {
        super(in);
        this.contentUrl = in.readString();
        this.contentHtml = in.readString();
    }

    /**
     * There is no no-argument constructor, so code must supply both values, though either may be
     * null.
     */
    public ElementWebView(String contentUrl, String contentHtml) {
        this.contentUrl = contentUrl;
        this.contentHtml = contentHtml;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.contentUrl);
        dest.writeString(this.contentHtml);
    }
}
