/*
 * Extends Multimedia with video-style fields and a publicidad flag that starts true. Only
 * publicidad, duration, idFrame and publishedAtTimestamp go through the Parcel, after the parent's
 * data and in the same order on both sides. Type, url, provider, graphic, videoData, categoria and
 * videoTags come back null from a parcel. equals compares the same four fields on top of the
 * inherited check.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

public class MultimediaMediaPro extends Multimedia {

    /**
     * Recreates instances through the protected Parcel constructor, which restores only the four
     * parcelled fields.
     */
    public static final Creator<MultimediaMediaPro> CREATOR = new Creator<MultimediaMediaPro>() {
        @Override
        public MultimediaMediaPro createFromParcel(Parcel in) {
            return new MultimediaMediaPro(in);
        }

        @Override
        public MultimediaMediaPro[] newArray(int size) {
            return new MultimediaMediaPro[size];
        }
    };

    protected MultimediaMediaPro(Parcel in) {
        super(in);
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        publicidad = in.readByte() != 0;
        duration = in.readString();
        idFrame = in.readString();
        publishedAtTimestamp = in.readLong();
    }

    private String type;
    private String url;
    private String provider;
    private String graphic;
    private String idFrame;
    private long publishedAtTimestamp;
    private String duration;
    private String[] videoData;
    private String categoria;
    private String videoTags;
    /**
     * Initializers run after super(in) but before the reads above, so a parcelled false still wins
     * over this true default.
     */
    private boolean publicidad = true;

    public MultimediaMediaPro() {
    }

    public String getCategoria() {
        return categoria;
    }

    /**
     * Obtenemos la duración si tiene información.
     *
     * @return String
     */
    public String getDuration() {
        return this.duration;
    }

    public String getGraphic() {
        return graphic;
    }

    public String getIdFrame() {
        return idFrame;
    }

    public String getProvider() {
        return provider;
    }

    public long getPublishedAtTimestamp() {
        return publishedAtTimestamp;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getVideoData() {
        return videoData;
    }

    public String getVideoTags() {
        return videoTags;
    }

    /**
     * hasPublicidad and isPublicidad return the same field, and setHasPublicidad and setPublicidad
     * both write it.
     */
    public boolean hasPublicidad() {
        return publicidad;
    }

    public boolean isPublicidad() {
        return publicidad;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGraphic(String graphic) {
        this.graphic = graphic;
    }

    public void setHasPublicidad(boolean publicidad) {
        this.publicidad = publicidad;
    }

    public void setIdFrame(String idFrame) {
        this.idFrame = idFrame;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPublicidad(boolean publicidad) {
        this.publicidad = publicidad;
    }

    public void setPublishedAtTimestamp(long publishedAtTimestamp) {
        this.publishedAtTimestamp = publishedAtTimestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoData(String[] videoData) {
        this.videoData = videoData;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaMediaPro)) {
            return false;
        }
        final MultimediaMediaPro multimedia = ((MultimediaMediaPro) o);
        // Fields outside the parcelled four, such as url or type, do not affect equality.
        return super.equals(o) &&
                publicidad == multimedia.publicidad &&
                publishedAtTimestamp == multimedia.publishedAtTimestamp &&
                TextUtils.equals(duration, multimedia.duration) &&
                TextUtils.equals(idFrame, multimedia.idFrame);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The write order here must mirror the reads in the Parcel constructor: the byte, then
        // duration, then idFrame, then the long timestamp.
        dest.writeByte((byte) (publicidad ? 1 : 0));
        dest.writeString(duration);
        dest.writeString(idFrame);
        dest.writeLong(publishedAtTimestamp);
    }
}
