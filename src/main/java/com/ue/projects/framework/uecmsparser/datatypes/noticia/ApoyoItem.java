/*
 * Holds a title, a link and a description as a parcelable CMS cell. Parcel reading and writing use
 * the fixed order titulo, enlace, descripcion, while equality looks only at the title and the
 * link.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

public class ApoyoItem extends CMSCell implements Parcelable {


    private String titulo;
    private String enlace;
    private String descripcion;

    public ApoyoItem() {

    }

    /**
     * Must mirror writeToParcel's order. A new field has to be added at the same position in both
     * methods, or later strings land in the wrong fields.
     */
    protected ApoyoItem(Parcel in) {
        titulo = in.readString();
        enlace = in.readString();
        descripcion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titulo);
        dest.writeString(enlace);
        dest.writeString(descripcion);
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof ApoyoItem)) {
            return false;
        }

        ApoyoItem item = (ApoyoItem) o;

        // descripcion is left out, so two items with the same title and link but different
        // descriptions are equal. Null fields match each other through TextUtils.equals.
        return TextUtils.equals(titulo, item.titulo)
                && TextUtils.equals(enlace, item.enlace);
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getEnlace() {
        return enlace;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Parcelable needs this public static CREATOR field; it rebuilds single items and typed arrays
     * when the data is unparcelled.
     */
    public static final Creator<ApoyoItem> CREATOR = new Creator<ApoyoItem>() {
        @Override
        public ApoyoItem createFromParcel(Parcel in) {
            return new ApoyoItem(in);
        }

        @Override
        public ApoyoItem[] newArray(int size) {
            return new ApoyoItem[size];
        }
    };
}
