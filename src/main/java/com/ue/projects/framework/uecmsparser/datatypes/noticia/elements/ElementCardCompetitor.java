/*
 * Holds the values of one competitor card as plain strings and moves them through Android Parcels.
 * The parent ParrafoElement's data goes first in both directions, then the seventeen fields of
 * this class in one fixed order. createFromParcel calls the Parcel constructor, which must read in
 * exactly the order writeToParcel wrote. The getters and setters only store and return values, so
 * no number here is parsed or checked.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sports card of a team (competitor) in a news body: its standing in a competition and its
 * main and statistics links; mTypeCardSnippet "complete" asks for the statistics block.
 */
public class ElementCardCompetitor extends ParrafoElement {

    /**
     * Every field is a String as received, numeric ones included, so an average like mAvgGoals is
     * never computed here from mGoals and mPlayedGames. A field that is never set stays null.
     */
    private String mName;
    private String mImage;
    private String mCountry;
    private String mCompetitionName;
    private String mPosition;
    private String mPlayedGames;
    private String mGoals;
    private String mAvgGoals;
    private String mTypeCardSnippet;
    private String mCompetitionPoints;
    private String mPlayedWon;
    private String mPlayedDrawn;
    private String mPlayedLost;
    private String mGoalsConceded;
    private String mAvgGoalsConceded;
    /**
     * The two links are the only fields without the m prefix, so their accessors are
     * getCompetitorMainLink and getCompetitorStatLink rather than getm names.
     */
    private String competitorMainLink;
    private String competitorStatLink;

    /**
     * The platform uses this to rebuild cards from a Parcel; newArray only sizes the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<ElementCardCompetitor> CREATOR = new Parcelable.Creator<ElementCardCompetitor>() {
        @Override
        public ElementCardCompetitor createFromParcel(Parcel in) {
            return new ElementCardCompetitor(in);
        }

        @Override
        public ElementCardCompetitor[] newArray(int size) {
            return new ElementCardCompetitor[size];
        }
    };

    /**
     * Builds an empty card for a parser to fill through the setters; every field starts null.
     */
    public ElementCardCompetitor() {
    }

    /**
     * super(in) must run first because the parent wrote its own data ahead of these fields. The
     * seventeen reads then follow writeToParcel one for one, since a Parcel keeps no field names:
     * a missing or extra read would put, for example, the country into mImage.
     */
    protected ElementCardCompetitor(Parcel in) {
        super(in);
        mName = in.readString();
        mImage = in.readString();
        mCountry = in.readString();
        mCompetitionName = in.readString();
        mPosition = in.readString();
        mPlayedGames = in.readString();
        mGoals = in.readString();
        mAvgGoals = in.readString();
        // mTypeCardSnippet sits between the goal averages and the competition points in the
        // stream, so a field added anywhere must be added at the same place in writeToParcel.
        mTypeCardSnippet = in.readString();
        mCompetitionPoints = in.readString();
        mPlayedWon = in.readString();
        mPlayedDrawn = in.readString();
        mPlayedLost = in.readString();
        mGoalsConceded = in.readString();
        mAvgGoalsConceded = in.readString();
        competitorMainLink = in.readString();
        competitorStatLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's data first, mirroring the super(in) call in the Parcel constructor.
        // writeString accepts null, so a card with unset fields still round-trips.
        super.writeToParcel(dest, flags);
        dest.writeString(mName);
        dest.writeString(mImage);
        dest.writeString(mCountry);
        dest.writeString(mCompetitionName);
        dest.writeString(mPosition);
        dest.writeString(mPlayedGames);
        dest.writeString(mGoals);
        dest.writeString(mAvgGoals);
        dest.writeString(mTypeCardSnippet);
        dest.writeString(mCompetitionPoints);
        dest.writeString(mPlayedWon);
        dest.writeString(mPlayedDrawn);
        dest.writeString(mPlayedLost);
        dest.writeString(mGoalsConceded);
        dest.writeString(mAvgGoalsConceded);
        dest.writeString(competitorMainLink);
        dest.writeString(competitorStatLink);
    }

    /**
     * Each accessor below only reads or replaces one field, with no copying or validation.
     */
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmCompetitionName() {
        return mCompetitionName;
    }

    public void setmCompetitionName(String mCompetitionName) {
        this.mCompetitionName = mCompetitionName;
    }

    public String getmPosition() {
        return mPosition;
    }

    public void setmPosition(String mPosition) {
        this.mPosition = mPosition;
    }

    public String getmPlayedGames() {
        return mPlayedGames;
    }

    public void setmPlayedGames(String mPlayedGames) {
        this.mPlayedGames = mPlayedGames;
    }

    public String getmGoals() {
        return mGoals;
    }

    public void setmGoals(String mGoals) {
        this.mGoals = mGoals;
    }

    public String getmAvgGoals() {
        return mAvgGoals;
    }

    public void setmAvgGoals(String mAvgGoals) {
        this.mAvgGoals = mAvgGoals;
    }

    public String getmTypeCardSnippet() {
        return mTypeCardSnippet;
    }

    public void setmTypeCardSnippet(String mTypeCardSnippet) {
        this.mTypeCardSnippet = mTypeCardSnippet;
    }

    public String getmCompetitionPoints() {
        return mCompetitionPoints;
    }

    public void setmCompetitionPoints(String mCompetitionPoints) {
        this.mCompetitionPoints = mCompetitionPoints;
    }

    public String getmPlayedWon() {
        return mPlayedWon;
    }

    public void setmPlayedWon(String mPlayedWon) {
        this.mPlayedWon = mPlayedWon;
    }

    public String getmPlayedDrawn() {
        return mPlayedDrawn;
    }

    public void setmPlayedDrawn(String mPlayedDrawn) {
        this.mPlayedDrawn = mPlayedDrawn;
    }

    public String getmPlayedLost() {
        return mPlayedLost;
    }

    public void setmPlayedLost(String mPlayedLost) {
        this.mPlayedLost = mPlayedLost;
    }

    public String getmGoalsConceded() {
        return mGoalsConceded;
    }

    public void setmGoalsConceded(String mGoalsConceded) {
        this.mGoalsConceded = mGoalsConceded;
    }

    public String getmAvgGoalsConceded() {
        return mAvgGoalsConceded;
    }

    public void setmAvgGoalsConceded(String mAvgGoalsConceded) {
        this.mAvgGoalsConceded = mAvgGoalsConceded;
    }

    public String getCompetitorMainLink() {
        return competitorMainLink;
    }

    public void setCompetitorMainLink(String competitorMainLink) {
        this.competitorMainLink = competitorMainLink;
    }

    public String getCompetitorStatLink() {
        return competitorStatLink;
    }

    public void setCompetitorStatLink(String competitorStatLink) {
        this.competitorStatLink = competitorStatLink;
    }

}
