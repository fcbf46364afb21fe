package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos.EstadisticasBaloncesto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Clase con datos de un equipo de baloncesto
 */
public class EquipoBaloncesto extends Competidor implements Parcelable {

    /**
     * Hides Competidor.NOMBRE, so completaCompetidor here reads the name from "name", not from
     * "nombre".
     */
    public final static String NOMBRE = "name";

    protected EstadisticasBaloncesto estadisticas;
    protected ArrayList<JugadorBaloncesto> jugadores;

    public EquipoBaloncesto(String id, String nombre) {
        super(id, nombre);

        // Created here so completaCompetidor can call the setters on a new team. After
        // setEstadisticas(null), any statistics key would throw NullPointerException.
        this.estadisticas = new EstadisticasBaloncesto();
    }

    protected EquipoBaloncesto(Parcel in) {
        super(in);

        // Read after the base fields and in the same order as writeToParcel: statistics first,
        // then players. A list written as null is read back as null.
        this.estadisticas = in.readParcelable(EstadisticasBaloncesto.class.getClassLoader());
        this.jugadores = in.createTypedArrayList(JugadorBaloncesto.CREATOR);
    }

    /**
     * Rellena los datos del {@link Competidor}
     *
     * @param datos Información de {@link Competidor}
     */
    @Override
    public void completaCompetidor(HashMap<String, Object> datos) {
        // Completamos nombre por si acaso hubiera que actualizarlo
        if (datos.containsKey(NOMBRE)) {
            // super.completaCompetidor is not called, so nationality is not taken from the map.
            // Every value read in this method must be a String or the cast throws.
            this.nombre = (String) datos.get(NOMBRE);
        }
        if (datos.containsKey("rank")) {
            this.estadisticas.setPuesto((String) datos.get("rank"));
        }
        if (datos.containsKey("played")) {
            this.estadisticas.setJugados((String) datos.get("played"));
        }
        if (datos.containsKey("won")) {
            this.estadisticas.setGanados((String) datos.get("won"));
        }
        if (datos.containsKey("lost")) {
            this.estadisticas.setPerdidos((String) datos.get("lost"));
        }
        if (datos.containsKey("goals_scored")) {
            this.estadisticas.setGolesMetidos(
                    (String) datos.get("goals_scored"));
        }
        if (datos.containsKey("goals_conceded")) {
            this.estadisticas.setGolesEncajados(
                    (String) datos.get("goals_conceded"));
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
     * @return boolean indicando si el objeto es igual a la instancia actual de
     * EquipoBaloncesto
     */
    @Override
    public boolean equals(Object obj) {
        // Only statistics and players are compared, never id or name. The result is false whenever
        // this team's own estadisticas or jugadores is null, unless both references are the same
        // object.
        return (this == obj) || ((obj instanceof EquipoBaloncesto) && (this.estadisticas != null)
                && this.estadisticas.equals(((EquipoBaloncesto) obj).getEstadisticas())
                && (this.jugadores != null)
                && this.jugadores.equals(((EquipoBaloncesto) obj).getJugadores()));
    }

    /**
     * Devuelve el valor de estadisticas
     *
     * @return {@link EstadisticasBaloncesto}
     */
    public EstadisticasBaloncesto getEstadisticas() {
        return this.estadisticas;
    }

    /**
     * Devuelve el valor de jugadores
     *
     * @return ArrayList de {@link JugadorBaloncesto}
     */
    public ArrayList<JugadorBaloncesto> getJugadores() {
        return this.jugadores;
    }

    /**
     * Establece el valor de estadisticas
     *
     * @param estadisticas {@link EstadisticasBaloncesto}
     */
    public void setEstadisticas(EstadisticasBaloncesto estadisticas) {
        this.estadisticas = estadisticas;
    }

    /**
     * Establece el valor de jugadores
     *
     * @param jugadores ArrayList de {@link JugadorBaloncesto}
     */
    public void setJugadores(ArrayList<JugadorBaloncesto> jugadores) {
        this.jugadores = jugadores;
    }

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first to match the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.estadisticas, flags);
        dest.writeTypedList(this.jugadores);
    }

    /**
     * Interfaz Creator para <code>EquipoBaloncesto</code>
     */
    public static final Creator<EquipoBaloncesto> CREATOR = new Creator<EquipoBaloncesto>() {
        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoBaloncesto createFromParcel(Parcel in) {
            return new EquipoBaloncesto(in);
        }

        /**
         * @see Parcelable.Creator
         */
        @Override
        public EquipoBaloncesto[] newArray(int size) {
            return new EquipoBaloncesto[size];
        }
    };

}
