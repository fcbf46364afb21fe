package it.rcs.corriere.data.datatypes.podcasts;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * The sponsor line of a podcast page, on the page's background colour.
 */
public class PodcastSponsor extends CMSCell {

    private final String backgroundColor;
    private final String text;

    public PodcastSponsor(String backgroundColor, String text) {
        this.backgroundColor = backgroundColor;
        this.text = text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }
}
