/*
 * Holds a text cell for podcast screens, with an optional extra line spacing and an all-caps flag.
 * The three constructors set progressively more of these fields.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

public class PodcastGenericText extends CMSCell {

    private String text;
    /**
     * This is a boxed Double and stays null unless the three-argument constructor or the setter
     * supplies it, so callers must check it before unboxing.
     */
    private Double lineExtraSpacing;
    /**
     * Defaults to false when the one-argument constructor is used.
     */
    private boolean isAllCaps;

    public PodcastGenericText(String text) {
        this.text = text;
    }

    public PodcastGenericText(String text, boolean isAllCaps) {
        this.text = text;
        this.isAllCaps = isAllCaps;
    }

    public PodcastGenericText(String text, Double extraSpacing, boolean isAllCaps) {
        this.text = text;
        this.lineExtraSpacing = extraSpacing;
        this.isAllCaps = isAllCaps;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getLineExtraSpacing() {
        return lineExtraSpacing;
    }

    public void setLineExtraSpacing(Double lineExtraSpacing) {
        this.lineExtraSpacing = lineExtraSpacing;
    }

    public boolean isAllCaps() {
        return isAllCaps;
    }

    public void setAllCaps(boolean allCaps) {
        isAllCaps = allCaps;
    }

}
