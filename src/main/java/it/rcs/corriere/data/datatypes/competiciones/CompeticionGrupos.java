/*
 * A Competicion that also holds a list of Grupo groups, three position counts and a list of
 * PosicionColor entries. These are written to the parcel after the base fields in the order
 * groups, leader count, extra count, descent count, colours. The parcel constructor reads them
 * back in that same order, so a change to one side must be made to the other.
 */
package it.rcs.corriere.data.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;

import java.util.ArrayList;
import java.util.List;

public class CompeticionGrupos extends Competicion implements Parcelable {

    /**
     * Key names for the position values; none of them is read inside this class.
     */
    public static final String POSICIONES = "posiciones";
    public static final String POS_EXTRA = "posiciones_extras";
    public static final String POS_LIDER = "posiciones_lider";
    public static final String POS_DESCENSO = "posiciones_descenso";

    private ArrayList<Grupo> grupos = new ArrayList<>();
    /**
     * The three counts default to 0 and are plain ints that are set through setters or read from a
     * parcel; nothing here checks their range.
     */
    private int posicionesLider = 0;
    private int posicionesExtra = 0;
    private int posicionesDescenso = 0;
    private List<PosicionColor> posicionColor = new ArrayList<>();


    protected CompeticionGrupos(final Parcel in) {
        super(in);
        // Each typed list is rebuilt with its element class's CREATOR and replaces the empty list
        // from the field initializer. An int read out of sequence would land in the wrong count.
        this.grupos = in.createTypedArrayList(Grupo.CREATOR);
        this.posicionesLider = in.readInt();
        this.posicionesExtra = in.readInt();
        this.posicionesDescenso = in.readInt();
        this.posicionColor = in.createTypedArrayList(PosicionColor.CREATOR);
    }


    public CompeticionGrupos(String id) {
        super(id);
    }

    public ArrayList<Grupo> getGrupos() {
        return grupos;
    }

    public void setGrupos(final ArrayList<Grupo> grupos) {
        this.grupos = grupos;
    }

    public int getPosicionesLider() {
        return posicionesLider;
    }

    public void setPosicionesLider(int posicionesLider) {
        this.posicionesLider = posicionesLider;
    }

    public int getPosicionesExtra() {
        return posicionesExtra;
    }

    public void setPosicionesExtra(int posicionesExtra) {
        this.posicionesExtra = posicionesExtra;
    }

    public int getPosicionesDescenso() {
        return posicionesDescenso;
    }

    public void setPosicionesDescenso(int posicionesDescenso) {
        this.posicionesDescenso = posicionesDescenso;
    }

    public List<PosicionColor> getPosicionColor() {
        return posicionColor;
    }

    public void setPosicionColor(final List<PosicionColor> posicionColor) {
        this.posicionColor = posicionColor;
    }

    // region Parcelable
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.grupos);
        dest.writeInt(this.posicionesLider);
        dest.writeInt(this.posicionesExtra);
        dest.writeInt(this.posicionesDescenso);
        dest.writeTypedList(this.posicionColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompeticionGrupos> CREATOR = new Creator<CompeticionGrupos>() {
        @Override
        public CompeticionGrupos createFromParcel(final Parcel in) {
            return new CompeticionGrupos(in);
        }

        @Override
        public CompeticionGrupos[] newArray(final int size) {
            return new CompeticionGrupos[size];
        }
    };
    // endregion
}
