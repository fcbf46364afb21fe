/*
 * Describes one player in a match lineup: personal details kept as text, two flags, an optional
 * substitution record and optional match statistics, all serialisable through an Android Parcel.
 * getCurrentAge is the only member that computes anything, turning the stored birth date text into
 * whole years measured against the device clock. The Parcel constructor and writeToParcel share a
 * fixed field order, and the two nested objects are written through their own writeToParcel
 * methods and rebuilt through their own CREATOR fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PlayerLineup implements Parcelable {
    private SubstitutePlayerLineup changeTo;
    private String                 dateOfBirth;
    private String                 formationPlace;
    private String                 height;
    private String                 id;
    private boolean lesionado;
    private MatchPlayerStats matchPlayerStats;
    private String                 name;
    private String                 nationality;
    private String                 position;
    private String        shirtNumber;
    private boolean titular;
    private String weight;

    public PlayerLineup() {
    }

    protected PlayerLineup(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.position = in.readString();
        this.shirtNumber = in.readString();
        this.formationPlace = in.readString();
        this.nationality = in.readString();
        this.dateOfBirth = in.readString();
        this.weight = in.readString();
        this.height = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.titular = in.readByte() != 0;
        this.lesionado = in.readByte() != 0;
        // Either nested object may be null, in which case readParcelable returns null to match
        // what writeParcelable wrote; the class loader of each concrete type is passed so the
        // platform can locate its CREATOR.
        this.changeTo = in.readParcelable(SubstitutePlayerLineup.class.getClassLoader());
        this.matchPlayerStats = in.readParcelable(MatchPlayerStats.class.getClassLoader());
    }

    public static final Creator<PlayerLineup> CREATOR = new Creator<PlayerLineup>() {
        @Override
        public PlayerLineup createFromParcel(Parcel in) {
            return new PlayerLineup(in);
        }

        @Override
        public PlayerLineup[] newArray(int size) {
            return new PlayerLineup[size];
        }
    };

    public SubstitutePlayerLineup getChangeTo() {
        return changeTo;
    }

    /**
     * Returns the age in completed years, or 0 when the birth date is null, empty or does not
     * match the pattern; on a parse failure the stack trace is printed and control falls through
     * to the final return. The year difference is lowered by one while this year's birthday is
     * still ahead.
     */
    public int getCurrentAge() {
        if (!TextUtils.isEmpty(this.dateOfBirth)) {
            // The pattern puts the day before the month, so the text is read as year, then day,
            // then month; a new formatter is built on every call.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-dd-MM", Locale.getDefault());
            try {
                Date dateOfBirth = dt.parse(this.dateOfBirth);
                Calendar calendarDateOfBirth = Calendar.getInstance();
                calendarDateOfBirth.setTime(dateOfBirth);
                Calendar today = Calendar.getInstance();
                int age = today.get(Calendar.YEAR) - calendarDateOfBirth.get(Calendar.YEAR);
                // Example: for a birth on day 15 of month 6 of year Y, checked on day 10 of month
                // 6 of year Y+30, the difference is 30, the months are equal and 10 is less than
                // 15, so the result is 29; on day 15 or later it stays 30.
                if(today.get(Calendar.MONTH) < calendarDateOfBirth.get(Calendar.MONTH)      ||
                        (today.get(Calendar.MONTH) == calendarDateOfBirth.get(Calendar.MONTH)   &&
                                today.get(Calendar.DAY_OF_MONTH) < calendarDateOfBirth.get(Calendar.DAY_OF_MONTH))){
                    age--;
                }
                return age;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFormationPlace() {
        return formationPlace;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public MatchPlayerStats getMatchPlayerStats() {
        return matchPlayerStats;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPosition() {
        return position;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isLesionado() {
        return lesionado;
    }

    public boolean isTitular() {
        return titular;
    }

    public void setChangeTo(SubstitutePlayerLineup changeTo) {
        this.changeTo = changeTo;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setFormationPlace(String formationPlace) {
        this.formationPlace = formationPlace;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLesionado(boolean lesionado) {
        this.lesionado = lesionado;
    }

    public void setMatchPlayerStats(MatchPlayerStats matchPlayerStats) {
        this.matchPlayerStats = matchPlayerStats;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setShirtNumber(String shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public void setTitular(boolean titular) {
        this.titular = titular;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence must match the Parcel constructor exactly: nine strings, then two flag
        // bytes, then the substitution and statistics objects, either of which may be null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.shirtNumber);
        dest.writeString(this.formationPlace);
        dest.writeString(this.nationality);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.weight);
        dest.writeString(this.height);
        dest.writeByte(this.titular ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lesionado ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.changeTo, flags);
        dest.writeParcelable(this.matchPlayerStats, flags);
    }
}
