/*
 * Holds the values of one player card as strings and moves them through Android Parcels: first the
 * parent ParrafoElement's data, then the nineteen fields of this class in one fixed order. The
 * first nine fields match the competitor card's in name and order. The rest add the player's
 * number, age, team and card figures, plus three links. Getters and setters only store and return
 * values, and nothing is parsed.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sports card of a player in a news body: profile, team, season figures and the player's and
 * team's links; mTypeCardSnippet "complete" asks for the statistics block.
 */
public class ElementCardPlayer extends ParrafoElement {

    /**
     * Numbers such as mAge or mAvgCards are kept as the strings received, so an average is never
     * derived here from mTotalCards and mTotalGames. Any field that is not set stays null.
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
    private String mNumber;
    private String mAge;
    private String mTeamName;
    private String mTeamLogo;
    private String mTotalGames;
    private String mTotalCards;
    private String mAvgCards;
    /**
     * The player has both a main and a statistics link, but the team has only a main link
     * (competitorMainLink). This card has no team statistics link.
     */
    private String playerMainLink;
    private String playerStatLink;
    private String competitorMainLink;

    /**
     * Rebuilds player cards from a Parcel through the protected constructor; newArray leaves every
     * slot null.
     */
    public static final Parcelable.Creator<ElementCardPlayer> CREATOR = new Parcelable.Creator<ElementCardPlayer>() {
        @Override
        public ElementCardPlayer createFromParcel(Parcel in) {
            return new ElementCardPlayer(in);
        }

        @Override
        public ElementCardPlayer[] newArray(int size) {
            return new ElementCardPlayer[size];
        }
    };

    /**
     * Empty card for a parser to fill through the setters.
     */
    public ElementCardPlayer() {
    }

    /**
     * super(in) has to come first because the parent's data precedes these fields in the stream.
     * The reads then follow writeToParcel one for one, since a Parcel keeps no field names: one
     * missing or extra read shifts every later value, for example putting the number into mAge.
     */
    protected ElementCardPlayer(Parcel in) {
        super(in);
        mName = in.readString();
        mImage = in.readString();
        mCountry = in.readString();
        mCompetitionName = in.readString();
        mPosition = in.readString();
        mPlayedGames = in.readString();
        mGoals = in.readString();
        mAvgGoals = in.readString();
        mTypeCardSnippet = in.readString();
        // From here on the order differs from the competitor card's, so the two Parcel layouts are
        // not interchangeable.
        mNumber = in.readString();
        mAge = in.readString();
        mTeamName = in.readString();
        mTeamLogo = in.readString();
        mTotalGames = in.readString();
        mTotalCards = in.readString();
        mAvgCards = in.readString();
        playerMainLink = in.readString();
        playerStatLink = in.readString();
        competitorMainLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent's data first to mirror super(in). writeString accepts null, so unset
        // fields survive the round trip as null.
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
        dest.writeString(mNumber);
        dest.writeString(mAge);
        dest.writeString(mTeamName);
        dest.writeString(mTeamLogo);
        dest.writeString(mTotalGames);
        dest.writeString(mTotalCards);
        dest.writeString(mAvgCards);
        // The three links close the stream in this order, and any new field must be added at the
        // same place in the Parcel constructor as well.
        dest.writeString(playerMainLink);
        dest.writeString(playerStatLink);
        dest.writeString(competitorMainLink);
    }

    /**
     * Each accessor below reads or replaces one field, with no validation.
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

    public String getmNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public String getmAge() {
        return mAge;
    }

    public void setmAge(String mAge) {
        this.mAge = mAge;
    }

    public String getmTeamName() {
        return mTeamName;
    }

    public void setmTeamName(String mTeamName) {
        this.mTeamName = mTeamName;
    }

    public String getmTeamLogo() {
        return mTeamLogo;
    }

    public void setmTeamLogo(String mTeamLogo) {
        this.mTeamLogo = mTeamLogo;
    }

    public String getmTotalGames() {
        return mTotalGames;
    }

    public void setmTotalGames(String mTotalGames) {
        this.mTotalGames = mTotalGames;
    }

    public String getmTotalCards() {
        return mTotalCards;
    }

    public void setmTotalCards(String mTotalCards) {
        this.mTotalCards = mTotalCards;
    }

    public String getmAvgCards() {
        return mAvgCards;
    }

    public void setmAvgCards(String mAvgCards) {
        this.mAvgCards = mAvgCards;
    }

    public String getPlayerMainLink() {
        return playerMainLink;
    }

    public void setPlayerMainLink(String playerMainLink) {
        this.playerMainLink = playerMainLink;
    }

    public String getPlayerStatLink() {
        return playerStatLink;
    }

    public void setPlayerStatLink(String playerStatLink) {
        this.playerStatLink = playerStatLink;
    }

    public String getCompetitorMainLink() {
        return competitorMainLink;
    }

    public void setCompetitorMainLink(String competitorMainLink) {
        this.competitorMainLink = competitorMainLink;
    }

}
