/*
 * Holds a substitution entry for a player, made up of an id, a name and a minute kept as text plus
 * an optional Reason, and carries it through an Android Parcel. The reason is parcelled as its
 * enum ordinal, with -1 standing for no reason.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

public class SubstitutePlayerLineup implements Parcelable {
    private String               substitutionId;
    private String               substitutionMinute;
    private String               substitutionName;
    private SubstitutePlayerLineup.Reason reason;

    public SubstitutePlayerLineup() {
    }

    protected SubstitutePlayerLineup(Parcel in) {
        this.substitutionId = in.readString();
        this.substitutionName = in.readString();
        this.substitutionMinute = in.readString();
        // -1 is the marker writeToParcel uses for a null reason. Any other value indexes
        // Reason.values(), so it must be an ordinal from the same enum order; otherwise the lookup
        // picks a different constant or throws ArrayIndexOutOfBoundsException.
        int tmpReason = in.readInt();
        this.reason = tmpReason == -1 ? null : SubstitutePlayerLineup.Reason.values()[tmpReason];
    }

    public static final Creator<SubstitutePlayerLineup> CREATOR = new Creator<SubstitutePlayerLineup>() {
        @Override
        public SubstitutePlayerLineup createFromParcel(Parcel in) {
            return new SubstitutePlayerLineup(in);
        }

        @Override
        public SubstitutePlayerLineup[] newArray(int size) {
            return new SubstitutePlayerLineup[size];
        }
    };

    public Reason getReason() {
        return reason;
    }

    public String getSubstitutionId() {
        return substitutionId;
    }

    public String getSubstitutionMinute() {
        return substitutionMinute;
    }

    public String getSubstitutionName() {
        return substitutionName;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public void setSubstitutionId(String substitutionId) {
        this.substitutionId = substitutionId;
    }

    public void setSubstitutionMinute(String substitutionMinute) {
        this.substitutionMinute = substitutionMinute;
    }

    public void setSubstitutionName(String substitutionName) {
        this.substitutionName = substitutionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.substitutionId);
        dest.writeString(this.substitutionName);
        dest.writeString(this.substitutionMinute);
        // Writes the ordinal, so TACTICAL goes out as 0 and INJURY as 1; inserting or reordering
        // constants changes which constant each index decodes to.
        dest.writeInt(this.reason == null ? -1 : this.reason.ordinal());
    }

    /**
     * Each constant carries a display label, returned by getReason, that is separate from the
     * constant name used in code.
     */
    public enum Reason {
        TACTICAL("Tactical"),
        INJURY("Injury");

        private String reason;

        Reason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
}
