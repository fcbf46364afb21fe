/*
 * Pairs a position string with a colour string, as stored in CompeticionGrupos' colour list. Both
 * are written to a Parcel, position first and then colour.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

public class PosicionColor implements Parcelable {

    public static final Creator<PosicionColor> CREATOR = new Creator<PosicionColor>() {
        @Override
        public PosicionColor createFromParcel(Parcel in) {
            return new PosicionColor(in);
        }

        @Override
        public PosicionColor[] newArray(int size) {
            return new PosicionColor[size];
        }
    };
    /**
     * Both values are kept as plain strings, and no format is checked here.
     */
    private String mPosicion;
    private String mColor;

    /**
     * Leaves both fields null until the setters run; Parcel's string methods carry null through
     * unchanged.
     */
    public PosicionColor() {
    }

    protected PosicionColor(Parcel in) {
        mPosicion = in.readString();
        mColor = in.readString();
    }

    public PosicionColor(String posicion, String color) {
        mPosicion = posicion;
        mColor = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return mColor;
    }

    public String getPosicion() {
        return mPosicion;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setPosicion(String posicion) {
        mPosicion = posicion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the parcel constructor, which reads the position first.
        dest.writeString(mPosicion);
        dest.writeString(mColor);
    }
}
