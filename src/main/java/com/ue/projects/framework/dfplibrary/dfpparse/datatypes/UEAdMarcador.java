/*
 * Holds three strings, an on/off flag and an integer height as a Parcelable value with plain
 * accessors, so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class UEAdMarcador implements Parcelable {
	private String deporte;
	private String imagenUrl;
	private String urlLink;
	private boolean activado;
	private int height;

	public UEAdMarcador() {

	}


    public String getDeporte() {
        return deporte;
    }

    public void setDeporte(String deporte) {
        this.deporte = deporte;
    }

    public String getImagenUrl() {
        return imagenUrl;
    }

    public void setImagenUrl(String imagenUrl) {
        this.imagenUrl = imagenUrl;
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

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes deporte, imagenUrl, urlLink, activado as one byte, then height. The Parcel
     * constructor reads in this order, so the two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deporte);
        dest.writeString(this.imagenUrl);
        dest.writeString(this.urlLink);
        dest.writeByte(this.activado ? (byte) 1 : (byte) 0);
        dest.writeInt(this.height);
    }


    /**
     * Any nonzero byte reads as true, matching the 1 written for true.
     */
    protected UEAdMarcador(Parcel in) {
        this.deporte = in.readString();
        this.imagenUrl = in.readString();
        this.urlLink = in.readString();
        this.activado = in.readByte() != 0;
        this.height = in.readInt();
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<UEAdMarcador> CREATOR = new Parcelable.Creator<UEAdMarcador>() {
        @Override
        public UEAdMarcador createFromParcel(Parcel source) {
            return new UEAdMarcador(source);
        }

        @Override
        public UEAdMarcador[] newArray(int size) {
            return new UEAdMarcador[size];
        }
    };
}
