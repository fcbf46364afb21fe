/*
 * Team statistics holder: standing figures kept as strings, and per-game counts plus made and
 * attempted shot counts kept as ints. Each shot type also has a media value stored as a string
 * rather than computed from its counts. Callers build it with the no-argument constructor, which
 * leaves strings null and ints at 0, and fill it through setters. Parcel transport writes and
 * reads every field in one fixed order. No method derives one field from another, so keeping
 * counts and media strings consistent is up to the caller.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Does not override equals or hashCode, so two instances compare equal only when they are the same
 * object, unlike EstadisticasFutbol.
 */
public class EstadisticasBaloncesto implements Parcelable {
    /**
     * The standing fields, from puesto through golesEncajados, are strings that may be null and
     * are passed through exactly as set.
     */
    protected String puesto;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    protected String empates;
    protected String golesMetidos;
    protected String golesEncajados;
    /**
     * Counters start at 0, so an object that was never filled reads as zero everywhere. An int
     * cannot tell "no data" from a real zero.
     */
    protected int puntos = 0;
    protected int tirosLibresAcertados = 0;
    protected int tirosLibresIntentados = 0;
    /**
     * Stored, not computed: after setTirosLibresAcertados(7) and setTirosLibresIntentados(10) this
     * field is unchanged and stays null unless setMediaTirosLibres is called.
     */
    protected String mediaTirosLibres;
    protected int tirosDeDosAcertados = 0;
    protected int tirosDeDosIntentados = 0;
    protected String mediaTirosDeDos;
    protected int tirosDeTresAcertados = 0;
    protected int tirosDeTresIntentados = 0;
    protected String mediaTirosDeTres;
    protected int rebotes = 0;
    protected int asistencias = 0;
    protected int robos = 0;
    protected int tapones = 0;
    protected int perdidas = 0;
    protected int faltas = 0;

    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String GOLES_METIDOS = "goals_scored";
    public static final String GOLES_ENCAJADOS = "goals_conceded";
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    // PARCELABLE METHODS
    protected EstadisticasBaloncesto(Parcel in) {
        // Reads seven strings, then ints and strings interleaved exactly as writeToParcel wrote
        // them. Parcel values carry no names, so both lists must change together, or later fields
        // receive shifted values, such as a string read where an int was written.
        puesto = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        empates = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
        puntos = in.readInt();
        tirosLibresAcertados = in.readInt();
        tirosLibresIntentados = in.readInt();
        mediaTirosLibres = in.readString();
        tirosDeDosAcertados = in.readInt();
        tirosDeDosIntentados = in.readInt();
        mediaTirosDeDos = in.readString();
        tirosDeTresAcertados = in.readInt();
        tirosDeTresIntentados = in.readInt();
        mediaTirosDeTres = in.readString();
        rebotes = in.readInt();
        asistencias = in.readInt();
        robos = in.readInt();
        tapones = in.readInt();
        perdidas = in.readInt();
        faltas = in.readInt();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the layout the Parcel constructor expects: seven standing strings, then puntos.
        // Next, for free, two- and three-point shots in turn, come made, attempted and media. Last
        // come rebotes through faltas.
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empates);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
        dest.writeInt(puntos);
        dest.writeInt(tirosLibresAcertados);
        dest.writeInt(tirosLibresIntentados);
        dest.writeString(mediaTirosLibres);
        dest.writeInt(tirosDeDosAcertados);
        dest.writeInt(tirosDeDosIntentados);
        dest.writeString(mediaTirosDeDos);
        dest.writeInt(tirosDeTresAcertados);
        dest.writeInt(tirosDeTresIntentados);
        dest.writeString(mediaTirosDeTres);
        dest.writeInt(rebotes);
        dest.writeInt(asistencias);
        dest.writeInt(robos);
        dest.writeInt(tapones);
        dest.writeInt(perdidas);
        dest.writeInt(faltas);
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<EstadisticasBaloncesto> CREATOR = new Creator<EstadisticasBaloncesto>() {
        @Override
        public EstadisticasBaloncesto createFromParcel(Parcel in) {
            return new EstadisticasBaloncesto(in);
        }

        @Override
        public EstadisticasBaloncesto[] newArray(int size) {
            return new EstadisticasBaloncesto[size];
        }
    };
    // #END PARCELABLE METHODS

    public EstadisticasBaloncesto(){}

