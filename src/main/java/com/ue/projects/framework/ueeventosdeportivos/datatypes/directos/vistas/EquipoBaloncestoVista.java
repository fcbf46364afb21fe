/*
 * Holds one standings row, with group, position, name, games played, won and lost, golesMetidos
 * and golesEncajados, all as text, plus two int colors, and makes it Parcelable. The Parcel
 * constructor and writeToParcel share one order for the ten values, and CREATOR rebuilds rows from
 * that stream. equals and hashCode both use the same eight string fields and leave the colors out,
 * which keeps the two consistent.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class EquipoBaloncestoVista implements Parcelable {

    /**
     * Protected so subclasses can reach the fields directly.
     */
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    protected String golesMetidos;
    protected String golesEncajados;
    /**
     * color and colorEquipo are parcelled but left out of equals and hashCode.
     */
    protected int color;
    protected int colorEquipo;

    public String getGrupo() {
        return grupo;
    }

    public String getPuesto() {
        return puesto;
    }

    public String getNombre() {
        return nombre;
    }

    public String getJugados() {
        return jugados;
    }

    public String getGanados() {
        return ganados;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public String getGolesMetidos() {
        return golesMetidos;
    }

    public String getGolesEncajados() {
        return golesEncajados;
    }

    public int getColor() {
        return color;
    }

    public int getColorEquipo() {
        return colorEquipo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setJugados(String jugados) {
        this.jugados = jugados;
    }

    public void setGanados(String ganados) {
        this.ganados = ganados;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
    }

    public void setGolesMetidos(String golesMetidos) {
        this.golesMetidos = golesMetidos;
    }

    public void setGolesEncajados(String golesEncajados) {
        this.golesEncajados = golesEncajados;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setColorEquipo(int colorEquipo) {
        this.colorEquipo = colorEquipo;
    }

    /**
     * Eight strings then two ints, matching the order writeToParcel uses; a reordering on either
     * side would shift values into the wrong fields.
     */
    protected EquipoBaloncestoVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
        color = in.readInt();
        colorEquipo = in.readInt();
    }
    /**
     * Leaves the strings null and both colors at 0.
     */
    public  EquipoBaloncestoVista(){

    }
    public static final Creator<EquipoBaloncestoVista> CREATOR = new Creator<EquipoBaloncestoVista>() {
        @Override
        public EquipoBaloncestoVista createFromParcel(Parcel in) {
            return new EquipoBaloncestoVista(in);
        }

        @Override
        public EquipoBaloncestoVista[] newArray(int size) {
            return new EquipoBaloncestoVista[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
    }

    /**
     * Two rows are equal when all eight strings match under TextUtils.equals, where null equals
     * null; rows that differ only in color or colorEquipo compare equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        } else if (o instanceof EquipoBaloncestoVista) {
            return TextUtils.equals(this.grupo, ((EquipoBaloncestoVista)o).getGrupo())
                    && TextUtils.equals(this.puesto, ((EquipoBaloncestoVista)o).getPuesto())
                    && TextUtils.equals(this.nombre, ((EquipoBaloncestoVista)o).getNombre())
                    && TextUtils.equals(this.jugados, ((EquipoBaloncestoVista)o).getJugados())
                    && TextUtils.equals(this.ganados, ((EquipoBaloncestoVista)o).getGanados())
                    && TextUtils.equals(this.perdidos, ((EquipoBaloncestoVista)o).getPerdidos())
                    && TextUtils.equals(this.golesMetidos, ((EquipoBaloncestoVista)o).getGolesMetidos())
                    && TextUtils.equals(this.golesEncajados, ((EquipoBaloncestoVista)o).getGolesEncajados());
        }else{
            // Null or any object of another type ends here.
            return false;
        }
    }

    /**
     * Hashes exactly the fields equals compares, so equal rows get equal hashes; Arrays.hashCode
     * counts a null element as 0. Example: two rows identical except for colors 1 and 2 hash
     * alike, and a HashSet keeps only the first one added.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{grupo, puesto, nombre, jugados, ganados, perdidos,
                golesMetidos, golesEncajados});
    }
}
