/*
 * Team standing figures stored as nine strings, plus a list of named Estadistica entries,
 * parcelable for transport between Android components. The list is written and read before the
 * strings. equals compares all nine strings and then the list element by element, and each element
 * comparison checks only the Estadistica's name.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;
import java.util.Arrays;

public class EstadisticasFutbol implements Parcelable {
    protected String puesto;
    protected String puntos;
    protected String promedio;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    protected String empates;
    protected String golesMetidos;
    protected String golesEncajados;
    /**
     * Starts as an empty list, so a freshly built object has a non-null list. The Parcel
     * constructor and setEstadisticas replace it.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();

    public static final String PUESTO = "rank";
    public static final String PUNTOS = "points";
    public static final String PROMEDIO = "average";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String EMPATES = "drawn";
    public static final String GOLES_METIDOS = "goals_scored";
    public static final String GOLES_ENCAJADOS = "goals_conceded";
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    // PARCELABLE METHODS
    protected EstadisticasFutbol(Parcel in) {
        // Reading the typed list first mirrors writeToParcel, which writes it before the strings.
        // Each element is rebuilt through Estadistica.CREATOR.
        estadisticas = in.createTypedArrayList(Estadistica.CREATOR);
        puesto = in.readString();
        puntos = in.readString();
        promedio = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        empates = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public boolean equals(Object o) {
        if(this == o){return true;}
        if(o instanceof EstadisticasFutbol){
            EstadisticasFutbol estadisticasEquipo = (EstadisticasFutbol) o;
            // Strings go through TextUtils.equals, so matching nulls count as equal. This list
            // must be non-null, so an object with a null list never equals another instance.
            // ArrayList.equals then checks elements in order using Estadistica.equals:
            // [("Corners","3")] matches [("Corners","5")], but the same entries in a different
            // order do not.
            if(TextUtils.equals(puesto, estadisticasEquipo.getPuesto()) &&
                    TextUtils.equals(puntos, estadisticasEquipo.getPuntos()) &&
                    TextUtils.equals(promedio, estadisticasEquipo.getPromedio()) &&
                    TextUtils.equals(jugados, estadisticasEquipo.getJugados()) &&
                    TextUtils.equals(ganados, estadisticasEquipo.getGanados()) &&
                    TextUtils.equals(perdidos, estadisticasEquipo.getPerdidos()) &&
                    TextUtils.equals(empates, estadisticasEquipo.getEmpates()) &&
                    TextUtils.equals(golesMetidos, estadisticasEquipo.getGolesMetidos()) &&
                    TextUtils.equals(golesEncajados, estadisticasEquipo.getGolesEncajados()) &&
                    estadisticas != null && estadisticas.equals(estadisticasEquipo.getEstadisticas())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the string fields, so equal objects always share a hash code.
        return Arrays.hashCode(new Object[]{puesto, puntos, promedio, jugados, ganados,
                perdidos, empates, golesMetidos, golesEncajados});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, then the strings, in the same order the Parcel constructor reads
        // them.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(puntos);
        dest.writeString(promedio);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empates);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
    }

    /**
     * Android's entry point for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<EstadisticasFutbol> CREATOR = new Creator<EstadisticasFutbol>() {
        @Override
        public EstadisticasFutbol createFromParcel(Parcel in) {
            return new EstadisticasFutbol(in);
        }

        @Override
        public EstadisticasFutbol[] newArray(int size) {
            return new EstadisticasFutbol[size];
        }
    };
    // #END PARCELABLE METHODS

    public EstadisticasFutbol(){}

    // GETTERS
    public String getEmpates() {return empates;}

    /**
     * Returns the held list itself, so adding or removing entries changes this object's state and
     * its equals result.
     */
    public ArrayList<Estadistica> getEstadisticas() {return estadisticas;}

    public String getGanados() {return ganados;}

    public String getGolesEncajados() {return golesEncajados;}

    public String getGolesMetidos() {return golesMetidos;}

    public String getJugados() {return jugados;}

    public String getPerdidos() {return perdidos;}

    public String getPromedio() {return promedio;}

    public String getPuesto() {return puesto;}

    public String getPuntos() {return puntos;}

    // SETTERS
    public void setEmpates(String empates) {this.empates = empates;}

    /**
     * Stores the caller's list reference, so later changes by the caller show here. A null
     * argument makes equals return false against any other instance.
     */
    public void setEstadisticas(ArrayList<Estadistica> estadisticas) {this.estadisticas = estadisticas;}

    public void setGanados(String ganados) {this.ganados = ganados;}

    public void setGolesEncajados(String golesEncajados) {this.golesEncajados = golesEncajados;}

    public void setGolesMetidos(String golesMetidos) {this.golesMetidos = golesMetidos;}

    public void setJugados(String jugados) {this.jugados = jugados;}

    public void setPerdidos(String perdidos) {this.perdidos = perdidos;}

    public void setPromedio(String promedio) {this.promedio = promedio;}

    public void setPuesto(String puesto) {this.puesto = puesto;}

    public void setPuntos(String puntos) {this.puntos = puntos;}
}
