/*
 * Carries the title row of a podcast episode page, with its colour, title and image, as a Parcel.
 * The parent paragraph's state goes first, and the three strings follow in the order colour,
 * title, image, which the Parcel constructor reads back.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import android.os.Parcel;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

/**
 * The title row above the episode list of a podcast episode page: the episode title and image,
 * on the page's background colour.
 */
public class PodcastEpisodeArticleCapTitle extends ParrafoElement {

    public static final Creator<PodcastEpisodeArticleCapTitle> CREATOR = new Creator<PodcastEpisodeArticleCapTitle>() {
        @Override
        public PodcastEpisodeArticleCapTitle createFromParcel(Parcel source) {
            return new PodcastEpisodeArticleCapTitle(source);
        }

        @Override
        public PodcastEpisodeArticleCapTitle[] newArray(int size) {
            return new PodcastEpisodeArticleCapTitle[size];
        }
    };

    private String backgroundColor;
    private String title;
    private String image;

    /**
     * Calls the parent's no-argument constructor implicitly, so the inherited paragraph fields are
     * left as that constructor sets them.
     */
    public PodcastEpisodeArticleCapTitle(String backgroundColor, String title, String image) {
        this.backgroundColor = backgroundColor;
        this.title = title;
        this.image = image;
    }

    protected PodcastEpisodeArticleCapTitle(Parcel in) {
        super(in);
        // Must read in the same order writeToParcel writes; swapping title and image would not
        // fail but would show the image string as the title.
        backgroundColor = in.readString();
        title = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundColor);
        dest.writeString(title);
        dest.writeString(image);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
