/*
 * Represents one scoring event: minute, part, scorer name, partial score and a team crest string.
 * Instances can be parcelled, compared for equality and sorted by minute. equals and hashCode
 * cover the same five fields, while compareTo considers only minuto, so sorting and equality use
 * different criteria.
 */
package it.rcs.corriere.data.datatypes.competidores.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GolVista implements Parcelable, Comparable<GolVista> {

    protected int minuto;
    protected int parte;
    protected String jugadorNombre;
    protected String resultadoParcial;
    protected String escudoEquipo;

    public GolVista() {
    }

    /**
     * Reads minuto and parte, then resultadoParcial before jugadorNombre, then escudoEquipo. This
     * is the writeToParcel order rather than the declaration order, and both methods must keep
     * that sequence.
     */
    protected GolVista(Parcel in) {
        minuto = in.readInt();
        parte = in.readInt();
        resultadoParcial = in.readString();
        jugadorNombre = in.readString();
        escudoEquipo = in.readString();
    }

    /**
     * createFromParcel hands the parcel to the protected constructor, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<GolVista> CREATOR = new Creator<GolVista>() {
        @Override
        public GolVista createFromParcel(Parcel in) {
            return new GolVista(in);
        }

        @Override
        public GolVista[] newArray(int size) {
            return new GolVista[size];
        }
    };

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    public int getParte() {
        return parte;
    }

    public void setParte(int parte) {
        this.parte = parte;
    }

    public String getJugadorNombre() {
        return jugadorNombre;
    }

    public void setJugadorNombre(String jugadorNombre) {
        this.jugadorNombre = jugadorNombre;
    }

    public String getResultadoParcial() {
        return resultadoParcial;
    }

    public void setResultadoParcial(String resultadoParcial) {
        this.resultadoParcial = resultadoParcial;
    }

    public String getEscudoEquipo() {
        return escudoEquipo;
    }

    public void setEscudoEquipo(String escudoEquipo) {
        this.escudoEquipo = escudoEquipo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minuto);
        dest.writeInt(parte);
        dest.writeString(resultadoParcial);
        dest.writeString(jugadorNombre);
        dest.writeString(escudoEquipo);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof  GolVista) {
            // All five fields must match: the two ints with == and the three strings with
            // TextUtils.equals, which treats two nulls as equal.
            if (minuto == ((GolVista) obj).getMinuto()
                    && parte == ((GolVista) obj).getParte()
                    && TextUtils.equals(resultadoParcial, ((GolVista) obj).getResultadoParcial())
                    && TextUtils.equals(escudoEquipo, ((GolVista) obj).getEscudoEquipo())
                    && TextUtils.equals(jugadorNombre, ((GolVista) obj).getJugadorNombre()))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier fold over the same fields as equals, with 0 for each null string.
        // For example, minuto 10 and parte 2 give 31*10+2 = 312; with all three strings null the
        // next three steps only multiply by 31, giving 9672, 299832 and finally 9294792.
        int result = minuto;
        result = 31 * result + parte;
        result = 31 * result + (resultadoParcial != null ? resultadoParcial.hashCode() : 0);
        result = 31 * result + (escudoEquipo != null ? escudoEquipo.hashCode() : 0);
        result = 31 * result + (jugadorNombre != null ? jugadorNombre.hashCode() : 0);
        return result;
    }

    /**
     * Orders by minuto ascending and never consults parte. A goal at minute 40 of parte 2
     * therefore sorts before one at minute 45 of parte 1. Two goals in the same minute compare as
     * 0.
     */
    @Override
    public int compareTo(GolVista o) {
        if (minuto < o.minuto)
            return -1;
        if (minuto > o.minuto)
            return 1;

        return 0;
    }
}
