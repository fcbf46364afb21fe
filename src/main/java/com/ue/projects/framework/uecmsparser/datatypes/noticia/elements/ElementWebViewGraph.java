/*
 * A web-view element for a graph that adds a subtitle, an author and a flag marking it as the
 * article's main element. Its fields are parcelled after ElementWebView's URL and HTML, in the
 * order subtitle, author, flag. The two public constructors differ only in whether subtitle and
 * author are set, and the flag is changed only through its setter.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementWebViewGraph extends ElementWebView implements Parcelable {

    public static final Creator<ElementWebViewGraph> CREATOR = new Creator<ElementWebViewGraph>() {
        public ElementWebViewGraph createFromParcel(Parcel source) {
            return new ElementWebViewGraph(source);
        }

        public ElementWebViewGraph[] newArray(int size) {
            return new ElementWebViewGraph[size];
        }
    };

    /**
     * Protected, so any further subclass can read or write it directly without using the setter.
     */
    protected String subtitle;

    protected String autor;

    /**
     * True when the graph is the article's main element (shown 16:9 above the body).
     */
    protected boolean posicionPrincipal;

    protected ElementWebViewGraph(Parcel in) {
        super(in);
        this.subtitle = in.readString();
        this.autor = in.readString();
        // The flag is one byte in which any nonzero value means true; it has to be read last
        // because writeToParcel writes it last.
        this.posicionPrincipal = in.readByte() != 0;
    }

    /**
     * Leaves the subtitle and author null and posicionPrincipal false.
     */
    public ElementWebViewGraph(String contentUrl, String contentHtml) {
        super(contentUrl, contentHtml);
    }

    public ElementWebViewGraph(String contentUrl, String contentHtml, String subtitle, String autor) {
        super(contentUrl, contentHtml);
        this.subtitle = subtitle;
        this.autor = autor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAutor() {
        return autor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isPosicionPrincipal() {
        return posicionPrincipal;
    }

    public void setPosicionPrincipal(boolean posicionPrincipal) {
        this.posicionPrincipal = posicionPrincipal;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes the URL and HTML first, and this class's three fields must follow in
        // the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.subtitle);
        dest.writeString(this.autor);
        dest.writeByte((byte) (posicionPrincipal ? 1 : 0));
    }
}
