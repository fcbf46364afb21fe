/*
 * Base media item built on ParrafoElement that adds title, author, position, id, icon and video
 * provider strings, and flattens them into an Android Parcel after the parent's own data.
 * Subclasses call super(in) and super.writeToParcel first and then handle their own fields. So
 * each parcel holds the ParrafoElement part, then these six strings in a fixed order, then the
 * subclass part. Position checks compare against the static position constants.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

public class Multimedia extends ParrafoElement implements Parcelable {

    /**
     * These constants are public and not final, so reassigning one changes what isVertical and
     * isPrincipal match and the hasIcon default of instances created later.
     */
    public static String DEFAULT_VERTICAL_POSITION = "Vertical";
    public static String DEFAULT_PRINCIPAL_POSITION = "Principal";
    public static String DEFAULT_HASICON_NONE = "ninguno";
    private String titulo;
    private String autor;
    private String position;
    private String id;
    private String hasIcon = DEFAULT_HASICON_NONE;
    private String videoProvider;

    /**
     * Field initializers run after super(in) returns and before this body, so the parcelled value
     * overwrites the hasIcon default. The reads must stay in the same order as the writes in
     * writeToParcel.
     */
    protected Multimedia(Parcel in) {
        super(in);
        titulo = in.readString();
        autor = in.readString();
        position = in.readString();
        id = in.readString();
        hasIcon = in.readString();
        videoProvider = in.readString();
    }

    /**
     * Protected, so only subclasses and this package create instances; every field starts null
     * except hasIcon.
     */
    protected Multimedia() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, and TextUtils.equals counts two null strings as
        // equal.
        if (!(o instanceof Multimedia)) {
            return false;
        }
        final Multimedia multimedia = ((Multimedia) o);
        return super.equals(o) &&
                TextUtils.equals(titulo, multimedia.titulo) &&
                TextUtils.equals(autor, multimedia.autor) &&
                TextUtils.equals(position, multimedia.position) &&
                TextUtils.equals(id, multimedia.id) &&
                TextUtils.equals(hasIcon, multimedia.hasIcon) &&
                TextUtils.equals(videoProvider, multimedia.videoProvider);
    }

    /**
     * Autor de la foto
     *
     * @return String
     */
    public String getAutor() {
        return autor;
    }

    /**
     * Cuando hay que mostrar el icono de la foto.
     *
     * @return String
     */
    public String getHasIcon() {
        return hasIcon;
    }

    /**
     * id del multimedía
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Posición en la que se de dibujar el multimedía.
     * Puede ser: Vertical, Principal
     *
     * @return String
     */
    public String getPosition() {
        return position;
    }

    /**
     * Titulo de la imagen/galeria
     *
     * @return String
     */
    public String getTitulo() {
        return titulo;
    }

    public String getVideoProvider() {
        return videoProvider;
    }

    /**
     * Si el elemento tiene información sobre donde posicionarse
     *
     * @return boolean
     */
    public boolean hasPosition() {
        // Null or "" gives false, but a blank such as " " gives true.
        return position != null && !position.isEmpty();
    }

    /**
     * Si se debe mostrar en posición principal
     *
     * @return boolean
     */
    public boolean isPrincipal() {
        // Case-sensitive exact match, so "principal" gives false.
        return position != null && position.equals(DEFAULT_PRINCIPAL_POSITION);
    }

    /**
     * Si se debe mostrar en posición vertical
     *
     * @return boolean
     */
    public boolean isVertical() {
        return position != null && position.equals(DEFAULT_VERTICAL_POSITION);
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setHasIcon(String hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setVideoProvider(String videoProvider) {
        this.videoProvider = videoProvider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, matching the order in which the Parcel constructor reads it
        // back.
        super.writeToParcel(dest, flags);
        dest.writeString(titulo);
        dest.writeString(autor);
        dest.writeString(position);
        dest.writeString(id);
        dest.writeString(hasIcon);
        dest.writeString(videoProvider);
    }
}
