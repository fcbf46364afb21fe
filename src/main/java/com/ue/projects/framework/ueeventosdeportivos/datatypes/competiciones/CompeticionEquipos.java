/*
 * Competition that also carries its teams as a list of Competidor, parceled after the base fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.ArrayList;
import java.util.List;

public class CompeticionEquipos extends Competicion implements Parcelable {

    /**
     * Starts empty so addEquipo works on a fresh instance. setEquipos replaces the list object
     * itself, and later addEquipo calls append to that passed-in list.
     */
    private List<Competidor> equipos = new ArrayList<>();

    public CompeticionEquipos(String id) { super(id); }

    protected CompeticionEquipos(Parcel in) {
        super(in);
        // Read after the base fields, mirroring writeToParcel, which writes the list after
        // super.writeToParcel.
        equipos = in.createTypedArrayList(Competidor.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)  {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(equipos);
    }

    public List<Competidor> getEquipos() {
        return equipos;
    }

    public void setEquipos(List<Competidor> equipos) {
        this.equipos = equipos;
    }
    public void addEquipo(Competidor equipo) {
        equipos.add(equipo);
    }

    public static final Creator<CompeticionEquipos> CREATOR = new Creator<CompeticionEquipos>() {
        @Override
        public CompeticionEquipos createFromParcel(Parcel in) {
            return new CompeticionEquipos(in);
        }

        @Override
        public CompeticionEquipos[] newArray(int size) {
            return new CompeticionEquipos[size];
        }
    };

}
