/*
 * Parcelable holder of three nullable strings: a parent id, an id and a name. They are filled
 * through setters or rebuilt from a Parcel through CREATOR.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeIds implements Parcelable {

    private String mIdParent;
    private String mId;
    private String mName;

    /**
     * Leaves all three fields null until the setters run; null strings survive a parcel round
     * trip.
     */
    public NativeIds(){

    }
    /**
     * Reads in the same order that writeToParcel writes: parent id, id, name. Changing one order
     * without the other swaps the fields.
     */
    protected NativeIds(Parcel in) {
        mIdParent = in.readString();
        mId = in.readString();
        mName = in.readString();
    }

    public static final Creator<NativeIds> CREATOR = new Creator<NativeIds>() {
        @Override
        public NativeIds createFromParcel(Parcel in) {
            return new NativeIds(in);
        }

        @Override
        public NativeIds[] newArray(int size) {
            return new NativeIds[size];
        }
    };

    public String getId() {
        return mId;
    }

    public String getIdParent() {
        return mIdParent;
    }

    public String getName() {
        return mName;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIdParent(String idParent) {
        mIdParent = idParent;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdParent);
        dest.writeString(mId);
        dest.writeString(mName);
    }
}
