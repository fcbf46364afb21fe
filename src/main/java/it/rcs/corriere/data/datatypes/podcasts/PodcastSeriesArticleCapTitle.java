/*
 * Carries the title row of a podcast series page as a Parcel, adding only a background colour to
 * the parent paragraph. The colour is written after the parent's state and read back in the same
 * place.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import android.os.Parcel;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

/**
 * The title row above the episode list of a podcast series page, on the page's background colour.
 */
public class PodcastSeriesArticleCapTitle extends ParrafoElement {

    public static final Creator<PodcastSeriesArticleCapTitle> CREATOR = new Creator<PodcastSeriesArticleCapTitle>() {
        @Override
        public PodcastSeriesArticleCapTitle createFromParcel(Parcel source) {
            return new PodcastSeriesArticleCapTitle(source);
        }

        @Override
        public PodcastSeriesArticleCapTitle[] newArray(int size) {
            return new PodcastSeriesArticleCapTitle[size];
        }
    };

    private String backgroundColor;

    /**
     * Leaves the inherited paragraph fields to the parent's implicit no-argument constructor.
     */
    public PodcastSeriesArticleCapTitle(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    protected PodcastSeriesArticleCapTitle(Parcel in) {
        super(in);
        // Read after super(in) has consumed the parent's fields, matching writeToParcel, which
        // appends the colour last.
        backgroundColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundColor);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
