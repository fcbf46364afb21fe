/*
 * Holds a title and link pair as a CMS cell that Android can pass between components as a Parcel.
 * The Parcel constructor reads the two strings in the same order writeToParcel writes them, and
 * equality tolerates null in either field.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

public class AdemasItem extends CMSCell implements Parcelable {


    private String titulo;
    private String enlace;


    public AdemasItem() {

    }

    /**
     * Reads titulo and then enlace, the exact order writeToParcel writes them; changing the order
     * on only one side would swap the two values on restore.
     */
    protected AdemasItem(Parcel in) {
        titulo = in.readString();
        enlace = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titulo);
        dest.writeString(enlace);
    }

    @Override
    public boolean equals(Object o) {

        // instanceof is also false for null, so equals(null) returns false with no separate null
        // check.
        if (!(o instanceof AdemasItem)) {
            return false;
        }

        AdemasItem item = (AdemasItem) o;

        // TextUtils.equals counts null against null as a match, so two items whose fields are both
        // unset compare equal.
        return  TextUtils.equals(titulo, item.titulo)
                && TextUtils.equals(enlace, item.enlace);
    }

    public String getEnlace() {
        return enlace;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setEnlace(String enlace) {
        this.enlace = enlace;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public static final Creator<AdemasItem> CREATOR = new Creator<AdemasItem>() {
        @Override
        public AdemasItem createFromParcel(Parcel in) {
            return new AdemasItem(in);
        }

        @Override
        public AdemasItem[] newArray(int size) {
            return new AdemasItem[size];
        }
    };
}
