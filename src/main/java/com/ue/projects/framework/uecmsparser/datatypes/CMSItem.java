/*
 * Holds one news item parsed from the CMS feed as a set of mutable fields, with accessors, date
 * helpers and Android Parcel support. Publication dates are kept as the raw strings received, and
 * parseDate and getTimestamp parse them again on each call, trying a textual weekday and month
 * format first and a numeric ISO-style format second. Multimedia entries live in a map keyed by
 * id; the thumbnail field holds only such a key, which getThumbnail resolves through that map.
 * writeToParcel and the Parcel constructor must stay in step field by field, because a Parcel is
 * read back purely by position.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**

Modelo de noticia.


 */
public class CMSItem implements Parcelable {

    public static final String ACCESS_TYPE_SIGNWALL = "signwall";

    //Keys para los parametros del JSON de CMS
    public static final String KEY_ACTORS = "interpretes";
    public static final String KEY_RATINGS = "valoracion";
    public static final String KEY_RATINGS_SERVICE = "valoracionServicio";
    public static final String KEY_RATINGS_KITCHEN = "valoracionCocina";
    public static final String KEY_RATINGS_WINERY = "valoracionBodega";
    public static final String KEY_RATINGS_DECORATION = "valoracionDecoracion";

    public static final String KEY_DURATION = "duracion";
    public static final String KEY_PRICE = "precio";
    public static final String KEY_GENRE = "genero";
    public static final String KEY_NATIONALITY = "nacionalidad";

    public static final String KEY_INTERPRETER = "artista";
    public static final String KEY_COMPANY = "discografica";
    public static final String KEY_MANAGER = "director";
    public static final String KEY_PLACE = "localidad";
    public static final String KEY_NAME = "nombre";
    public static final String KEY_YEAR = "anio";


    //tipos de items
    public static final String ITEM_TYPE_NOTICIA = "noticia";
    public static final String ITEM_TYPE_OPINION = "opinion";
    public static final String ITEM_TYPE_CRITICA_MUSIC = "criticamusica";
    public static final String ITEM_TYPE_CRITICA_CINE = "criticacine";
    public static final String ITEM_TYPE_CRITICA_GASTRO = "criticagastro";
    public static final String ITEM_TYPE_DIRECTO = "directo";

    public static final String ITEM_TYPE_DIRECTO_BALONCESTO = "directobaloncesto";
    public static final String ITEM_TYPE_DIRECTO_TENIS = "directotenis";
    public static final String ITEM_TYPE_DIRECTO_MOTOR = "directomotor";
    public static final String ITEM_TYPE_DIRECTO_EDITORIAL = "directoeditorial";
    public static final String ITEM_TYPE_CRONICA = "cronica";
    public static final String ITEM_TYPE_CRONICA_DIRECTO = "cronicadirecto";
    public static final String ITEM_TYPE_ALBUM = "album";
    public static final String ITEM_TYPE_BLOGPOST = "blogpost";

    /**
     * First input pattern: abbreviated weekday name, day, abbreviated month name, year, time and
     * an RFC 822 style zone offset; parsing tries it before the second pattern.
     */
    public static final String DEFAULT_IN_DATE_FORMAT = "E, dd MMM yyyy HH:mm:ss Z";
    /**
     * Fallback input pattern with a literal T between date and time and an RFC 822 style zone
     * offset directly after the seconds.
     */
    public static final String DEFAULT_IN_DATE_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Output pattern used by the no-argument date getters: two-digit day, two-digit month and
     * four-digit year, separated by slashes.
     */
    public static final String DEFAULT_OUT_DATE_FORMAT = "dd/MM/yyyy";


    //Datos generales
    protected String id;
    protected String sectionId;
    protected String sectionName;
    protected String titulo;
    protected String cintillo;
    private String link;
    private String linkRedireccion;
    protected String bgColor;
    /**
     * Stores a key into multimedia, not an image address; getThumbnail looks it up, while
     * setThumbnail only stores the key.
     */
    private  String thumbnail;
    protected String publishedAt;
    protected String firstPublishedAt;
    protected String entradilla;
    protected String assignedBlock;
    protected String typeBlock;
    protected String type;
    protected String accessType;
    protected String model;
    protected String idApiSportEvent;    //id del evento deportivo

