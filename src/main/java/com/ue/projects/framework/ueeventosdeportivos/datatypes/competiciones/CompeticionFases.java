/*
 * Competition split into phases: it keeps a list of Fase objects and a gender flag, parceled after
 * the base fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompeticionFases extends Competicion implements Parcelable {

    /**
     * Hides Competicion.URL_ACTUAL. Referenced through CompeticionFases it is "url_evento_actual";
     * referenced through Competicion it stays "url_jornada_actual".
     */
    public static final String URL_ACTUAL = "url_evento_actual";
    public static final String FASES = "fases";
    public static final String GENERO = "hasGenero";

    private boolean hasGenero;
    private ArrayList<Fase> fases = new ArrayList<>();

    public CompeticionFases(String id) {
        super(id);
    }

    protected CompeticionFases(Parcel in) {
        super(in);
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hasGenero = in.readByte() != 0;
        // Same order as writeToParcel: base fields, then the flag byte, then the phase list.
        this.fases = in.createTypedArrayList(Fase.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (hasGenero ? 1 : 0));
        dest.writeTypedList(fases);
    }

    public static final Creator<CompeticionFases> CREATOR = new Creator<CompeticionFases>() {
        @Override
        public CompeticionFases createFromParcel(Parcel in) {
            return new CompeticionFases(in);
        }

        @Override
        public CompeticionFases[] newArray(int size) {
            return new CompeticionFases[size];
        }
    };

    public ArrayList<Fase> getFases() {
        return fases;
    }

    public boolean getHasGenero() {
        return hasGenero;
    }

    public void setFases(ArrayList<Fase> fases) {
        this.fases = fases;
    }

    public void setHasGenero(boolean hasGenero) {
        this.hasGenero = hasGenero;
    }

    /**
     * Appends to the current list, including one passed to setFases.
     */
    public void addFase(Fase fase) {fases.add(fase);}
}
