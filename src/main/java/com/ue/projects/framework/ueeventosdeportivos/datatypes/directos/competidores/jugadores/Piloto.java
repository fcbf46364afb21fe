/*
 * Models a motorsport driver with statistics, a team object and a paisUnificado string, passed
 * between Android components through a Parcel. The Parcel constructor reads the same three fields
 * in the order writeToParcel writes them, after the superclass part.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasPiloto;

public class Piloto extends Competidor implements Parcelable {
    /**
     * Public key constants; none of them is read inside this class.
     */
    public static final String PILOTO = "piloto";
    public static final String NOMBRE = "name";
    public static final String NACIONALIDAD = "pais";
    public static final String EQUIPO = "equipo";
    public static final String NOMBRE_JSON = "nombre";
    public static final String CODIGO_PAIS_UNIFICADO = "codigoPaisUnificado";

    protected EstadisticasPiloto estadisticas;
    protected EquipoMotor equipo;
    protected String paisUnificado;

    public Piloto(String id, String nombre) {
        super(id, nombre);
        // Statistics start empty for drivers built from id and name, while a Parcel can bring back
        // null.
        this.estadisticas = new EstadisticasPiloto();
    }

    protected Piloto(Parcel in) {
        super(in);
        // The order is statistics, team, then country string, matching writeToParcel; a null
        // object written there reads back as null.
        estadisticas = in.readParcelable(EstadisticasPiloto.class.getClassLoader());
        equipo = in.readParcelable(EquipoMotor.class.getClassLoader());
        paisUnificado = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeParcelable(equipo, flags);
        dest.writeString(paisUnificado);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Creator<Piloto> CREATOR = new Creator<Piloto>() {
        @Override
        public Piloto createFromParcel(Parcel in) {
            return new Piloto(in);
        }

        @Override
        public Piloto[] newArray(int size) {
            return new Piloto[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Piloto)) return false;
        // Null-safe comparison of statistics and team: both null counts as a match, otherwise the
        // non-null side's equals decides. paisUnificado and the Competidor fields are ignored.
        return ((estadisticas == null && ((Piloto) o).getEstadisticas() == null) ||
                (estadisticas != null && estadisticas.equals(((Piloto) o).getEstadisticas()))) &&
                ((equipo == null && ((Piloto) o).getEquipo() == null) ||
                        (equipo != null && equipo.equals(((Piloto) o).getEquipo())));
    }

    public EquipoMotor getEquipo() {
        return equipo;
    }

    public EstadisticasPiloto getEstadisticas() {
        return estadisticas;
    }

    public String getPaisUnificado() {
        return paisUnificado;
    }

    public void setEquipo(EquipoMotor equipo) {
        this.equipo = equipo;
    }

    public void setEstadisticas(EstadisticasPiloto estadisticas) {
        this.estadisticas = estadisticas;
    }

    public void setPaisUnificado(String paisUnificado) {
        this.paisUnificado = paisUnificado;
    }
}