    /**
     * List fields start as empty lists, so their getters return non-null values until a setter
     * replaces them.
     */
    protected List<Tag> tags = new ArrayList<>();
    protected List<String> iabTaxonomies = new ArrayList<>();

    protected boolean isRedireccion;
    protected boolean isTipoWeb;
    protected List<FirmaItem> firmas = new ArrayList<>();
    protected boolean liteVersion = false;//Si se cargó sin todos los datos

    protected String patrocinio; //patrocinador del cintillo

    /**
     * LinkedHashMap iterates in insertion order, so writeToParcel emits entries in the order they
     * were added.
     */
    private Map<String, Multimedia> multimedia = new LinkedHashMap<>();

    protected boolean isPremium = false;
    protected boolean isSpecial = false;
    protected boolean isPreview = false;

    protected boolean omitirCursiva;
    protected RatingCell rating;

    protected String bgDarkColor;

    protected String headerImageUrl; //Imagen de cabecera de la noticia

    /**
     * Leaves both colors explicitly null; lists and the multimedia map come from their field
     * initializers.
     */
    public CMSItem() {
        bgColor = null;
        bgDarkColor = null;
    }

    /**
     * Copies field by field. tags, iabTaxonomies, firmas, multimedia and rating are assigned by
     * reference, so the copy and the source share those objects, and adding to one item's list
     * shows up in the other.
     */
    public CMSItem(CMSItem model) {
        this.id =                   model.id;
        this.titulo =               model.titulo;
        this.type =                 model.type;
        this.accessType =           model.accessType;
        this.cintillo =             model.cintillo;
        this.entradilla =           model.entradilla;
        this.publishedAt =          model.publishedAt;
        this.firstPublishedAt =     model.firstPublishedAt;
        this.sectionId =            model.sectionId;
        this.sectionName =          model.sectionName;
        this.idApiSportEvent =      model.idApiSportEvent;
        this.assignedBlock =        model.assignedBlock;
        this.typeBlock =            model.typeBlock;
        this.patrocinio =           model.patrocinio;
        this.model =                model.model;
        this.tags =                 model.tags;
        this.iabTaxonomies =        model.iabTaxonomies;
        this.isRedireccion =        model.isRedireccion;
        this.isTipoWeb =            model.isTipoWeb;
        this.firmas =               model.firmas;
        this.liteVersion =          model.liteVersion;
        this.link =                 model.link;
        this.linkRedireccion =      model.linkRedireccion;
        this.multimedia =           model.multimedia;
        this.thumbnail =            model.thumbnail;
        this.isPremium =            model.isPremium;
        this.isSpecial =            model.isSpecial;
        this.isPreview =            model.isPreview;
        this.omitirCursiva =        model.omitirCursiva;
        this.rating =               model.rating;
        this.bgColor =              model.bgColor;
        this.bgDarkColor =          model.bgDarkColor;
        this.headerImageUrl =         model.headerImageUrl;
        //TODO. si hay mas datos añadirlos e incluir todo en writeToParcel.
    }

    /**
     * Formats publishedAt with the dd/MM/yyyy pattern; returns the raw string if it matches
     * neither input pattern, and null if it is null.
     */
    public String getPublishedAt() {
        return getPublishedAt(DEFAULT_OUT_DATE_FORMAT);
    }
    /**
     * Accepts any SimpleDateFormat pattern for the output; text fields in it, such as month names,
     * come out in the device's default locale.
     */
    public String getPublishedAt(String newFormat) {
        return parseDate(publishedAt, newFormat);
    }

    /**
     * Epoch milliseconds for publishedAt, or 0 when it is null or matches neither input pattern.
     */
    public long getPublishedAtTimestamp() { return getTimestamp(publishedAt); }

    public String getFirstPublishedAt() {
        return getFirstPublishedAt(DEFAULT_OUT_DATE_FORMAT);
    }
    public String getFirstPublishedAt(String newFormat) {
        return parseDate(firstPublishedAt, newFormat);
    }

    public long getFirstPublishedAtTimestamp() { return getTimestamp(firstPublishedAt); }

