/*
 * Graphic media item that adds url, id and graphic strings and parcels them after the Multimedia
 * data, reading them back in the same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;

public class MultimediaGraphic extends Multimedia {
    /**
     * Rebuilds an instance through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<MultimediaGraphic> CREATOR = new Creator<MultimediaGraphic>() {
        @Override
        public MultimediaGraphic createFromParcel(Parcel in) {
            return new MultimediaGraphic(in);
        }

        @Override
        public MultimediaGraphic[] newArray(int size) {
            return new MultimediaGraphic[size];
        }
    };
    private String url;
    /**
     * Shadows the superclass's private id: getId and setId here touch only this field, while
     * Multimedia still parcels and compares its own id.
     */
    private String id;
    private String graphic;
    protected MultimediaGraphic(Parcel in) {
        super(in);
        url = in.readString();
        id = in.readString();
        graphic = in.readString();
    }

    public MultimediaGraphic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGraphic() {
        return graphic;
    }

    /**
     * id image Grafico
     *
     * @return String
     */
    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(id);
        dest.writeString(graphic);
    }
}
