/*
 * Wraps an ordered list of Estadistica entries for one tennis player, parceled as a typed list and
 * compared by list equality.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

/**
 * Named statistics of a tennis player in a match.
 */
public class EstadisticasJugadorTenis implements Parcelable {

    /**
     * Begins as an empty list; setEstadisticas or a parcel that held null can replace it with
     * null.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();

    public EstadisticasJugadorTenis() {
    }

    protected EstadisticasJugadorTenis(Parcel in) {
        // A null list written by writeTypedList is read back as null, not as an empty list.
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

    public static final Creator<EstadisticasJugadorTenis> CREATOR = new Creator<EstadisticasJugadorTenis>() {
        @Override
        public EstadisticasJugadorTenis createFromParcel(Parcel in) {
            return new EstadisticasJugadorTenis(in);
        }

        @Override
        public EstadisticasJugadorTenis[] newArray(int size) {
            return new EstadisticasJugadorTenis[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstadisticasJugadorTenis)) return false;
        EstadisticasJugadorTenis that = (EstadisticasJugadorTenis) o;
        // Null-safe: two null lists match, otherwise the lists must hold equal elements in the
        // same order, so a reordered list is unequal.
        return (estadisticas == null ? that.estadisticas == null : estadisticas.equals(that.estadisticas));
    }

    /**
     * Hands out the live list rather than a copy, so edits by the caller change this object.
     */
    public ArrayList<Estadistica> getEstadisticas() { return estadisticas; }
    public void setEstadisticas(ArrayList<Estadistica> estadisticas) { this.estadisticas = estadisticas; }
}
