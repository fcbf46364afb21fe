/*
 * Holds a competition split into groups, with three position counts and a list of position–colour
 * pairs, and carries all of it across Android Parcels. The parcel constructor lets the parent read
 * its fields first, then reads the group list, the three counts and the colour list. writeToParcel
 * writes in exactly that order, so the two must be changed together. Groups and colour entries are
 * rebuilt through their own CREATOR fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CompeticionGrupos extends Competicion implements Parcelable {

    public static final String POS_LIDER = "posiciones_lider";
    public static final String POS_EXTRA = "posiciones_extras";
    public static final String POS_DESCENSO = "posiciones_descenso";
    /**
     * Parcelable needs this static field: Android looks it up to rebuild instances, and each one
     * goes through the parcel constructor below.
     */
    public static final Creator<CompeticionGrupos> CREATOR = new Creator<CompeticionGrupos>() {
        @Override
        public CompeticionGrupos createFromParcel(Parcel in) {
            return new CompeticionGrupos(in);
        }

        @Override
        public CompeticionGrupos[] newArray(int size) {
            return new CompeticionGrupos[size];
        }
    };
    /**
     * Starts empty rather than null, so an instance built from an id returns usable lists. The
     * parcel constructor replaces it with whatever was written, and a null list written by
     * writeTypedList comes back as null.
     */
    private ArrayList<Grupo> grupos = new ArrayList<>();
    /**
     * The counts default to 0 and take any int; nothing here checks them against group sizes.
     */
    private int posicionesLider = 0;
    private int posicionesExtra = 0;
    private int posicionesDescenso = 0;
    private List<PosicionColor> mPosicionColor = new ArrayList<>();


    protected CompeticionGrupos(Parcel in) {
        // Must stay first, because the parent's fields come before this class's fields in the
        // parcel.
        super(in);
        grupos = in.createTypedArrayList(Grupo.CREATOR);
        posicionesLider = in.readInt();
        posicionesExtra = in.readInt();
        posicionesDescenso = in.readInt();
        mPosicionColor = in.createTypedArrayList(PosicionColor.CREATOR);
    }

    public CompeticionGrupos(String id) {
        super(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Grupo> getGrupos() {
        return grupos;
    }

    public List<PosicionColor> getPosicionColor() {
        return mPosicionColor;
    }

    public int getPosicionesDescenso() {
        return posicionesDescenso;
    }

    public int getPosicionesExtra() {
        return posicionesExtra;
    }

    public int getPosicionesLider() {
        return posicionesLider;
    }

    public void setGrupos(ArrayList<Grupo> grupos) {
        this.grupos = grupos;
    }

    public void setPosicionColor(List<PosicionColor> posicionColor) {
        this.mPosicionColor = posicionColor;
    }

    public void setPosicionesDescenso(int posicionesDescenso) {
        this.posicionesDescenso = posicionesDescenso;
    }

    public void setPosicionesExtra(int posicionesExtra) {
        this.posicionesExtra = posicionesExtra;
    }

    public void setPosicionesLider(int posicionesLider) {
        this.posicionesLider = posicionesLider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(grupos);
        dest.writeInt(posicionesLider);
        dest.writeInt(posicionesExtra);
        dest.writeInt(posicionesDescenso);
        dest.writeTypedList(mPosicionColor);
    }

}