    // GETTERS
    public int getAsistencias() {return asistencias;}

    public String getEmpates() {return empates;}

    public int getFaltas() {return faltas;}

    /**
     * ganados, perdidos, jugados and empates come back as strings, so arithmetic on them needs
     * parsing first.
     */
    public String getGanados() {return ganados;}

    public String getGolesEncajados() {return golesEncajados;}

    public String getGolesMetidos() {return golesMetidos;}

    public String getJugados() {return jugados;}

    public String getMediaTirosDeDos() {return mediaTirosDeDos;}

    public String getMediaTirosDeTres() {return mediaTirosDeTres;}

    public String getMediaTirosLibres() {return mediaTirosLibres;}

    /**
     * perdidas is an int counter and is a separate field from the string perdidos below.
     */
    public int getPerdidas() {return perdidas;}

    public String getPerdidos() {return perdidos;}

    public String getPuesto() {return puesto;}

    /**
     * Returns the stored total; it is not summed from the made shot counts.
     */
    public int getPuntos() {return puntos;}

    public int getRebotes() {return rebotes;}

    public int getRobos() {return robos;}

    public int getTapones() {return tapones;}

    /**
     * Made and attempted counts are independent fields. Nothing checks that made stays at or below
     * attempted, or that either is non-negative.
     */
    public int getTirosDeDosAcertados() {return tirosDeDosAcertados;}

    public int getTirosDeDosIntentados() {return tirosDeDosIntentados;}

    public int getTirosDeTresAcertados() {return tirosDeTresAcertados;}

    public int getTirosDeTresIntentados() {return tirosDeTresIntentados;}

    public int getTirosLibresAcertados() {return tirosLibresAcertados;}

    public int getTirosLibresIntentados() {return tirosLibresIntentados;}

    // SETTERS
    public void setAsistencias(int asistencias) {this.asistencias = asistencias;}

    public void setEmpates(String empates) {this.empates = empates;}

    public void setFaltas(int faltas) {this.faltas = faltas;}

    public void setGanados(String ganados) {this.ganados = ganados;}

    public void setGolesEncajados(String golesEncajados) {this.golesEncajados = golesEncajados;}

    public void setGolesMetidos(String golesMetidos) {this.golesMetidos = golesMetidos;}

    public void setJugados(String jugados) {this.jugados = jugados;}

    public void setMediaTirosDeDos(String mediaTirosDeDos) {this.mediaTirosDeDos = mediaTirosDeDos;}

    public void setMediaTirosDeTres(String mediaTirosDeTres) {this.mediaTirosDeTres = mediaTirosDeTres;}

    public void setMediaTirosLibres(String mediaTirosLibres) {this.mediaTirosLibres = mediaTirosLibres;}

    /**
     * Only updates this counter; perdidos is untouched.
     */
    public void setPerdidas(int perdidas) {
        this.perdidas = perdidas;
    }

    public void setPerdidos(String perdidos) {this.perdidos = perdidos;}

    public void setPuesto(String puesto) {this.puesto = puesto;}

    /**
     * Setting puntos changes no shot count, and setting shot counts leaves puntos as it was.
     */
    public void setPuntos(int puntos) {this.puntos = puntos;}

    public void setRebotes(int rebotes) {this.rebotes = rebotes;}

    public void setRobos(int robos) {this.robos = robos;}

    public void setTapones(int tapones) {this.tapones = tapones;}

    public void setTirosDeDosAcertados(int tirosDeDosAcertados) {this.tirosDeDosAcertados = tirosDeDosAcertados;}

    public void setTirosDeDosIntentados(int tirosDeDosIntentados) {this.tirosDeDosIntentados = tirosDeDosIntentados;}

    public void setTirosDeTresAcertados(int tirosDeTresAcertados) {this.tirosDeTresAcertados = tirosDeTresAcertados;}

    public void setTirosDeTresIntentados(int tirosDeTresIntentados) {this.tirosDeTresIntentados = tirosDeTresIntentados;}

    /**
     * Like the other shot setters, stores the value without updating mediaTirosLibres.
     */
    public void setTirosLibresAcertados(int tirosLibresAcertados) {this.tirosLibresAcertados = tirosLibresAcertados;}

    public void setTirosLibresIntentados(int tirosLibresIntentados) {this.tirosLibresIntentados = tirosLibresIntentados;}
}
