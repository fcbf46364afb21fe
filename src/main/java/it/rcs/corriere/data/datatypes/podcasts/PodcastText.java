/*
 * Carries a text paragraph of a podcast page as a Parcel. The text goes to the parent text
 * element, and the colour and page type are written after the parent's state, in that order, and
 * read back the same way.
 */
package it.rcs.corriere.data.datatypes.podcasts;

import android.os.Parcel;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;

/**
 * A text paragraph of a podcast page ([type] "podcast-series" or "podcast-episode"), shown on the
 * page's background colour.
 */
public class PodcastText extends ElementTexto {

    public static final Creator<PodcastText> CREATOR = new Creator<PodcastText>() {
        @Override
        public PodcastText createFromParcel(Parcel source) {
            return new PodcastText(source);
        }

        @Override
        public PodcastText[] newArray(int size) {
            return new PodcastText[size];
        }
    };

    private String backgroundColor;
    private String type;

    public PodcastText(String backgroundColor, String type, String texto) {
        // The text is handed to the parent, so only the colour and type are kept here and written
        // in writeToParcel.
        super(texto);
        this.backgroundColor = backgroundColor;
        this.type = type;
    }

    protected PodcastText(Parcel in) {
        super(in);
        backgroundColor = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundColor);
        dest.writeString(type);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getType() {
        return type;
    }
}
