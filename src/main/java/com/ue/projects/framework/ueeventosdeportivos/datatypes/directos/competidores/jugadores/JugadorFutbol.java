/*
 * Models a football player with a shirt number, a position, a team name as a string, statistics
 * and a list of goals, rebuilt from an Android Parcel in the same order it is written. Unlike the
 * other player types here, the constructor taking id and name leaves statistics and goals null
 * until setters fill them.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos.Gol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorFutbol;

import java.util.ArrayList;

public class JugadorFutbol extends Competidor implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Creator<JugadorFutbol> CREATOR = new Creator<JugadorFutbol>() {
        @Override
        public JugadorFutbol createFromParcel(Parcel in) {
            return new JugadorFutbol(in);
        }

        @Override
        public JugadorFutbol[] newArray(int size) {
            return new JugadorFutbol[size];
        }
    };

    protected int dorsal;
    protected String demarcacion;
    protected String equipo;
    protected EstadisticasJugadorFutbol estadisticas;
    protected ArrayList<Gol> goles;

    public JugadorFutbol(String id, String nombre) {
        super(id, nombre);
    }

    protected JugadorFutbol(Parcel in) {
        super(in);
        // The field order mirrors writeToParcel after the superclass part; goals come last as a
        // typed list rebuilt with Gol.CREATOR.
        dorsal = in.readInt();
        demarcacion = in.readString();
        equipo = in.readString();
        estadisticas = in.readParcelable(EstadisticasJugadorFutbol.class.getClassLoader());
        goles = in.createTypedArrayList(Gol.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dorsal);
        dest.writeString(demarcacion);
        dest.writeString(equipo);
        dest.writeParcelable(estadisticas, flags);
        // Each Gol is written through its own writeToParcel; a null list reads back as null.
        dest.writeTypedList(goles);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JugadorFutbol)) return false;
        JugadorFutbol that = (JugadorFutbol) o;
        // dorsal is a primitive compared with ==, and the position uses TextUtils.equals so two
        // nulls match; the team name and the Competidor fields take no part in the comparison.
        return dorsal == that.getDorsal() &&
                TextUtils.equals(demarcacion, that.getDemarcacion()) &&
                estadisticas != null &&
                (estadisticas.equals(that.getEstadisticas())) &&
                goles != null &&
                (goles.equals(that.getGoles()));
    }

    public String getDemarcacion() {
        return demarcacion;
    }

    public int getDorsal() {
        return dorsal;
    }

    public String getEquipo() {
        return equipo;
    }

    public EstadisticasJugadorFutbol getEstadisticas() {
        return estadisticas;
    }

    public ArrayList<Gol> getGoles() {
        return goles;
    }

    public void setDemarcacion(String demarcacion) {
        this.demarcacion = demarcacion;
    }

    public void setDorsal(int dorsal) {
        this.dorsal = dorsal;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public void setEstadisticas(EstadisticasJugadorFutbol estadisticas) {
        this.estadisticas = estadisticas;
    }

    public void setGoles(ArrayList<Gol> goles) {
        this.goles = goles;
    }
}
