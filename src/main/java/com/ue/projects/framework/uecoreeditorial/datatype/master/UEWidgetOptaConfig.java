/*
 * Holds an enabled setting and a URL for the Opta widget and parcels them so Edition can nest
 * them.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.os.Parcel;
import android.os.Parcelable;

public class UEWidgetOptaConfig implements Parcelable {

    /**
     * A Boolean rather than a boolean, so it can be null; unboxing a null from getEnabled into a
     * boolean throws NullPointerException.
     */
    private Boolean mEnabled;
    private String mUrl;

    public UEWidgetOptaConfig() {
    }

    protected UEWidgetOptaConfig(Parcel in) {
        // readValue and writeValue keep a null Boolean as null, which a plain byte could not.
        mEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mUrl = in.readString();
    }

    public UEWidgetOptaConfig(Boolean enabled, String url) {
        mEnabled = enabled;
        mUrl = url;
    }

    /**
     * Android finds this field by name when Edition reads its nested widget settings.
     */
    public static final Creator<UEWidgetOptaConfig> CREATOR = new Creator<UEWidgetOptaConfig>() {
        @Override
        public UEWidgetOptaConfig createFromParcel(Parcel in) {
            return new UEWidgetOptaConfig(in);
        }

        @Override
        public UEWidgetOptaConfig[] newArray(int size) {
            return new UEWidgetOptaConfig[size];
        }
    };

    public Boolean getEnabled() {
        return mEnabled;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setEnabled(Boolean mEnabled) {
        this.mEnabled = mEnabled;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: the value first, then the URL.
        dest.writeValue(mEnabled);
        dest.writeString(mUrl);
    }

}
