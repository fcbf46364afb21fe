/*
 * Names a competition phase by id and name, and carries both through a Parcel as two strings. They
 * are read back in the same id-then-name order they are written.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Fase implements Parcelable {

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final Creator<Fase> CREATOR = new Creator<Fase>() {
        @Override
        public Fase createFromParcel(Parcel in) {
            return new Fase(in);
        }

        @Override
        public Fase[] newArray(int size) {
            return new Fase[size];
        }
    };
    /**
     * Protected, so subclasses can set them directly.
     */
    protected String id;
    protected String nombre;

    protected Fase(Parcel in) {
        id = in.readString();
        nombre = in.readString();
    }

    public Fase(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two phases are equal when both id and name match. TextUtils.equals treats two nulls as
     * equal, and the instanceof check lets a subclass instance match a plain Fase.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Fase)) return false;
        if (!TextUtils.equals(this.id, ((Fase) o).getId())) return false;
        return TextUtils.equals(this.nombre, ((Fase) o).getNombre());
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the parcel constructor: id first, then nombre.
        dest.writeString(id);
        dest.writeString(nombre);
    }
}
