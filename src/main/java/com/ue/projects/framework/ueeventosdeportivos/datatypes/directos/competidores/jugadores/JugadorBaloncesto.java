/*
 * Models a basketball player with a shirt number, a short position code and a statistics object,
 * filled through setters or in bulk from a key/value map in completaCompetidor. Positions arrive
 * as full names and are stored as one- or two-letter codes by traduceDemarcacion, which both the
 * setter and the map path use. Parcel writing and reading share one field order after the
 * superclass part.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorBaloncesto;

import java.util.HashMap;

public class JugadorBaloncesto extends Competidor implements Parcelable {
    /**
     * DORSAL and DEMARCACION are the map keys that completaCompetidor reads.
     */
    public static final String JUGADOR = "jugador";
    public static final String DORSAL = "dorsal";
    public static final String DEMARCACION = "demarcacion";

    /**
     * Exact position names matched by traduceDemarcacion; the String switch is case-sensitive.
     */
    private static final String BASE = "Base";
    private static final String ESCOLTA = "Escolta";
    private static final String ALERO = "Ala";
    private static final String ALA_PIVOT = "Ala Pivot";
    private static final String PIVOT = "Pivot";

    /**
     * -1 is the shirt number until a value is set.
     */
    protected Integer dorsal = -1;
    protected EstadisticasJugadorBaloncesto estadisticas;
    protected String demarcacion;

    public JugadorBaloncesto(String id, String nombre) {
        super(id, nombre);
        // Players built this way start with an empty statistics object, which completaCompetidor
        // writes into.
        this.estadisticas = new EstadisticasJugadorBaloncesto();
    }

    protected JugadorBaloncesto(Parcel in) {
        super(in);
        // The read order mirrors writeToParcel after the superclass part: number, position code,
        // statistics.
        dorsal = in.readInt();
        demarcacion = in.readString();
        estadisticas = in.readParcelable(EstadisticasJugadorBaloncesto.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Integer is unboxed for writeInt.
        dest.writeInt(dorsal);
        dest.writeString(demarcacion);
        dest.writeParcelable(estadisticas, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JugadorBaloncesto> CREATOR = new Creator<JugadorBaloncesto>() {
        @Override
        public JugadorBaloncesto createFromParcel(Parcel in) {
            return new JugadorBaloncesto(in);
        }

        @Override
        public JugadorBaloncesto[] newArray(int size) {
            return new JugadorBaloncesto[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JugadorBaloncesto)) return false;
        JugadorBaloncesto that = (JugadorBaloncesto) o;
        // Equal only when number, position code and statistics all match; dorsal.equals compares
        // values, not boxed identity. Fields held by Competidor are not compared.
        return dorsal.equals(that.getDorsal()) &&
                TextUtils.equals(demarcacion, that.getDemarcacion()) &&
                estadisticas != null &&
                (estadisticas.equals(that.getEstadisticas()));
    }

    public String getDemarcacion() {
        return demarcacion;
    }

    public Integer getDorsal() {
        return dorsal;
    }

    public EstadisticasJugadorBaloncesto getEstadisticas() {
        return estadisticas;
    }

    public void setDemarcacion(String demarcacion) {
        // Stores the translated code, not the name passed in: setDemarcacion("Ala Pivot") leaves
        // "AP".
        this.demarcacion = traduceDemarcacion(demarcacion);
    }

    /**
     * Maps a full position name to its code with a String switch; any name not listed, such as
     * "Center", becomes the empty string.
     */
    private String traduceDemarcacion(String demarcacion) {
        switch (demarcacion) {
            case ALERO:
                return "A";
            case ALA_PIVOT:
                return "AP";
            case BASE:
                return "B";
            case PIVOT:
                return "P";
            case ESCOLTA:
                return "E";
            default:
                return "";
        }
    }

    public void setDorsal(Integer dorsal) {
        this.dorsal = dorsal;
    }

    public void setEstadisticas(EstadisticasJugadorBaloncesto estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public void completaCompetidor(HashMap<String, Object> datos) {
        // Superclass fields are filled first; then each key is applied only if it is present, so
        // absent keys leave current values untouched.
        super.completaCompetidor(datos);
        if (datos.containsKey(JugadorBaloncesto.DORSAL))
            dorsal = (Integer) datos.get(JugadorBaloncesto.DORSAL);
        if (datos.containsKey(JugadorBaloncesto.DEMARCACION))
            demarcacion = traduceDemarcacion((String) datos.get(JugadorBaloncesto.DEMARCACION));
        if (datos.containsKey("tiempoJugado"))
            estadisticas.setTiempoJugado((String) datos.get("tiempoJugado"));
        if (datos.containsKey("mediaTiro1"))
            estadisticas.setMediaTirosLibres((String) datos.get("mediaTiro1"));
        if (datos.containsKey("mediaTiro2"))
            estadisticas.setMediaTirosDeDos((String) datos.get("mediaTiro2"));
        if (datos.containsKey("mediaTiro3"))
            estadisticas.setMediaTirosDeTres((String) datos.get("mediaTiro3"));
        if (datos.containsKey("puntos"))
            estadisticas.setPuntos((Integer) datos.get("puntos"));
        // Keys ending in OK feed the made counts and keys ending in KO the attempted counts, for
        // free throws, twos and threes alike.
        if (datos.containsKey("tiro1OK"))
            estadisticas.setTirosLibresAcertados((Integer) datos.get("tiro1OK"));
        if (datos.containsKey("tiro1KO"))
            estadisticas.setTirosLibresIntentados((Integer) datos.get("tiro1KO"));
        if (datos.containsKey("tiro2OK"))
            estadisticas.setTirosDeDosAcertados((Integer) datos.get("tiro2OK"));
        if (datos.containsKey("tiro2KO"))
            estadisticas.setTirosDeDosIntentados((Integer) datos.get("tiro2KO"));
        if (datos.containsKey("tiro3OK"))
            estadisticas.setTirosDeTresAcertados((Integer) datos.get("tiro3OK"));
        if (datos.containsKey("tiro3KO"))
            estadisticas.setTirosDeTresIntentados((Integer) datos.get("tiro3KO"));
        if (datos.containsKey("rebotes"))
            estadisticas.setRebotes((Integer) datos.get("rebotes"));
        if (datos.containsKey("asistencias"))
            estadisticas.setAsistencias((Integer) datos.get("asistencias"));
        if (datos.containsKey("robos"))
            estadisticas.setRobos((Integer) datos.get("robos"));
        if (datos.containsKey("tapones"))
            estadisticas.setTapones((Integer) datos.get("tapones"));
        if (datos.containsKey("perdidasBalon"))
            estadisticas.setPerdidas((Integer) datos.get("perdidasBalon"));
        if (datos.containsKey("faltasCometidas"))
            estadisticas.setFaltas((Integer) datos.get("faltasCometidas"));
        // These last two keys carry Boolean values rather than Integer or String.
        if (datos.containsKey("jugando"))
            estadisticas.setEstaJugando((Boolean) datos.get("jugando"));
        if (datos.containsKey("cincoInicial"))
            estadisticas.setEsTitular((Boolean) datos.get("cincoInicial"));
    }
}
