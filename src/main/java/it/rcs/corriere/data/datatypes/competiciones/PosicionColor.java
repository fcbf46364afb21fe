/*
 * Pairs a position string with a colour string and makes the pair parcelable. It defines no equals
 * or hashCode, so two instances compare by identity.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

public class PosicionColor implements Parcelable {

    private String mPosicion;
    private String mColor;

    public PosicionColor(String pos, String col)
    {
        mPosicion = pos;
        mColor = col;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public PosicionColor()
    {

    }

    public String getPosicion() {
        return mPosicion;
    }

    public void setPosicion(String posicion) {
        this.mPosicion = posicion;
    }

    public String getColor() {
        return mColor;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    /**
     * Reads the position and then the colour, the order writeToParcel writes them.
     */
    protected PosicionColor(Parcel in) {
        mPosicion = in.readString();
        mColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPosicion);
        dest.writeString(mColor);
    }

    /**
     * Android looks this field up by name when unparcelling, so it is needed even though nothing
     * here refers to it.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PosicionColor> CREATOR = new Parcelable.Creator<PosicionColor>() {
        @Override
        public PosicionColor createFromParcel(Parcel in) {
            return new PosicionColor(in);
        }

        @Override
        public PosicionColor[] newArray(int size) {
            return new PosicionColor[size];
        }
    };
}
