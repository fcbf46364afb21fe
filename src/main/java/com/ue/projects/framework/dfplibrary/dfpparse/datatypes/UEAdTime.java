/*
 * Holds three integer ad timing values that callers set one at a time and that can move between
 * Android components as a Parcelable. The no-argument constructor leaves all three at 0.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class UEAdTime implements Parcelable {

    private int timeGap;
    private int delay;
    private int globalAppTimeGap;

    public UEAdTime() {
    }

    public int getDelay() {
        return delay;
    }

    public int getGlobalAppTimeGap() {
        return globalAppTimeGap;
    }

    public int getTimeGap() {
        return timeGap;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setGlobalAppTimeGap(int globalAppTimeGap) {
        this.globalAppTimeGap = globalAppTimeGap;
    }

    public void setTimeGap(int timeGap) {
        this.timeGap = timeGap;
    }

    /**
     * Reads timeGap, delay and globalAppTimeGap in the same order that writeToParcel writes them.
     * Changing one order without the other silently swaps the values after unparcelling.
     */
    private UEAdTime(Parcel in) {
        timeGap = in.readInt();
        delay = in.readInt();
        globalAppTimeGap = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray returns an array of the given
     * size whose slots are all null.
     */
    public static final Creator<UEAdTime> CREATOR = new Creator<UEAdTime>() {
        @Override
        public UEAdTime createFromParcel(Parcel in) {
            return new UEAdTime(in);
        }

        @Override
        public UEAdTime[] newArray(int size) {
            return new UEAdTime[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(timeGap);
        dest.writeInt(delay);
        dest.writeInt(globalAppTimeGap);
    }
}
