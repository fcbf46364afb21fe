/*
 * Represents a sport with an id, a name, a type string and the competitions listed under it.
 * Instances cross Parcels as id, name, type and then the competition list, in the same order the
 * parcel constructor reads them. Equality compares all four fields, and the list is compared
 * element by element in order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos;

import java.util.ArrayList;

public class Deporte implements Parcelable {

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String TIPO = "type";
    public static final String DEPORTE = "deporte";
    public static final String DEPORTES = "deportes";
    public static final String TIPO_DEPORTE = "tipo_contenido";

    public static final Creator<Deporte> CREATOR = new Creator<Deporte>() {
        @Override
        public Deporte createFromParcel(Parcel in) {
            return new Deporte(in);
        }

        @Override
        public Deporte[] newArray(int size) {
            return new Deporte[size];
        }
    };

    private String id;
    private String nombre;

    private String tipo;
    /**
     * Starts empty, so addCompeticion works on instances built by either public constructor, and
     * the parcel constructor has a list to fill.
     */
    private ArrayList<CompeticionEventos> competiciones = new ArrayList<>();

    protected Deporte(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        tipo = in.readString();
        // readList appends to the existing list and rebuilds the elements with CompeticionEventos'
        // class loader.
        in.readList(competiciones, CompeticionEventos.class.getClassLoader());
    }

    /**
     * Leaves nombre and tipo null until the setters fill them.
     */
    public Deporte(String id) {
        this.id = id;
    }

    public Deporte(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public void addCompeticion(CompeticionEventos evento) {
        competiciones.add(evento);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Deporte)) return false;
        if (!TextUtils.equals(this.id, ((Deporte) o).getId()) ||
                !TextUtils.equals(this.tipo, ((Deporte) o).getTipo()) ||
                !TextUtils.equals(this.nombre, ((Deporte) o).getNombre())) return false;
        // ArrayList.equals needs the same size and pairwise-equal elements in the same order, so
        // two sports listing the same competitions in different orders are unequal. A null list on
        // this side makes any non-identical object unequal.
        return this.competiciones != null && this.competiciones.equals(((Deporte) o).getCompeticiones());
    }

    public ArrayList<CompeticionEventos> getCompeticiones() {
        return competiciones;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public void setCompeticiones(ArrayList<CompeticionEventos> competiciones) {
        this.competiciones = competiciones;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeString(tipo);
        dest.writeList(competiciones);
    }
}
