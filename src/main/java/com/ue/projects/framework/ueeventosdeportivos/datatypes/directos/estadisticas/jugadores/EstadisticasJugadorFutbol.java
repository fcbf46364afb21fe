/*
 * Wraps an ordered list of Estadistica entries for one football player, parceled as a typed list
 * and compared by list equality.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

/**
 * Named statistics of a football player in a match.
 */
public class EstadisticasJugadorFutbol implements Parcelable {

    /**
     * Starts empty, but setEstadisticas or unparceling can leave it null, which writeTypedList and
     * equals both accept.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();

    public EstadisticasJugadorFutbol() {
    }

    protected EstadisticasJugadorFutbol(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so a null field comes
        // back null rather than empty.
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(estadisticas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstadisticasJugadorFutbol> CREATOR = new Creator<EstadisticasJugadorFutbol>() {
        @Override
        public EstadisticasJugadorFutbol createFromParcel(Parcel in) {
            return new EstadisticasJugadorFutbol(in);
        }

        @Override
        public EstadisticasJugadorFutbol[] newArray(int size) {
            return new EstadisticasJugadorFutbol[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstadisticasJugadorFutbol)) return false;
        EstadisticasJugadorFutbol that = (EstadisticasJugadorFutbol) o;
        // Two null lists are equal; otherwise ArrayList.equals compares size and then each element
        // in order, so the same entries in another order are unequal.
        return (estadisticas == null ? that.estadisticas == null : estadisticas.equals(that.estadisticas));
    }

    /**
     * Returns the field itself, so a caller's changes to the list show in this object.
     */
    public ArrayList<Estadistica> getEstadisticas() { return estadisticas; }
    public void setEstadisticas(ArrayList<Estadistica> estadisticas) { this.estadisticas = estadisticas; }
}
