package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasFutbol;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase con datos de un equipo de fútbol
 */
public class EquipoFutbol extends Competidor implements Parcelable {

    /**
     * NOMBRE hides Competidor.NOMBRE with "name". EQUIPO is not read in this class.
     */
    public final static String NOMBRE = "name";
    public final static String EQUIPO = "equipo";

    protected EstadisticasFutbol estadisticas;
    protected ArrayList<JugadorFutbol> jugadores;

    /**
     * Both public constructors create the statistics object, so completaCompetidor does not hit a
     * null on a newly built team.
     */
    public EquipoFutbol() {
        super();

        this.estadisticas = new EstadisticasFutbol();
    }

    public EquipoFutbol(String id, String nombre) {
        super(id, nombre);

        this.estadisticas = new EstadisticasFutbol();
    }

    protected EquipoFutbol(Parcel in) {
        super(in);

        // Read after the base fields, statistics before players, matching writeToParcel. A null
        // player list comes back as null.
        this.estadisticas = in.readParcelable(EstadisticasFutbol.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorFutbol.CREATOR);
    }

    /**
     * Rellena los datos del {@link Competidor}
     *
     * @param datos Información de {@link Competidor}
     */
    @Override
    public void completaCompetidor(HashMap<String, Object> datos) {
        // super.completaCompetidor is not called, so nationality is ignored here. Every value must
        // be a String or the cast throws ClassCastException.
        if (datos.containsKey(NOMBRE)) {
            this.nombre = (String) datos.get(NOMBRE);
        }
        if (datos.containsKey("rank")) {
            this.estadisticas.setPuesto((String) datos.get("rank"));
        }
        if (datos.containsKey("points")) {
            this.estadisticas.setPuntos((String) datos.get("points"));
        }
        if (datos.containsKey("played")) {
            this.estadisticas.setJugados((String) datos.get("played"));
        }
        if (datos.containsKey("won")) {
            this.estadisticas.setGanados((String) datos.get("won"));
        }
        if (datos.containsKey("drawn")) {
            this.estadisticas.setEmpates((String) datos.get("drawn"));
        }
        if (datos.containsKey("lost")) {
            this.estadisticas.setPerdidos((String) datos.get("lost"));
        }
        if (datos.containsKey("goals_scored")) {
            this.estadisticas
                    .setGolesMetidos((String) datos.get("goals_scored"));
        }
        if (datos.containsKey("goals_conceded")) {
            this.estadisticas.setGolesEncajados(
                    (String) datos.get("goals_conceded"));
        }
        if (datos.containsKey("average")) {
            this.estadisticas.setPromedio((String) datos.get("average"));
        }
    }

    /**
     * @see Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Comprueba si un objeto es igual a la instancia actual
     *
     * @param obj Objeto a comprobar
     * @return boolean indicando si el objeto es igual a la instancia actual de EquipoFutbol
     */
    @Override
    public boolean equals(Object obj) {
        // Same rule as in the other team types: only statistics and players are compared. The
        // result is false if either of this team's fields is null, unless both references are the
        // same object.
        return (this == obj) || ((obj instanceof EquipoFutbol) && (this.estadisticas != null)
                && this.estadisticas.equals(((EquipoFutbol) obj).getEstadisticasFutbol())
                && (this.jugadores != null) && this.jugadores
                .equals(((EquipoFutbol) obj).getJugadores()));
    }

    /**
     * Devuelve el valor de estadisticas
     *
     * @return {@link EstadisticasFutbol}
     */
    public EstadisticasFutbol getEstadisticasFutbol() {
        return this.estadisticas;
    }

    /**
     * Devuelve el valor de jugadores
     *
     * @return ArrayList de {@link JugadorFutbol}
     */
    public ArrayList<JugadorFutbol> getJugadores() {
        return this.jugadores;
    }

    /**
     * Establece el valor de estadisticas
     *
     * @param estadisticas {@link EstadisticasFutbol}
     */
    public void setEstadisticasFutbol(EstadisticasFutbol estadisticas) {
        // Passing null makes completaCompetidor throw as soon as the map contains any statistics
        // key.
        this.estadisticas = estadisticas;
    }

    /**
     * Establece el valor de jugadores
     *
     * @param jugadores ArrayList de {@link JugadorFutbol}
     */
    public void setJugadores(ArrayList<JugadorFutbol> jugadores) {
        this.jugadores = jugadores;
    }

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first to match the read order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    /**
     * Interfaz Creator para <code>EquipoFutbol</code>
     */
    public static final Creator<EquipoFutbol> CREATOR = new Creator<EquipoFutbol>() {
        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoFutbol createFromParcel(Parcel in) {
            return new EquipoFutbol(in);
        }

        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoFutbol[] newArray(int size) {
            return new EquipoFutbol[size];
        }
    };

}
