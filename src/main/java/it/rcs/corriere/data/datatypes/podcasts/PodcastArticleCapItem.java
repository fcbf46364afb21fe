/*
 * Carries a podcast page's block of related episodes, with its colour, kind, title and position,
 * so it can be passed as a Parcel. The parent paragraph's state is written first, and the five own
 * fields follow in a fixed order that the Parcel constructor mirrors. The list goes through
 * RelatedNews.CREATOR to be rebuilt.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import android.os.Parcel;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import it.rcs.corriere.data.datatypes.RelatedNews;

import java.util.ArrayList;

/**
 * The list of related episodes of a podcast page (of kind [type], with its title and position),
 * on the page's background colour.
 */
public class PodcastArticleCapItem extends ParrafoElement {

    public static final Creator<PodcastArticleCapItem> CREATOR = new Creator<PodcastArticleCapItem>() {
        @Override
        public PodcastArticleCapItem createFromParcel(Parcel source) {
            return new PodcastArticleCapItem(source);
        }

        @Override
        public PodcastArticleCapItem[] newArray(int size) {
            return new PodcastArticleCapItem[size];
        }
    };

    private String backgroundColor;
    private String type;
    private String title;
    private String position;
    private ArrayList<RelatedNews> relatedNewsList;

    public PodcastArticleCapItem(String backgroundColor, String type, String title, String position,
                                 ArrayList<RelatedNews> relatedNewsList) {
        this.backgroundColor = backgroundColor;
        this.type = type;
        this.title = title;
        this.position = position;
        // A null list becomes an empty one, so callers of getRelatedNewsList on items built
        // through this constructor can iterate without a null check.
        this.relatedNewsList = relatedNewsList != null ? relatedNewsList : new ArrayList<>();
    }

    protected PodcastArticleCapItem(Parcel in) {
        super(in);
        backgroundColor = in.readString();
        type = in.readString();
        title = in.readString();
        position = in.readString();
        // Rebuilds each entry with RelatedNews.CREATOR; this must stay the last read because
        // writeToParcel writes the list last.
        relatedNewsList = in.createTypedArrayList(RelatedNews.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundColor);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(position);
        dest.writeTypedList(relatedNewsList);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this item.
     */
    public ArrayList<RelatedNews> getRelatedNewsList() {
        return relatedNewsList;
    }
}
