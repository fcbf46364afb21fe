/*
 * Value type for one goal: the minute, the match part and the partial score as text, parceled in
 * that order and compared field by field.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A goal of a football player: the minute and the match part it was scored in.
 */
public class Gol implements Parcelable {

    protected int minuto;
    protected int parte;
    protected String resultadoParcial;

    public Gol() {
    }

    /**
     * Reads in the order writeToParcel writes: two ints, then the string.
     */
    protected Gol(Parcel in) {
        minuto = in.readInt();
        parte = in.readInt();
        resultadoParcial = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Gol)) return false;
        // Two goals are equal when minute, part and partial score all match; TextUtils.equals
        // treats two null scores as equal, so new Gol() equals another new Gol(). The instanceof
        // test also accepts subclasses.
        return minuto == ((Gol) o).minuto && parte == ((Gol) o).parte
                && TextUtils.equals(resultadoParcial, ((Gol) o).resultadoParcial);
    }
}
