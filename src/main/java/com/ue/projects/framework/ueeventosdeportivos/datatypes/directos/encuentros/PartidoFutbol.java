/*
 * Football match that extends Encuentro with one lineup field, parceled after all of Encuentro's
 * fields so the read order in the Parcel constructor mirrors the write order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;

/**
 * Football (and handball, other) match between two EquipoFutbol, with its lineup.
 */
public class PartidoFutbol extends Encuentro implements Parcelable {

    /**
     * Null until setAlineacion is called; the constructor leaves it unset.
     */
    protected MatchLineup alineacion;

    public PartidoFutbol(String id, EquipoFutbol local, EquipoFutbol visitante) {
        super(id, local, visitante);
    }

    protected PartidoFutbol(Parcel in) {
        super(in);
        // readValue comes after super(in), matching writeValue after super.writeToParcel;
        // writeValue also records a null, so a match with no lineup comes back with null.
        alineacion = (MatchLineup) in.readValue(MatchLineup.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(alineacion);
    }

    public static final Creator<PartidoFutbol> CREATOR = new Creator<PartidoFutbol>() {
        @Override
        public PartidoFutbol createFromParcel(Parcel in) {
            return new PartidoFutbol(in);
        }

        @Override
        public PartidoFutbol[] newArray(int size) {
            return new PartidoFutbol[size];
        }
    };

    public MatchLineup getAlineacion() { return alineacion; }
    public void setAlineacion(MatchLineup alineacion) { this.alineacion = alineacion; }
}