    /**
     * Tries DEFAULT_IN_DATE_FORMAT and, only on a ParseException, DEFAULT_IN_DATE_FORMAT_2, then
     * renders the parsed Date with dateFormatOut. If the second attempt also fails, the exception
     * is caught and the input string is returned unchanged. A null input skips parsing and returns
     * null.
     */
    protected String parseDate(String dateIn, String dateFormatOut) {
        if (dateIn != null) {

            // Input patterns use Locale.ENGLISH so English day and month names parse whatever the
            // device language is. The formatters are created on every call rather than held in
            // shared fields.
            SimpleDateFormat dateFormatIn  = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat dateFormatIn2  = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT_2, Locale.ENGLISH);
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormatOut, Locale.getDefault());

            Date parsedDate;
            Calendar calendar = Calendar.getInstance();

            try {
                try {
                    parsedDate = dateFormatIn.parse(dateIn);
                } catch (ParseException e) {
                    parsedDate = dateFormatIn2.parse(dateIn);
                }
                calendar.setTime(parsedDate);
                return formatter.format(parsedDate);

            } catch(Exception e) {
                e.printStackTrace();
                // Falls back to the unformatted source text instead of propagating the error.
                return dateIn;
            }
        } else {
            return dateIn;
        }
    }


    /**
     * Uses the same two-pattern fallback as parseDate but returns Date.getTime(), in milliseconds
     * since the epoch. parsedDate stays null on a null input or on any failure, and the final
     * expression maps that to 0.
     */
    protected long getTimestamp(String dateIn) {
        Date parsedDate = null;
        if (dateIn != null) {

            SimpleDateFormat dateFormatIn  = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat dateFormatIn2  = new SimpleDateFormat(DEFAULT_IN_DATE_FORMAT_2, Locale.ENGLISH);

            try {
                try {
                    parsedDate = dateFormatIn.parse(dateIn);
                } catch (ParseException e) {
                    parsedDate = dateFormatIn2.parse(dateIn);
                }

            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // Devuelvo 0 si ha habido algún problema
        return parsedDate != null ? parsedDate.getTime() : 0;
    }


    public void setFirstPublishedAt(String firstPublishedAt) {
        this.firstPublishedAt = firstPublishedAt;
    }
    public void setPublishedAt(String publishedAt) { this.publishedAt = publishedAt; }

    public String getId() { return id; }
    public void setId(String id) {this.id = id;}

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Compares case-insensitively with sectionId. A null sectionId gives false; a null argument
     * with a non-null sectionId throws NullPointerException from seccion.toLowerCase().
     */
    public boolean isThisSection(String seccion) {
        return sectionId != null && sectionId.toLowerCase().equals(seccion.toLowerCase());
    }

    public String getCintillo() {
        return cintillo;
    }

    public void setCintillo(String cintillo) {
        this.cintillo = cintillo;
    }

    public String getLink() {
        return link;
    }
    public void setLink(String link) { this.link = link; }

    public String getLinkRedireccion() {
        return linkRedireccion;
    }
    public void setLinkRedireccion(String link) { this.linkRedireccion = link; }

    public String getBgColor() {return bgColor; }
    public void setBgColor(String bgColor) {this.bgColor = bgColor; }

    public String getBgDarkColor() { return bgDarkColor; }
    public void setBgDarkColor(String bgDarkColor) {this.bgDarkColor = bgDarkColor; }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getAccessType() { return accessType; }
    public void setAccessType(String accessType) { this.accessType = accessType; }

    public boolean isLiteVersion() {return liteVersion; }
    public void setLiteVersion(boolean liteVersion) {this.liteVersion = liteVersion;}

    public List<FirmaItem> getFirmas() {
        return firmas;
    }
    public void setFirmas(List<FirmaItem> firmas) { this.firmas = firmas; }

    public String getEntradilla() {
        return entradilla;
    }
    public void setEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public Map<String, Multimedia> getMultimedia() {
        return multimedia;
    }

    /**
     * equals and writeToParcel call methods on this map, so they need it non-null;
     * findMultimediaById is the only method here that checks for null.
     */
    public void setMultimedia(Map<String, Multimedia> multimedia) {
        this.multimedia = multimedia;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Case-insensitive comparison that returns false when either side is null, so it never throws
     * on null input.
     */
    public boolean isThisCintillo(String target){
        return target != null && cintillo != null && target.toLowerCase().equals(cintillo.toLowerCase());
    }

    /**
     * Returns null both when the map itself is null and when it has no entry for the id.
     */
    public Multimedia findMultimediaById(String id){
        return multimedia != null? multimedia.get(id) : null;
    }

    /**
     * Resolves the stored thumbnail key through multimedia. It returns null when the key is null
     * or has no entry, so callers must check the result.
     */
    public Multimedia getThumbnail() {
        return findMultimediaById(thumbnail);
    }


    public void setIsRedireccion(boolean isRedireccion) {
        this.isRedireccion = isRedireccion;
    }

    /**
     * Indica si esta noticia es una redirección.
     */
    public boolean isRedireccion() {
        return isRedireccion;
    }

    public boolean isTipoWeb(){
        return isTipoWeb;
    }
    public void setTipoWeb(boolean tipoWeb) { isTipoWeb = tipoWeb;}

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<String> getIabTaxonomies() {
        return iabTaxonomies;
    }

    public void setIabTaxonomies(List<String> iabTaxonomies) {
        this.iabTaxonomies = iabTaxonomies;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getIdApiSportEvent() {
        return idApiSportEvent;
    }

    public void setIdApiSportEvent(String idApiSportEvent) {
        this.idApiSportEvent = idApiSportEvent;
    }

    public String getAssignedBlock() {
        return assignedBlock;
    }

    public void setAssignedBlock(String assignedBlock) {
        this.assignedBlock = assignedBlock;
    }

    public String getTypeBlock() {
        return typeBlock;
    }

    public void setTypeBlock(String typeBlock) {
        this.typeBlock = typeBlock;
    }


    public String getPatrocinio() {
        return patrocinio;
    }

    public void setPatrocinio(String patrocinio) {
        this.patrocinio = patrocinio;
    }



    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public RatingCell getRating() {
        return rating;
    }

    public void setRating(RatingCell rating) {
        this.rating = rating;
    }


    public boolean isOmitirCursiva() {
        return omitirCursiva;
    }

    public void setOmitirCursiva(boolean omitirCursiva) {
        this.omitirCursiva = omitirCursiva;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    /**
     * Indica si el item dado es logicamente identico a este, es decir, si tiene el mismo id
     * y los mismos datos principales, firmas y multimedia.
     */
    @Override
    public boolean equals(Object model) {
        // Fields outside this chain do not affect equality: tags, iabTaxonomies, model, rating,
        // the premium, special and preview flags, omitirCursiva, headerImageUrl and the colors.
        // firmas is compared element by element in order, multimedia by key and value, and both
        // must be non-null on this item.
        return model instanceof CMSItem &&
                TextUtils.equals(this.id, ((CMSItem) model).id) &&
                this.isRedireccion == ((CMSItem) model).isRedireccion &&
                this.isTipoWeb == ((CMSItem) model).isTipoWeb &&
                this.liteVersion == ((CMSItem) model).liteVersion &&
                TextUtils.equals(this.type, ((CMSItem) model).type) &&
                TextUtils.equals(this.accessType, ((CMSItem) model).accessType) &&
                TextUtils.equals(this.titulo, ((CMSItem) model).titulo) &&
                TextUtils.equals(this.link, ((CMSItem) model).link) &&
                TextUtils.equals(this.linkRedireccion, ((CMSItem) model).linkRedireccion) &&
                TextUtils.equals(this.cintillo, ((CMSItem) model).cintillo) &&
                TextUtils.equals(this.entradilla, ((CMSItem) model).entradilla) &&
                TextUtils.equals(this.publishedAt, ((CMSItem) model).publishedAt) &&
                TextUtils.equals(this.firstPublishedAt, ((CMSItem) model).firstPublishedAt) &&
                TextUtils.equals(this.sectionId, ((CMSItem) model).sectionId) &&
                TextUtils.equals(this.sectionName, ((CMSItem) model).sectionName) &&
                TextUtils.equals(this.thumbnail, ((CMSItem) model).thumbnail) &&
                this.firmas.equals(((CMSItem) model).firmas) &&
                this.multimedia.equals(((CMSItem) model).multimedia);
    }

    @Override
    public int hashCode() {
        // Uses id alone, which stays consistent with equals because equal items always share an
        // id. Items with the same id but different content simply land in the same hash bucket.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Rebuilds items through the protected Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Parcelable.Creator<CMSItem> CREATOR = new Parcelable.Creator<CMSItem>() {
        public CMSItem createFromParcel(Parcel in) {
            return new CMSItem(in);
        }

        public CMSItem[] newArray(int size) {
            return new CMSItem[size];
        }
    };

    // Para implementar Parcelable
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor must read the same
        // types in the same sequence, so a new field needs a write here and a read at the matching
        // position there.
        dest.writeString(id);
        dest.writeString(titulo);
        dest.writeString(type);
        dest.writeString(accessType);
        dest.writeString(cintillo);
        dest.writeString(entradilla);
        dest.writeString(publishedAt);
        dest.writeString(firstPublishedAt);
        dest.writeString(sectionId);
        dest.writeString(sectionName);
        dest.writeString(idApiSportEvent);
        dest.writeString(assignedBlock);
        dest.writeString(typeBlock);
        dest.writeString(patrocinio);
        dest.writeString(headerImageUrl);
        dest.writeString(model);
        // writeTypedList writes a length followed by each Tag, and the reader rebuilds a fresh
        // list with createTypedArrayList.
        dest.writeTypedList(tags);
        dest.writeStringList(iabTaxonomies);
        // Booleans here take one byte each, 1 for true and 0 for false.
        dest.writeByte(isRedireccion ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(isTipoWeb ? (byte) 0x01 : (byte) 0x00);
        dest.writeTypedList(firmas);
        dest.writeByte(liteVersion ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(link);
        dest.writeString(linkRedireccion);
        // Writes the map as a count followed by alternating key and Parcelable value; an empty map
        // writes just 0.
        dest.writeInt(multimedia.size());
        for (Map.Entry<String, Multimedia> mm : multimedia.entrySet()){
            dest.writeString(mm.getKey());
            dest.writeParcelable(mm.getValue(), flags);
        }
        dest.writeString(thumbnail);
        dest.writeInt(isPremium ? 1 : 0);
        dest.writeInt(isSpecial ? 1 : 0);
        dest.writeInt(isPreview ? 1 : 0);
        dest.writeInt(omitirCursiva ? 1 : 0);
        // rating may be null: writeParcelable writes a null marker, which readParcelable turns
        // back into null.
        dest.writeParcelable(rating, flags);
        dest.writeString(bgColor);
        dest.writeString(bgDarkColor);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Field initializers have already run at
     * this point, which readStringList below depends on.
     */
    protected CMSItem(Parcel in) {

        id = in.readString();
        titulo = in.readString();
        type = in.readString();
        accessType = in.readString();
        cintillo = in.readString();
        entradilla = in.readString();
        publishedAt = in.readString();
        firstPublishedAt = in.readString();
        sectionId = in.readString();
        sectionName = in.readString();
        idApiSportEvent = in.readString();
        assignedBlock = in.readString();
        typeBlock = in.readString();
        patrocinio = in.readString();
        headerImageUrl = in.readString();
        model = in.readString();
        tags = in.createTypedArrayList(Tag.CREATOR);
        // readStringList fills an existing list rather than returning a new one, so it relies on
        // iabTaxonomies already holding the ArrayList from its initializer.
        in.readStringList(iabTaxonomies);
        isRedireccion = in.readByte() != 0x00;
        isTipoWeb = in.readByte() != 0x00;
        firmas = in.createTypedArrayList(FirmaItem.CREATOR);
        liteVersion = in.readByte() != 0x00;
        link = in.readString();
        linkRedireccion = in.readString();
        // Reads the count written before the map entries, then that many key and Multimedia pairs.
        // Multimedia's class loader lets readParcelable find the concrete class recorded in the
        // Parcel.
        int mmSize = in.readInt();
        multimedia = new HashMap<String, Multimedia>(mmSize);
        for (int i = 0; i < mmSize; i++) {
            String key = in.readString();
            Multimedia mm = in.readParcelable(Multimedia.class.getClassLoader());
            multimedia.put(key, mm);
        }
        thumbnail = in.readString();
        isPremium = in.readByte() != 0x00;
        isSpecial = in.readByte() != 0x00;
        isPreview = in.readByte() != 0x00;
        omitirCursiva = in.readByte() != 0x00;
        // RatingCell's class loader lets readParcelable locate the recorded class; a null written
        // by writeToParcel reads back as null.
        rating = in.readParcelable(RatingCell.class.getClassLoader());
        bgColor = in.readString();
        bgDarkColor = in.readString();
    }
}
