/*
 * Represents a sport with an id, a type, a name and a list of CompeticionEventos competitions, and
 * can be passed between Android components as a Parcelable. Competitions are appended with
 * addCompeticion, and the list starts empty from every constructor. Equality compares all four
 * fields, including the competition lists element by element.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Deporte implements Parcelable {

    public static final String DEPORTES = "deportes";
    public static final String DEPORTE = "deporte";
    public static final String ID = "id";
    public static final String TIPO = "type";
    public static final String TIPO_DEPORTE = "tipo_contenido";
    public static final String NOMBRE = "nombre";

    private String id;
    private String tipo;
    private String nombre;
    private ArrayList<CompeticionEventos> competiciones = new ArrayList<>();


    /**
     * Reads nombre before tipo to mirror writeToParcel rather than the order of the field
     * declarations. readList appends into the list created by the field initializer and rebuilds
     * each element with CompeticionEventos's class loader.
     */
    protected Deporte(final Parcel in) {
        this.id = in.readString();
        this.nombre = in.readString();
        this.tipo = in.readString();
        in.readList(this.competiciones, CompeticionEventos.class.getClassLoader());
    }


    public Deporte(String id) {
        this.id = id;
    }

    public Deporte(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(final String tipo) {
        this.tipo = tipo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(final String nombre) {
        this.nombre = nombre;
    }

    public ArrayList<CompeticionEventos> getCompeticiones() {
        return competiciones;
    }

    public void setCompeticiones(final ArrayList<CompeticionEventos> competiciones) {
        this.competiciones = competiciones;
    }

    public void addCompeticion(CompeticionEventos competicion) {
        this.competiciones.add(competicion);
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
        dest.writeString(this.tipo);
        // writeList stores each element in a form that readList in the parcel constructor can turn
        // back into a CompeticionEventos.
        dest.writeList(this.competiciones);
    }

    public static final Creator<Deporte> CREATOR = new Creator<Deporte>() {
        @Override
        public Deporte createFromParcel(final Parcel in) {
            return new Deporte(in);
        }

        @Override
        public Deporte[] newArray(final int size) {
            return new Deporte[size];
        }
    };
    // endregion

    @Override
    public boolean equals(final Object obj) {
        // result is true only for the same reference; otherwise it stays false unless obj is a
        // Deporte whose id, tipo and nombre match (nulls count as equal under TextUtils.equals)
        // and whose competition list equals this one in the same order. This instance's list must
        // be non-null for a match.
        boolean result = obj == this;

        if ( !result && obj instanceof Deporte) {
            Deporte d = (Deporte) obj;

            result = TextUtils.equals(this.id, d.getId());
            result = result && TextUtils.equals(this.tipo, d.getTipo());
            result = result && TextUtils.equals(this.nombre, d.getNombre());
            result = result && (this.competiciones != null && this.competiciones.equals(d.getCompeticiones()));
        }

        return result;
    }

}
