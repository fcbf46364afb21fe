/*
 * Image media item that adds url, clip list, pixel size and description on top of Multimedia. The
 * Parcel constructor reads these after super(in), in exactly the order writeToParcel writes them
 * after the parent's data. equals adds width, height and url to the inherited comparison and
 * leaves clips and description out.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.List;

public class MultimediaImagen extends Multimedia {

    public static final Creator<MultimediaImagen> CREATOR = new Creator<MultimediaImagen>() {
        @Override
        public MultimediaImagen createFromParcel(Parcel in) {
            return new MultimediaImagen(in);
        }

        @Override
        public MultimediaImagen[] newArray(int size) {
            return new MultimediaImagen[size];
        }
    };

    protected MultimediaImagen(Parcel in) {
        super(in);
        url = in.readString();
        // A null list is written as a negative length marker, which createTypedArrayList turns
        // back into null, so null survives the round trip.
        clipUrls = in.createTypedArrayList(Clip.CREATOR);
        width = in.readInt();
        height = in.readInt();
        description = in.readString();
    }

    private String url;
    private List<Clip> clipUrls;
    private int width;
    private int height;
    private String description;

    public MultimediaImagen() {
    }

    /**
     * Sets only the url; other fields keep their defaults, including hasIcon, and width and height
     * stay 0.
     */
    public MultimediaImagen(String url) {
        super();
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaImagen)) {
            return false;
        }
        final MultimediaImagen multimedia = ((MultimediaImagen) o);
        // Images that differ only in description or clip list compare equal, for example two
        // 800x600 entries with the same url.
        return super.equals(o) &&
                width == multimedia.width &&
                height == multimedia.height &&
                TextUtils.equals(url, multimedia.url);
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<Clip> getClipUrls() {
        return clipUrls;
    }

    /**
     * Obtenemos la descripción de la imagen.
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Altura del imagen
     *
     * @return int
     */
    public int getHeight() {
        return height;
    }

    /**
     * Url de donde deberíamos de obtener la imagen.
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * Ancho de la imagen
     *
     * @return int
     */
    public int getWidth() {
        return width;
    }

    public void setClipUrls(List<Clip> clipUrls) {
        this.clipUrls = clipUrls;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeTypedList(clipUrls);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(description);
    }
}
