/*
 * Tennis match record that adds a statistics URL, the parcial and totales strings, hours and
 * minutes played and a surface to Encuentro, and can be sent between Android components as a
 * Parcelable. completaEvento fills three of these fields from a constraints map after the parent
 * has taken its own entries. The Parcel constructor restores all six fields in the order
 * writeToParcel emits them. Equality looks only at the three map-fed fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;

import java.util.HashMap;

public class PartidoTenis extends Encuentro implements Parcelable {

    /**
     * Key that completaEvento looks up for estadisticasUrl; PARCIAL and TOTALES play the same role
     * for their fields.
     */
    public static final String ESTADISTICAS_URL = "estadisticastenis";
    public static final String PARCIAL = "parcial";
    public static final String TOTALES = "totales";

    // Equipos para tenis
    public static final String EQUIPO_LOCAL = "jugadorlocal";
    public static final String EQUIPO_VISITANTE = "jugadorvisitante";
    // Escudos para tenis
    public static final String ESCUDO_LOCAL = "escudoLocal";
    public static final String ESCUDO_VISITANTE = "escudoVisitante";
    // Equipos
    public static final String TEAM_LOCAL = "equipolocal";
    public static final String TEAM_VISITING = "equipovisitante";

    protected String estadisticasUrl;
    protected String minutesPlayed;
    protected String hoursPlayed;
    protected String surface;
    protected String parcial;
    protected String totales;

    /**
     * Passes both players straight to Encuentro. The tennis fields stay null until completaEvento,
     * the setters or parceling fill them.
     */
    public PartidoTenis(String nombre, JugadorTenis local, JugadorTenis visitante) {
        super(nombre, local, visitante);
    }

    // PARCELABLE METHODS
    public PartidoTenis(Parcel in) {
        // super(in) must run first so the parent's data is consumed before these six strings. The
        // reads follow writeToParcel's exact order; swapping any two would put values into the
        // wrong fields.
        super(in);
        estadisticasUrl = in.readString();
        parcial = in.readString();
        totales = in.readString();
        hoursPlayed = in.readString();
        minutesPlayed = in.readString();
        surface = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Parent data goes first, matching the constructor, which reads super before the tennis
        // fields.
        super.writeToParcel(dest, flags);

        dest.writeString(estadisticasUrl);
        dest.writeString(parcial);
        dest.writeString(totales);
        dest.writeString(hoursPlayed);
        dest.writeString(minutesPlayed);
        dest.writeString(surface);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o){
        if(this == o){return true;}
        // Compares only estadisticasUrl, parcial and totales, through TextUtils.equals, so two
        // nulls count as equal. Surface, time played and the parent's fields do not affect the
        // result, because super.equals is not called.
        if(o instanceof PartidoTenis){
            PartidoTenis partidoTenis = (PartidoTenis) o;
            return TextUtils.equals(estadisticasUrl, partidoTenis.getEstadisticasUrl()) &&
                    TextUtils.equals(parcial, partidoTenis.getParcial()) &&
                    TextUtils.equals(totales, partidoTenis.getTotales());
        }
        return false;
    }

    /**
     * Lets Android rebuild PartidoTenis objects and arrays from a Parcel by delegating to the
     * Parcel constructor.
     */
    public static final Creator<PartidoTenis> CREATOR = new Creator<PartidoTenis>() {
        @Override
        public PartidoTenis createFromParcel(Parcel in) {
            return new PartidoTenis(in);
        }

        @Override
        public PartidoTenis[] newArray(int size) {
            return new PartidoTenis[size];
        }
    };
    // #END PARCELABLE METHODS

    @Override
    public PartidoTenis completaEvento(HashMap<String, Object> constraints) {
        // The parent reads its entries first. Each of the three keys is then copied only when
        // present, so a missing key keeps the current value, while a key mapped to null clears the
        // field. A non-String value fails the cast with ClassCastException. surface, hoursPlayed
        // and minutesPlayed are not read from the map.
        super.completaEvento(constraints);
        if(constraints.containsKey(ESTADISTICAS_URL)){
            estadisticasUrl = (String) constraints.get(ESTADISTICAS_URL);
        }
        if(constraints.containsKey(PARCIAL)){
            parcial = (String) constraints.get(PARCIAL);
        }
        if(constraints.containsKey(TOTALES)){
            totales = (String) constraints.get(TOTALES);
        }
        // Returns the same instance, so calls can be chained.
        return this;
    }

    // GETTERS
    public String getEstadisticasUrl() {return estadisticasUrl;}

    public String getHoursPlayed() {return hoursPlayed;}

    public String getMinutesPlayed() {return minutesPlayed;}

    public String getParcial() {return parcial;}

    public String getSurface() {return surface;}

    public String getTotales() {return totales;}

    // SETTERS
    public void setEstadisticasUrl(String estadisticasUrl) {this.estadisticasUrl = estadisticasUrl;}

    public void setHoursPlayed(String hoursPlayed) {this.hoursPlayed = hoursPlayed;}

    public void setMinutesPlayed(String minutesPlayed) {this.minutesPlayed = minutesPlayed;}

    public void setParcial(String parcial) {this.parcial = parcial;}

    public void setSurface(String surface) {this.surface = surface;}

    public void setTotales(String totales) {this.totales = totales;}
}
