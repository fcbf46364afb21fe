package it.rcs.corriere.data.datatypes.podcasts;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * The header of a podcast page (series or episode): its image (the multimedia of the page), the
 * series title, the signatures and, for a series, the date of the last update.
 */
public class PodcastMainPhoto extends CMSCell {

    private final String backgroundColor;
    private final String type;
    private final Map<String, Multimedia> image;
    private final String title;
    private final ArrayList<FirmaItem> signatures;
    private final String dateUpdate;

    public PodcastMainPhoto(String backgroundColor, String type, Map<String, Multimedia> image, String title,
                            ArrayList<FirmaItem> signatures, String dateUpdate) {
        this.backgroundColor = backgroundColor;
        this.type = type;
        this.image = image;
        this.title = title;
        this.signatures = signatures;
        this.dateUpdate = dateUpdate;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getType() {
        return type;
    }

    public Map<String, Multimedia> getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FirmaItem> getSignatures() {
        return signatures;
    }

    public String getDateUpdate() {
        return dateUpdate;
    }
}
