/*
 * Holds six strings, an on/off flag and two heights as a Parcelable value with plain accessors.
 * The Parcel constructor reads fields in the same order writeToParcel writes them: patrocinador,
 * imagenUrl, imagenUrlLarge, backgroundLarge, background, urlLink, activado, height, heightLarge.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class UEAdNoticia implements Parcelable {

    private String patrocinador;
    private String imagenUrl;
    private String imagenUrlLarge;
    private String backgroundLarge;
    private String background;
    private String urlLink;
    private boolean activado;
    private int height;
    private int heightLarge;

    public UEAdNoticia() {
    }


    public String getPatrocinador() {
        return patrocinador;
    }

    public void setPatrocinador(String patrocinador) {
        this.patrocinador = patrocinador;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
    }

    public String getImagenUrlLarge() {
        return imagenUrlLarge;
    }

    public void setImagenUrlLarge(String imagenUrlLarge) {
        this.imagenUrlLarge = imagenUrlLarge;
    }

    public String getBackgroundLarge() {
        return backgroundLarge;
    }

    public void setBackgroundLarge(String backgroundLarge) {
        this.backgroundLarge = backgroundLarge;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public boolean isActivado() {
        return activado;
    }

    public void setActivado(boolean activado) {
        this.activado = activado;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightLarge() {
        return heightLarge;
    }

    public void setHeightLarge(int heightLarge) {
        this.heightLarge = heightLarge;
    }

    /**
     * Declared before writeToParcel but must stay in step with it. Strings carry no names in a
     * Parcel, so swapping any two reads would silently put values into the wrong fields.
     */
    protected UEAdNoticia(Parcel in) {
        this.patrocinador = in.readString();
        this.imagenUrl = in.readString();
        this.imagenUrlLarge = in.readString();
        this.backgroundLarge = in.readString();
        this.background = in.readString();
        this.urlLink = in.readString();
        // The flag is stored as one byte, and any nonzero value reads as true.
        this.activado = in.readByte() != 0;
        this.height = in.readInt();
        this.heightLarge = in.readInt();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patrocinador);
        dest.writeString(imagenUrl);
        dest.writeString(imagenUrlLarge);
        dest.writeString(backgroundLarge);
        dest.writeString(background);
        dest.writeString(urlLink);
        dest.writeByte(activado ? (byte) 1 : (byte) 0);
        dest.writeInt(height);
        // heightLarge is written last, matching the final read in the Parcel constructor.
        dest.writeInt(heightLarge);
    }

    /**
     * Android's Parcelable contract needs this static field to recreate instances and arrays from
     * a Parcel.
     */
    public static final Creator<UEAdNoticia> CREATOR = new Creator<UEAdNoticia>() {
        @Override
        public UEAdNoticia createFromParcel(Parcel in) {
            return new UEAdNoticia(in);
        }

        @Override
        public UEAdNoticia[] newArray(int size) {
            return new UEAdNoticia[size];
        }
    };
}
