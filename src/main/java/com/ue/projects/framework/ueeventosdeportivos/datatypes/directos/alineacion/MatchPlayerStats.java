/*
 * Carries one player's statistics for a match as fourteen text values and moves them through an
 * Android Parcel. Every figure is kept as a String exactly as set, so counts such as goals or
 * played time must be parsed by callers that need numbers. The Parcel constructor and
 * writeToParcel must list the fields in the same sequence, which is not the declaration order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchPlayerStats implements Parcelable {
    /**
     * No field is initialised, so any statistic that is never set stays null; writeString and
     * readString carry null through a Parcel unchanged.
     */
    private String  clearances;
    private String  fouls;
    private String  foulsReceived;
    private String  goals;
    private String  goalsConceded;
    private String  lostPass;
    private String  ownGoals;
    private String  playedTime;
    private String  redCards;
    private String  saves;
    private String  shots;
    private String  shotsOnGoal;
    private String  successPass;
    private String  yellowCards;

    public MatchPlayerStats() {
    }

    /**
     * Reads the fourteen strings by position: the Parcel holds no field names, so each readString
     * takes the next value writeToParcel wrote, starting with lostPass and ending with
     * goalsConceded. A new field must go at the same position in both methods, or every later
     * value shifts into the wrong field.
     */
    protected MatchPlayerStats(Parcel in) {
        this.lostPass = in.readString();
        this.successPass = in.readString();
        this.redCards = in.readString();
        this.yellowCards = in.readString();
        this.foulsReceived = in.readString();
        this.fouls = in.readString();
        this.shotsOnGoal = in.readString();
        this.shots = in.readString();
        this.playedTime = in.readString();
        this.ownGoals = in.readString();
        this.goals = in.readString();
        this.saves = in.readString();
        this.clearances = in.readString();
        this.goalsConceded = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, for example inside the
     * readParcelable call in PlayerLineup; newArray only allocates an empty array of the requested
     * length.
     */
    public static final Creator<MatchPlayerStats> CREATOR = new Creator<MatchPlayerStats>() {
        @Override
        public MatchPlayerStats createFromParcel(Parcel in) {
            return new MatchPlayerStats(in);
        }

        @Override
        public MatchPlayerStats[] newArray(int size) {
            return new MatchPlayerStats[size];
        }
    };

    public String getClearances() {
        return clearances;
    }

    public String getFouls() {
        return fouls;
    }

    public String getFoulsReceived() {
        return foulsReceived;
    }

    public String getGoals() {
        return goals;
    }

    public String getGoalsConceded() {
        return goalsConceded;
    }

    public String getLostPass() {
        return lostPass;
    }

    public String getOwnGoals() {
        return ownGoals;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public String getRedCards() {
        return redCards;
    }

    public String getSaves() {
        return saves;
    }

    public String getShots() {
        return shots;
    }

    public String getShotsOnGoal() {
        return shotsOnGoal;
    }

    public String getSuccessPass() {
        return successPass;
    }

    public String getYellowCards() {
        return yellowCards;
    }

    public void setClearances(String clearances) {
        this.clearances = clearances;
    }

    public void setFouls(String fouls) {
        this.fouls = fouls;
    }

    public void setFoulsReceived(String foulsReceived) {
        this.foulsReceived = foulsReceived;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public void setGoalsConceded(String goalsConceded) {
        this.goalsConceded = goalsConceded;
    }

    public void setLostPass(String lostPass) {
        this.lostPass = lostPass;
    }

    public void setOwnGoals(String ownGoals) {
        this.ownGoals = ownGoals;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public void setRedCards(String redCards) {
        this.redCards = redCards;
    }

    public void setSaves(String saves) {
        this.saves = saves;
    }

    public void setShots(String shots) {
        this.shots = shots;
    }

    public void setShotsOnGoal(String shotsOnGoal) {
        this.shotsOnGoal = shotsOnGoal;
    }

    public void setSuccessPass(String successPass) {
        this.successPass = successPass;
    }

    public void setYellowCards(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    /**
     * Zero declares that the written data contains no file descriptors, which matches the fact
     * that only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above, so both lists must stay
        // identical line for line.
        dest.writeString(this.lostPass);
        dest.writeString(this.successPass);
        dest.writeString(this.redCards);
        dest.writeString(this.yellowCards);
        dest.writeString(this.foulsReceived);
        dest.writeString(this.fouls);
        dest.writeString(this.shotsOnGoal);
        dest.writeString(this.shots);
        dest.writeString(this.playedTime);
        dest.writeString(this.ownGoals);
        dest.writeString(this.goals);
        dest.writeString(this.saves);
        dest.writeString(this.clearances);
        dest.writeString(this.goalsConceded);
    }
}
