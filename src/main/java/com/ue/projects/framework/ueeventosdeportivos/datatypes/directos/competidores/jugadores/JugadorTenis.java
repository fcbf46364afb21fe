/*
 * Models a tennis player with statistics, a serving flag and current points as text, and copies
 * them through an Android Parcel after the superclass part. Equality depends only on the
 * statistics object.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorTenis;

public class JugadorTenis extends Competidor implements Parcelable {

    /**
     * Public key constants; none of them is read inside this class.
     */
    public static final String JUGADORES = "datos";
    public static final String NACIONALIDAD = "pais";
    public static final String NACIONALIDAD_LOCAL = "paislocal";
    public static final String NACIONALIDAD_VISITANTE = "paisvisitante";
    public static final String RANKING = "Ranking";

    protected EstadisticasJugadorTenis estadisticas;
    protected boolean isAtService;
    protected String currentPoints;

    public JugadorTenis(String id, String nombre) {
        super(id, nombre);
        // Starts with empty statistics, so getEstadisticasTenis is non-null for objects built this
        // way.
        this.estadisticas = new EstadisticasJugadorTenis();
    }
    protected JugadorTenis(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasJugadorTenis.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isAtService = in.readByte() != 0;
        currentPoints = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeByte((byte) (isAtService ? 1 : 0));
        dest.writeString(currentPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JugadorTenis> CREATOR = new Creator<JugadorTenis>() {
        @Override
        public JugadorTenis createFromParcel(Parcel in) {
            return new JugadorTenis(in);
        }

        @Override
        public JugadorTenis[] newArray(int size) {
            return new JugadorTenis[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JugadorTenis)) return false;
        // Compares only the statistics of both objects; the serving flag, the points and the
        // Competidor fields are ignored.
        return estadisticas != null &&
                (estadisticas.equals(((JugadorTenis) o).getEstadisticasTenis()));
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public EstadisticasJugadorTenis getEstadisticasTenis() {
        return estadisticas;
    }

    public boolean isAtService() {
        return isAtService;
    }

    public void setAtService(boolean atService) {
        isAtService = atService;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setEstadisticasTenis(EstadisticasJugadorTenis estadisticas) {
        this.estadisticas = estadisticas;
    }
}
