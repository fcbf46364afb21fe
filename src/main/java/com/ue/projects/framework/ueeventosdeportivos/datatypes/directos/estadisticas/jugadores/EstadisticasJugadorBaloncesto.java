/*
 * Holds one basketball player's line for a match as four text fields, thirteen counters and two
 * flags, all set through setters and none computed here. The shooting averages are stored as given
 * strings, so nothing ties them to the made and attempted counters beside them. Parceling writes
 * the strings, then the ints, then the flags as bytes, and the Parcel constructor reads them back
 * in that order; equals compares every one of these fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Box-score line of a basketball player, as the statistics parser fills it.
 */
public class EstadisticasJugadorBaloncesto implements Parcelable {

    /**
     * These may stay null; writeString, readString and TextUtils.equals all accept null.
     */
    protected String tiempoJugado;
    protected String mediaTirosLibres;
    protected String mediaTirosDeDos;
    protected String mediaTirosDeTres;
    /**
     * Counters default to 0 until set, and any int, including a negative one, is stored as given.
     */
    protected int puntos;
    protected int tirosLibresAcertados;
    protected int tirosLibresIntentados;
    protected int tirosDeDosAcertados;
    protected int tirosDeDosIntentados;
    protected int tirosDeTresAcertados;
    protected int tirosDeTresIntentados;
    protected int rebotes;
    protected int asistencias;
    protected int robos;
    protected int tapones;
    protected int perdidas;
    protected int faltas;
    /**
     * Both flags default to false with the empty constructor.
     */
    protected boolean estaJugando;
    protected boolean esTitular;

    public EstadisticasJugadorBaloncesto() {
    }

    /**
     * Field order must match writeToParcel exactly: four strings, thirteen ints, two bytes. A new
     * field has to go at the same position in both methods, or every later value is read into the
     * wrong field.
     */
    protected EstadisticasJugadorBaloncesto(Parcel in) {
        tiempoJugado = in.readString();
        mediaTirosLibres = in.readString();
        mediaTirosDeDos = in.readString();
        mediaTirosDeTres = in.readString();
        puntos = in.readInt();
        tirosLibresAcertados = in.readInt();
        tirosLibresIntentados = in.readInt();
        tirosDeDosAcertados = in.readInt();
        tirosDeDosIntentados = in.readInt();
        tirosDeTresAcertados = in.readInt();
        tirosDeTresIntentados = in.readInt();
        rebotes = in.readInt();
        asistencias = in.readInt();
        robos = in.readInt();
        tapones = in.readInt();
        perdidas = in.readInt();
        faltas = in.readInt();
        // Any byte other than 0 reads as true; writeToParcel only writes 1 or 0, so the round trip
        // is exact.
        estaJugando = in.readByte() != 0;
        esTitular = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tiempoJugado);
        dest.writeString(mediaTirosLibres);
        dest.writeString(mediaTirosDeDos);
        dest.writeString(mediaTirosDeTres);
        dest.writeInt(puntos);
        dest.writeInt(tirosLibresAcertados);
        dest.writeInt(tirosLibresIntentados);
        dest.writeInt(tirosDeDosAcertados);
        dest.writeInt(tirosDeDosIntentados);
        dest.writeInt(tirosDeTresAcertados);
        dest.writeInt(tirosDeTresIntentados);
        dest.writeInt(rebotes);
        dest.writeInt(asistencias);
        dest.writeInt(robos);
        dest.writeInt(tapones);
        dest.writeInt(perdidas);
        dest.writeInt(faltas);
        // Booleans go out as one byte, 1 for true and 0 for false, because the constructor reads
        // them with readByte.
        dest.writeByte((byte) (estaJugando ? 1 : 0));
        dest.writeByte((byte) (esTitular ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstadisticasJugadorBaloncesto> CREATOR = new Creator<EstadisticasJugadorBaloncesto>() {
        @Override
        public EstadisticasJugadorBaloncesto createFromParcel(Parcel in) {
            return new EstadisticasJugadorBaloncesto(in);
        }

        @Override
        public EstadisticasJugadorBaloncesto[] newArray(int size) {
            return new EstadisticasJugadorBaloncesto[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EstadisticasJugadorBaloncesto)) return false;
        EstadisticasJugadorBaloncesto that = (EstadisticasJugadorBaloncesto) o;
        // Strings use TextUtils.equals, so two nulls count as equal and two objects from the
        // no-arg constructor are equal; a single differing counter, such as rebotes 7 against 8,
        // makes them unequal.
        return TextUtils.equals(tiempoJugado, that.tiempoJugado)
                && TextUtils.equals(mediaTirosLibres, that.mediaTirosLibres)
                && TextUtils.equals(mediaTirosDeDos, that.mediaTirosDeDos)
                && TextUtils.equals(mediaTirosDeTres, that.mediaTirosDeTres)
                && puntos == that.puntos
                && tirosLibresAcertados == that.tirosLibresAcertados
                && tirosLibresIntentados == that.tirosLibresIntentados
                && tirosDeDosAcertados == that.tirosDeDosAcertados
                && tirosDeDosIntentados == that.tirosDeDosIntentados
                && tirosDeTresAcertados == that.tirosDeTresAcertados
                && tirosDeTresIntentados == that.tirosDeTresIntentados
                && rebotes == that.rebotes
                && asistencias == that.asistencias
                && robos == that.robos
                && tapones == that.tapones
                && perdidas == that.perdidas
                && faltas == that.faltas
                && estaJugando == that.estaJugando
                && esTitular == that.esTitular;
    }

    /**
     * This class declares only setters; the fields are protected, so subclasses and same-package
     * code read them directly.
     */
    public void setTiempoJugado(String tiempoJugado) { this.tiempoJugado = tiempoJugado; }
    public void setMediaTirosLibres(String mediaTirosLibres) { this.mediaTirosLibres = mediaTirosLibres; }
    public void setMediaTirosDeDos(String mediaTirosDeDos) { this.mediaTirosDeDos = mediaTirosDeDos; }
    public void setMediaTirosDeTres(String mediaTirosDeTres) { this.mediaTirosDeTres = mediaTirosDeTres; }
    public void setPuntos(int puntos) { this.puntos = puntos; }
    public void setTirosLibresAcertados(int tirosLibresAcertados) { this.tirosLibresAcertados = tirosLibresAcertados; }
    public void setTirosLibresIntentados(int tirosLibresIntentados) { this.tirosLibresIntentados = tirosLibresIntentados; }
    public void setTirosDeDosAcertados(int tirosDeDosAcertados) { this.tirosDeDosAcertados = tirosDeDosAcertados; }
    public void setTirosDeDosIntentados(int tirosDeDosIntentados) { this.tirosDeDosIntentados = tirosDeDosIntentados; }
    public void setTirosDeTresAcertados(int tirosDeTresAcertados) { this.tirosDeTresAcertados = tirosDeTresAcertados; }
    public void setTirosDeTresIntentados(int tirosDeTresIntentados) { this.tirosDeTresIntentados = tirosDeTresIntentados; }
    public void setRebotes(int rebotes) { this.rebotes = rebotes; }
    public void setAsistencias(int asistencias) { this.asistencias = asistencias; }
    public void setRobos(int robos) { this.robos = robos; }
    public void setTapones(int tapones) { this.tapones = tapones; }
    public void setPerdidas(int perdidas) { this.perdidas = perdidas; }
    public void setFaltas(int faltas) { this.faltas = faltas; }
    public void setEstaJugando(boolean estaJugando) { this.estaJugando = estaJugando; }
    public void setEsTitular(boolean esTitular) { this.esTitular = esTitular; }
}
