/*
 * Describes one substitution, the player coming on and the one going off with their ids and names
 * plus the match time, and lets Android pass it through a Parcel. writeToParcel writes five values
 * and the Parcel constructor reads them back in the same fixed order, with CREATOR as the entry
 * point the platform calls to rebuild instances.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones;

import android.os.Parcel;
import android.os.Parcelable;

public class Substitution implements Parcelable{

    private int matchTime;

    private String playerSubOnId;

    private String playerSubOnName;

    private String playerSubOffId;

    private String playerSubOffName;

    public int getMatchTime() {
        return matchTime;
    }

    public String getPlayerSubOffId() {
        return playerSubOffId;
    }

    public String getPlayerSubOffName() {
        return playerSubOffName;
    }

    public String getPlayerSubOnId() {
        return playerSubOnId;
    }

    public String getPlayerSubOnName() {
        return playerSubOnName;
    }

    public void setMatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

    public void setPlayerSubOffId(String playerSubOffId) {
        this.playerSubOffId = playerSubOffId;
    }

    public void setPlayerSubOffName(String playerSubOffName) {
        this.playerSubOffName = playerSubOffName;
    }

    public void setPlayerSubOnId(String playerSubOnId) {
        this.playerSubOnId = playerSubOnId;
    }

    public void setPlayerSubOnName(String playerSubOnName) {
        this.playerSubOnName = playerSubOnName;
    }

    /**
     * Leaves the four strings null and matchTime at 0.
     */
    public Substitution(){}

    /**
     * Reads must follow the write order exactly: the four strings share a type, so swapping two of
     * them would silently put an id into a name field.
     */
    protected Substitution(Parcel in) {
        playerSubOffName = in.readString();
        playerSubOffId = in.readString();
        playerSubOnName = in.readString();
        playerSubOnId = in.readString();
        matchTime = in.readInt();
    }

    public static final Creator<Substitution> CREATOR = new Creator<Substitution>() {
        @Override
        public Substitution createFromParcel(Parcel in) {
            return new Substitution(in);
        }

        @Override
        public Substitution[] newArray(int size) {
            return new Substitution[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerSubOffName);
        dest.writeString(playerSubOffId);
        dest.writeString(playerSubOnName);
        dest.writeString(playerSubOnId);
        dest.writeInt(matchTime);
    }

}
