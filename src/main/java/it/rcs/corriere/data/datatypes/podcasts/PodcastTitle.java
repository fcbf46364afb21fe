package it.rcs.corriere.data.datatypes.podcasts;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * The title block of a podcast page. A series shows its genre, its number of episodes and its
 * summary on the page's background colour; an episode shows the header above the series title.
 */
public class PodcastTitle extends CMSCell {

    private String backgroundColor;
    private String genre;
    private String episodes;
    private String summary;
    private String header;
    private String seriesTitle;

    /**
     * The title block of a series.
     */
    public PodcastTitle(String backgroundColor, String genre, String episodes, String summary) {
        this.backgroundColor = backgroundColor;
        this.genre = genre;
        this.episodes = episodes;
        this.summary = summary;
    }

    /**
     * The title block of an episode.
     */
    public PodcastTitle(String header, String seriesTitle) {
        this.header = header;
        this.seriesTitle = seriesTitle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getGenre() {
        return genre;
    }

    public String getEpisodes() {
        return episodes;
    }

    public String getSummary() {
        return summary;
    }

    public String getHeader() {
        return header;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }
}
