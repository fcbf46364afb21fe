/*
 * Describes an event state by id and name, carried through Parcels as two strings in id-then-name
 * order. equals and hashCode both use those two fields, so equal states always share a hash code.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EstadoEvento implements Parcelable {

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";

    public static final Creator<EstadoEvento> CREATOR = new Creator<EstadoEvento>() {
        @Override
        public EstadoEvento createFromParcel(Parcel in) {
            return new EstadoEvento(in);
        }

        @Override
        public EstadoEvento[] newArray(int size) {
            return new EstadoEvento[size];
        }
    };
    protected String id;
    protected String nombre;

    protected EstadoEvento(Parcel in) {
        id = in.readString();
        nombre = in.readString();
    }

    public EstadoEvento(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two states are equal when id and name match, and two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstadoEvento)) return false;
        if (!TextUtils.equals(this.id, ((EstadoEvento) o).getId())) return false;
        return TextUtils.equals(this.nombre, ((EstadoEvento) o).getNombre());
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, which matches how equals handles nulls. For example, id null and
        // nombre null give 0, while id hash 3 and nombre hash 5 give 31*3+5 = 98.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return result;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
    }
}
