/*
 * Carries one row of a standings table, eight strings plus two int colours, across Android
 * component boundaries via Parcelable. The Parcel constructor and writeToParcel share a positional
 * layout with all strings first and the two ints last, so both must change together. Equality
 * compares the eight string fields only, leaving the colours out.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoBaloncestoVista implements Parcelable {

    /**
     * Counts and totals such as jugados, ganados, perdidos and the two goal figures are kept as
     * strings. They are stored, parcelled and compared as text; nothing here parses them as
     * numbers, so "07" and "7" are different values for equals.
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
     * Both colour values are plain ints that default to 0 when never set.
     */
    protected int color;
    protected int colorEquipo;

    public EquipoBaloncestoVista() {
    }

    /**
     * Reads grupo through golesEncajados with readString, then color and colorEquipo with readInt,
     * matching writeToParcel. Reading an int where a string was written would misalign every value
     * that follows.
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
     * The platform uses createFromParcel to rebuild an instance and newArray to allocate a typed
     * array of the given size with null elements.
     */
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

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getJugados() {
        return jugados;
    }

    public void setJugados(String jugados) {
        this.jugados = jugados;
    }

    public String getGanados() {
        return ganados;
    }

    public void setGanados(String ganados) {
        this.ganados = ganados;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
    }

    public String getGolesMetidos() {
        return golesMetidos;
    }

    public void setGolesMetidos(String golesMetidos) {
        this.golesMetidos = golesMetidos;
    }

    public String getGolesEncajados() {
        return golesEncajados;
    }

    public void setGolesEncajados(String golesEncajados) {
        this.golesEncajados = golesEncajados;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorEquipo() {
        return colorEquipo;
    }

    public void setColorEquipo(int colorEquipo) {
        this.colorEquipo = colorEquipo;
    }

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
        // The colours are written after all eight strings, which is the position where the Parcel
        // constructor reads them back.
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
    }

    /**
     * Requires all eight string fields to match under TextUtils.equals, where null matches null.
     * color and colorEquipo are ignored, so two rows that differ only in colour are equal. A null
     * or foreign argument returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof EquipoBaloncestoVista) {
            if (TextUtils.equals(grupo, ((EquipoBaloncestoVista) obj).getGrupo())
                    && TextUtils.equals(puesto, ((EquipoBaloncestoVista) obj).getPuesto())
                    && TextUtils.equals(nombre, ((EquipoBaloncestoVista) obj).getNombre())
                    && TextUtils.equals(jugados, ((EquipoBaloncestoVista) obj).getJugados())
                    && TextUtils.equals(ganados, ((EquipoBaloncestoVista) obj).getGanados())
                    && TextUtils.equals(perdidos, ((EquipoBaloncestoVista) obj).getPerdidos())
                    && TextUtils.equals(golesMetidos, ((EquipoBaloncestoVista) obj).getGolesMetidos())
                    && TextUtils.equals(golesEncajados, ((EquipoBaloncestoVista) obj).getGolesEncajados()))
                return true;
        }

        return false;
    }
}
