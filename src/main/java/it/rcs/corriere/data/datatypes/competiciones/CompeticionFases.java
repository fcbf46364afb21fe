/*
 * A Competicion that also holds an ordered list of Fase phases and a hasGenero flag, both written
 * to the parcel after the base fields.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompeticionFases extends Competicion implements Parcelable {
    /**
     * Hides the inherited URL_ACTUAL with a different key, so CompeticionFases.URL_ACTUAL and
     * Competicion.URL_ACTUAL name different values.
     */
    public static final String URL_ACTUAL = "url_evento_actual";
    public static final String FASES = "fases";
    public static final String GENERO = "hasGenero";

    private ArrayList<Fase> fases = new ArrayList<>();
    private boolean hasGenero;


    protected CompeticionFases(final Parcel in) {
        super(in);
        // The flag travels as one byte, 1 for true and 0 for false, and is read before the phase
        // list because it is written first.
        this.hasGenero = in.readByte() != 0;
        // Replaces the list created by the field initializer with the one read from the parcel.
        this.fases = in.createTypedArrayList(Fase.CREATOR);
    }


    public CompeticionFases(String id) {
        super(id);
    }

    public ArrayList<Fase> getFases() {
        return fases;
    }

    public void setFases(final ArrayList<Fase> fases) {
        this.fases = fases;
    }

    public void addFase(Fase fase) {
        fases.add(fase);
    }

    public boolean getHasGenero() {
        return hasGenero;
    }

    public void setHasGenero(final boolean hasGenero) {
        this.hasGenero = hasGenero;
    }

    // region Parcelable
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.hasGenero ? 1 : 0));
        dest.writeTypedList(this.fases);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompeticionFases> CREATOR = new Creator<CompeticionFases>() {
        @Override
        public CompeticionFases createFromParcel(final Parcel in) {
            return new CompeticionFases(in);
        }

        @Override
        public CompeticionFases[] newArray(final int size) {
            return new CompeticionFases[size];
        }
    };
    // endregion
}
