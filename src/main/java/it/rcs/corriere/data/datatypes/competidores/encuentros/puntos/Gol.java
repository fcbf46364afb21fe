/*
 * Holds one goal of a match and moves it between Android components as a Parcel. The five fields
 * are written and read in one fixed order. Equality and hashing use only the id, so two goals with
 * the same id count as one in sets and maps whatever their minute or scorer.
 */
package it.rcs.corriere.data.datatypes.competidores.encuentros.puntos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One goal of a football match as the results feed gives it: its id, the scorer's name, the
 * minute and match part it was scored in and the score it left.
 */
public class Gol implements Parcelable {

    /**
     * Identity of the goal: only the constructors set it, and it is the sole input to equals and
     * hashCode.
     */
    protected String id;
    protected String jugadorNombre;
    protected int minuto;
    protected int parte;
    protected String resultadoParcial;

    public Gol(String id) {
        this.id = id;
    }

    protected Gol(Parcel in) {
        // Reads back in exactly the order writeToParcel uses (id, scorer, minute, part, partial
        // score); reordering one side silently mixes up the values.
        id = in.readString();
        jugadorNombre = in.readString();
        minuto = in.readInt();
        parte = in.readInt();
        resultadoParcial = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(jugadorNombre);
        dest.writeInt(minuto);
        dest.writeInt(parte);
        dest.writeString(resultadoParcial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gol> CREATOR = new Creator<Gol>() {
        @Override
        public Gol createFromParcel(Parcel in) {
            return new Gol(in);
        }

        @Override
        public Gol[] newArray(int size) {
            return new Gol[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getJugadorNombre() {
        return jugadorNombre;
    }

    public void setJugadorNombre(String jugadorNombre) {
        this.jugadorNombre = jugadorNombre;
    }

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

    public String getResultadoParcial() {
        return resultadoParcial;
    }

    public void setResultadoParcial(String resultadoParcial) {
        this.resultadoParcial = resultadoParcial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Gol)) return false;
        // TextUtils.equals treats two null ids as equal, so all goals built without an id match
        // each other.
        return TextUtils.equals(id, ((Gol) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
