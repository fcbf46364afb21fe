/*
 * Jornada holds one competition round as an id and a name, and can be passed between Android
 * components as a Parcelable. CREATOR rebuilds it with the Parcel constructor, and equality and
 * hashing both use the two fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A named round (matchday) of a competition, identified by id and nombre.
 */
public class Jornada implements Parcelable {

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final Creator<Jornada> CREATOR = new Creator<Jornada>() {
        @Override
        public Jornada createFromParcel(Parcel in) {
            return new Jornada(in);
        }

        @Override
        public Jornada[] newArray(int size) {
            return new Jornada[size];
        }
    };
    protected String id;
    protected String nombre;

    /**
     * This reads id and then nombre, the same order writeToParcel writes them, so changing the
     * order on one side alone would swap the two fields.
     */
    protected Jornada(Parcel in) {
        id = in.readString();
        nombre = in.readString();
    }

    public Jornada(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only id and nombre count, and instances of subclasses also qualify. TextUtils.equals treats
     * two nulls as equal, so rounds with null fields compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Jornada)) return false;
        if (!TextUtils.equals(this.id, ((Jornada) o).getId())) return false;
        return TextUtils.equals(this.nombre, ((Jornada) o).getNombre());
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, which keeps this consistent with equals treating two nulls as
        // equal; for example, id null and nombre "A" gives 31*0+65 = 65.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return result;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Both setters change fields that equals and hashCode use, so a Jornada held in a HashSet or
     * used as a map key must not be modified there.
     */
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
