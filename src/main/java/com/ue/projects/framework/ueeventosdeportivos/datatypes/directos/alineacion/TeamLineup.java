/*
 * Holds one team's side of a match lineup: identifying and display text such as name, short name,
 * formation and two colours, plus four player lists for the current and initial line-ups and their
 * substitutes. The Parcel constructor and writeToParcel move it through an Android Parcel, writing
 * seven strings and then each list, with every PlayerLineup serialised through its own
 * writeToParcel. The lists are stored and returned by reference, so changes a caller makes to a
 * returned list show up in this object.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeamLineup implements Parcelable {
    /**
     * Any of the four lists may be null, for example after the default constructor, and a null
     * list survives a Parcel round trip as null.
     */
    private List<PlayerLineup>    actualLineUp;
    private String                couchtName;
    private String                formation;
    private String                id;
    private List<PlayerLineup>    initialLineUp;
    private String                mainColor;
    private String                name;
    private String                secondColor;
    private String                shortName;
    private List<PlayerLineup>    substitutesActualLineup;
    private List<PlayerLineup>    substitutesInicialLineup;

    public TeamLineup() {
    }

    /**
     * The seven strings come first, in the same order writeToParcel uses, and then the lists in
     * the order actual, actual substitutes, initial, initial substitutes. Reading two lists in
     * swapped order would silently exchange them, because all four share one element type.
     */
    protected TeamLineup(Parcel in) {
        this.id = in.readString();
        this.formation = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.mainColor = in.readString();
        this.secondColor = in.readString();
        this.couchtName = in.readString();
        // createTypedArrayList builds each element with PlayerLineup.CREATOR and returns a new
        // ArrayList, or null when a null list was written.
        this.actualLineUp = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.substitutesActualLineup = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.initialLineUp = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.substitutesInicialLineup = in.createTypedArrayList(PlayerLineup.CREATOR);
    }

    public static final Creator<TeamLineup> CREATOR = new Creator<TeamLineup>() {
        @Override
        public TeamLineup createFromParcel(Parcel in) {
            return new TeamLineup(in);
        }

        @Override
        public TeamLineup[] newArray(int size) {
            return new TeamLineup[size];
        }
    };

    public List<PlayerLineup> getActualLineUp() {
        return actualLineUp;
    }

    public String getCouchtName() {
        return couchtName;
    }

    public String getFormation() {
        return formation;
    }

    public String getId() {
        return id;
    }

    public List<PlayerLineup> getInitialLineUp() {
        return initialLineUp;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getName() {
        return name;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public String getShortName() {
        return shortName;
    }

    public List<PlayerLineup> getSubstitutesActualLineup() {
        return substitutesActualLineup;
    }

    public List<PlayerLineup> getSubstitutesInicialLineup() {
        return substitutesInicialLineup;
    }

    public void setActualLineUp(List<PlayerLineup> actualLineUp) {
        this.actualLineUp = actualLineUp;
    }

    public void setCouchtName(String couchtName) {
        this.couchtName = couchtName;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitialLineUp(List<PlayerLineup> initialLineUp) {
        this.initialLineUp = initialLineUp;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSecondColor(String secondColor) {
        this.secondColor = secondColor;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSubstitutesActualLineup(List<PlayerLineup> substitutesActualLineup) {
        this.substitutesActualLineup = substitutesActualLineup;
    }

    public void setSubstitutesInicialLineup(List<PlayerLineup> substitutesInicialLineup) {
        this.substitutesInicialLineup = substitutesInicialLineup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.formation);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.mainColor);
        dest.writeString(this.secondColor);
        dest.writeString(this.couchtName);
        // writeTypedList writes the list length, or -1 for a null list, followed by the elements,
        // which lets the reader rebuild either the same null or a list of the same size.
        dest.writeTypedList(this.actualLineUp);
        dest.writeTypedList(this.substitutesActualLineup);
        dest.writeTypedList(this.initialLineUp);
        dest.writeTypedList(this.substitutesInicialLineup);
    }
}
