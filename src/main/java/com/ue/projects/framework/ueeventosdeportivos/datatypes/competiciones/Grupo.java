/*
 * Models one group: an id, a name and a standings list of competitors, kept in the order they were
 * added. It round-trips through Parcels as id, then name, then the list. CompeticionGrupos reads
 * it through CREATOR when it restores its groups.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.ArrayList;
import java.util.List;

public class Grupo implements Parcelable {

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String CLASIFICACION = "clasificacion";
    public static final String EQUIPO = "team";

    public static final Creator<Grupo> CREATOR = new Creator<Grupo>() {
        @Override
        public Grupo createFromParcel(Parcel in) {
            return new Grupo(in);
        }

        @Override
        public Grupo[] newArray(int size) {
            return new Grupo[size];
        }
    };
    protected String id;
    protected String name;
    /**
     * Set up at declaration, so the list already exists when the parcel constructor fills it and
     * when addCompetidor appends to it.
     */
    private List<Competidor> clasificacion = new ArrayList<>();

    protected Grupo(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readList appends to the existing list rather than replacing it, and uses Competidor's
        // class loader to rebuild each element.
        in.readList(this.clasificacion, Competidor.class.getClassLoader());
    }

    public Grupo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public void addCompetidor(Competidor competidor) {
        this.clasificacion.add(competidor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Grupo)) return false;
        if (!TextUtils.equals(this.id, ((Grupo) o).getId())) return false;
        return TextUtils.equals(this.name, ((Grupo) o).getName());
    }

    /**
     * The wildcard return type stops callers from adding through it at compile time. It is still
     * the same list object, so removals and reordering reach this group.
     */
    public List<? extends Competidor> getClasificacion() {
        return clasificacion;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setClasificacion(List<Competidor> clasificacion) {
        this.clasificacion = clasificacion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeList(clasificacion);
    }
}
