/*
 * Holds an event state as an id and a name, can be passed as a Parcelable and is compared by
 * value. writeToParcel writes id then nombre, and the parcel constructor reads them back in that
 * order.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EstadoEvento implements Parcelable {
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";

    protected String id;
    protected String nombre;


    public EstadoEvento(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    protected EstadoEvento(final Parcel in) {
        this.id = in.readString();
        this.nombre = in.readString();
    }


    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(final String nombre) {
        this.nombre = nombre;
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nombre);
    }

    public static final Creator<EstadoEvento> CREATOR = new Creator<EstadoEvento>() {
        @Override
        public EstadoEvento createFromParcel(final Parcel in) {
            return new EstadoEvento(in);
        }

        @Override
        public EstadoEvento[] newArray(final int size) {
            return new EstadoEvento[size];
        }
    };
    // endregion

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if ( !(other instanceof EstadoEvento)) return false;
        boolean result = false;
        EstadoEvento e = (EstadoEvento) other;

        // Both fields are compared with TextUtils.equals, so null matches null; for example, two
        // states with id "1" and no name are equal.
        result = TextUtils.equals(this.id, e.getId());
        result = result && TextUtils.equals(this.nombre, e.getNombre());

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, using 0 for a null field, so
        // states that are equal under equals hash the same.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (nombre != null ? nombre.hashCode() : 0);
        return result;
    }
}
