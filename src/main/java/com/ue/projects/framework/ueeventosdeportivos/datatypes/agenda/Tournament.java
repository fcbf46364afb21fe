/*
 * Models one agenda tournament: id, name, sport id and name, a display position, a list of
 * NativeIds and its EventoDeportivo events. Sorting and identity are separate: compareTo orders by
 * position, while equals and hashCode use only the id. The Parcel constructor and writeToParcel
 * must keep the same field order so a tournament can be passed between Android components.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;

import java.util.List;

public class Tournament implements Comparable, Parcelable {

    private String mId;
    private String mName;
    private String mSportId;
    private String mSportName;
    /**
     * Sort key used by compareTo; it stays 0 when never set.
     */
    private int position;

    private List<NativeIds> nativeIds;

    /**
     * Eventos
     */
    private List<EventoDeportivo> mEventosDeportivos;


    public Tournament(){

    }

    /**
     * Order must match writeToParcel. A list written as null comes back null, not empty.
     */
    protected Tournament(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mSportId = in.readString();
        mSportName = in.readString();
        position = in.readInt();
        nativeIds = in.createTypedArrayList(NativeIds.CREATOR);
        mEventosDeportivos = in.createTypedArrayList(EventoDeportivo.CREATOR);
    }

    public static final Creator<Tournament> CREATOR = new Creator<Tournament>() {
        @Override
        public Tournament createFromParcel(Parcel in) {
            return new Tournament(in);
        }

        @Override
        public Tournament[] newArray(int size) {
            return new Tournament[size];
        }
    };

    public List<EventoDeportivo> getEventosDeportivos() {
        return mEventosDeportivos;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<NativeIds> getNativeIds() {
        return nativeIds;
    }

    public int getPosition() {
        return position;
    }

    public String getSportId() {
        return mSportId;
    }

    public String getSportName() {
        return mSportName;
    }

    public void setEventosDeportivos(List<EventoDeportivo> mEventosDeportivos) {
        this.mEventosDeportivos = mEventosDeportivos;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNativeIds(List<NativeIds> nativeIds) {
        this.nativeIds = nativeIds;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSportId(String sportId) {
        mSportId = sportId;
    }

    public void setSportName(String sportName) {
        mSportName = sportName;
    }

    @Override
    public int compareTo(Object o) {
        Tournament torneo = (Tournament) o;
        // The subtraction gives ascending position order: positions 2 and 5 return -3, so position
        // 2 sorts first.
        return this.getPosition() - torneo.getPosition();
    }


    @Override
    public boolean equals(Object obj) {
        // Two tournaments with the same id are equal even if name, position or events differ, so a
        // list's contains or remove matches on id alone.
        Tournament tournament = (Tournament) obj;
        return this.getId().equals(tournament.getId());
    }

    @Override
    public int hashCode() {
        // Hashes only mId, in line with equals; a null id hashes to 0.
        return mId != null ? mId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mSportId);
        dest.writeString(mSportName);
        dest.writeInt(position);
        dest.writeTypedList(nativeIds);
        dest.writeTypedList(mEventosDeportivos);
    }
}
