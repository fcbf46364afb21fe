package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Parrafo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;

import com.ue.projects.framework.uecmsparser.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * A news item: the CMSItem fields plus its kicker (antetitulo), its body paragraphs and the ids of
 * its principal multimedia, looked up in the item's multimedia map.
 */
public class NoticiaItem extends CMSItem {

    private String antetitulo;
    private List<Parrafo> texto;
    private List<String> multimediaPrincipales;
    private boolean hasVideo;
    private List<SubtituloItem> subtitulos;
    private List<AdemasItem> ademas;
    private List<ApoyoItem> apoyos;

    public NoticiaItem() {
    }

    public String getAntetitulo() {
        return antetitulo;
    }

    public void setAntetitulo(String antetitulo) {
        this.antetitulo = antetitulo;
    }

    public List<Parrafo> getTexto() {
        return texto;
    }

    public void setTexto(List<Parrafo> texto) {
        this.texto = texto;
    }

    /**
     * Splits an HTML body into the item's paragraphs, one per block (see HTMLRecursiveHandler);
     * bare text lines become paragraphs too. rules are the CMS body rules the app downloaded;
     * cells are made from the blocks alone, so they may be null. A body that can't be read leaves
     * no paragraphs.
     */
    public void setTextoElements(String body, String rules) {
        List<Parrafo> parrafos = new ArrayList<>();
        if (!TextUtils.isEmpty(body)) {
            try {
                parrafos = Utils.getCells(body, new HashMap<String, List<Regla>>(), new ArrayList<ValidacionHtml>(), new HashMap<String, String>(), true);
            } catch (Exception e) {
                parrafos = new ArrayList<>();
            }
        }
        texto = parrafos;
    }

    public List<String> getMultimediaPrincipales() {
        return multimediaPrincipales;
    }

    public void setMultimediaPrincipales(List<String> multimediaPrincipales) {
        this.multimediaPrincipales = multimediaPrincipales;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * The first principal multimedia that is a video, in the order of multimediaPrincipales, or
     * null.
     */
    public MultimediaVideo getFirstVideoPrincipal() {
        if (multimediaPrincipales != null) {
            for (String id : multimediaPrincipales) {
                Multimedia multimedia = findMultimediaById(id);
                if (multimedia instanceof MultimediaVideo) {
                    return (MultimediaVideo) multimedia;
                }
            }
        }
        return null;
    }

    /**
     * The first principal multimedia that is an image, in the order of multimediaPrincipales, or
     * null.
     */
    public MultimediaImagen getFirstImagePrincipal() {
        if (multimediaPrincipales != null) {
            for (String id : multimediaPrincipales) {
                Multimedia multimedia = findMultimediaById(id);
                if (multimedia instanceof MultimediaImagen) {
                    return (MultimediaImagen) multimedia;
                }
            }
        }
        return null;
    }

    /**
     * The cells of the body: the elements of every paragraph, in paragraph order.
     */
    public ArrayList<CMSCell> getElementsArray() {
        ArrayList<CMSCell> elements = new ArrayList<>();
        if (texto != null) {
            for (Parrafo parrafo : texto) {
                if (parrafo != null && parrafo.getElements() != null) {
                    elements.addAll(parrafo.getElements());
                }
            }
        }
        return elements;
    }

    public int getParagraphCount() {
        return texto != null ? texto.size() : 0;
    }

    /**
     * Index in getElementsArray of the first cell of paragraph numParagraph (0-based), or -1 when
     * the body has no such paragraph.
     */
    public int getParagraphBeginning(int numParagraph) {
        if (texto == null || numParagraph < 0 || numParagraph >= texto.size()) {
            return -1;
        }
        int beginning = 0;
        for (int i = 0; i < numParagraph; i++) {
            Parrafo parrafo = texto.get(i);
            if (parrafo != null && parrafo.getElements() != null) {
                beginning += parrafo.getElements().size();
            }
        }
        return beginning;
    }

    public List<SubtituloItem> getSubtitulos() {
        return subtitulos;
    }

    public void setSubtitulos(List<SubtituloItem> subtitulos) {
        this.subtitulos = subtitulos;
    }

    public List<AdemasItem> getAdemas() {
        return ademas;
    }

    public void setAdemas(List<AdemasItem> ademas) {
        this.ademas = ademas;
    }

    public List<ApoyoItem> getApoyos() {
        return apoyos;
    }

    public void setApoyos(List<ApoyoItem> apoyos) {
        this.apoyos = apoyos;
    }

    /**
     * True when the parser marked the item as a video news, or a principal multimedia is a video.
     */
    public boolean hasVideoPrincipal() {
        return hasVideo || getFirstVideoPrincipal() != null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NoticiaItem)) {
            return false;
        }
        NoticiaItem other = (NoticiaItem) o;
        return super.equals(o) && TextUtils.equals(antetitulo, other.antetitulo)
                && Objects.equals(texto, other.texto)
                && Objects.equals(multimediaPrincipales, other.multimediaPrincipales)
                && hasVideo == other.hasVideo;
    }

    /**
     * The parent fields come first, then this class's fields in the order writeToParcel writes
     * them.
     */
    protected NoticiaItem(Parcel in) {
        super(in);
        antetitulo = in.readString();
        texto = in.createTypedArrayList(Parrafo.CREATOR);
        multimediaPrincipales = in.createStringArrayList();
        hasVideo = in.readByte() != 0;
        subtitulos = in.createTypedArrayList(SubtituloItem.CREATOR);
        ademas = in.createTypedArrayList(AdemasItem.CREATOR);
        apoyos = in.createTypedArrayList(ApoyoItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(antetitulo);
        dest.writeTypedList(texto);
        dest.writeStringList(multimediaPrincipales);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeTypedList(subtitulos);
        dest.writeTypedList(ademas);
        dest.writeTypedList(apoyos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoticiaItem> CREATOR = new Parcelable.Creator<NoticiaItem>() {
        @Override
        public NoticiaItem createFromParcel(Parcel in) {
            return new NoticiaItem(in);
        }

        @Override
        public NoticiaItem[] newArray(int size) {
            return new NoticiaItem[size];
        }
    };
}
