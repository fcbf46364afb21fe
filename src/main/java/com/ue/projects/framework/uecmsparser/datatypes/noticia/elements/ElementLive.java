/*
 * Holds the address of a live feed as a parcelable paragraph element, with the string written to a
 * Parcel after the ParrafoElement fields.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementLive extends ParrafoElement implements Parcelable {

    private String liveUrl;

    public static final Creator<ElementLive> CREATOR = new Creator<ElementLive>() {
        @Override
        public ElementLive createFromParcel(Parcel in) {
            return new ElementLive(in);
        }

        @Override
        public ElementLive[] newArray(int size) {
            return new ElementLive[size];
        }
    };

    /**
     * Leaves liveUrl null until setLiveUrl is called.
     */
    public ElementLive() {
    }

    public ElementLive(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    protected ElementLive(Parcel in) {
        // Superclass fields come first, matching the order in writeToParcel.
        super(in);
        liveUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(liveUrl);
    }

}
