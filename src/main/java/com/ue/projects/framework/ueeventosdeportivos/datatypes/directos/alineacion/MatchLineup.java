/*
 * Holds the two team lineups of one match and lets them travel through an Android Parcel; the
 * constructor taking a Parcel and writeToParcel are the two halves of that round trip and must
 * read and write the same two fields in the same order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchLineup implements Parcelable {
    private TeamLineup equipoVisitante;
    private TeamLineup equipoLocal;

    public MatchLineup() {
    }

    /**
     * Reads the visiting team first and the local team second, mirroring writeToParcel; swapping
     * either order would put each team's data in the other field, and a team written as null comes
     * back as null.
     */
    protected MatchLineup(Parcel in) {
        this.equipoVisitante = in.readParcelable(TeamLineup.class.getClassLoader());
        this.equipoLocal = in.readParcelable(TeamLineup.class.getClassLoader());
    }

    public static final Creator<MatchLineup> CREATOR = new Creator<MatchLineup>() {
        @Override
        public MatchLineup createFromParcel(Parcel in) {
            return new MatchLineup(in);
        }

        @Override
        public MatchLineup[] newArray(int size) {
            return new MatchLineup[size];
        }
    };

    public TeamLineup getEquipoLocal() {
        return equipoLocal;
    }

    public TeamLineup getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoLocal(TeamLineup equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public void setEquipoVisitante(TeamLineup equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.equipoVisitante, flags);
        dest.writeParcelable(this.equipoLocal, flags);
    }
}
