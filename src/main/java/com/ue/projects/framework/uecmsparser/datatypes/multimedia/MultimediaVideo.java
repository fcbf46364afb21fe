/*
 * Video media item on top of Multimedia. It adds duration, categoria, tags, provider, origin,
 * frame id, publish timestamp and a publicidad flag that defaults to true. It also holds
 * urlMediaPro with its widthMP and heightMP, and a urlDazn. All twelve of its own fields are
 * parcelled after the parent's data, in one fixed order shared by the Parcel constructor and
 * writeToParcel. Beyond the inherited comparison, equals checks only publicidad,
 * publishedAtTimestamp, duration and idFrame.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia;

import android.os.Parcel;
import android.text.TextUtils;

public class MultimediaVideo extends Multimedia {

    /**
     * createFromParcel rebuilds through the protected constructor; newArray returns an array of
     * nulls of the given length.
     */
    public static final Creator<MultimediaVideo> CREATOR = new Creator<MultimediaVideo>() {
        @Override
        public MultimediaVideo createFromParcel(Parcel in) {
            return new MultimediaVideo(in);
        }

        @Override
        public MultimediaVideo[] newArray(int size) {
            return new MultimediaVideo[size];
        }
    };

    protected MultimediaVideo(Parcel in) {
        super(in);
        // Reads follow writeToParcel exactly: byte flag, duration, long timestamp, idFrame, four
        // strings, two ints, then urlDazn. Moving one read shifts every later field.
        publicidad = in.readByte() != 0;
        duration = in.readString();
        publishedAtTimestamp = in.readLong();
        idFrame = in.readString();
        categoria = in.readString();
        videoTags = in.readString();
        provider = in.readString();
        origin = in.readString();
        urlMediaPro = in.readString();
        // widthMP and heightMP are read as plain ints, so a size that was never set comes back as
        // 0.
        widthMP = in.readInt();
        heightMP = in.readInt();
        urlDazn = in.readString();
    }

    private String duration;
    private String categoria;
    private String videoTags;
    /**
     * This true default applies to new instances; in the Parcel constructor it is set before the
     * byte read, which then overwrites it.
     */
    private boolean publicidad = true;
    /**
     * Kept apart from the inherited videoProvider; setting one leaves the other unchanged.
     */
    private String provider;
    private long publishedAtTimestamp;
    private String idFrame;
    private String origin;
    private String urlMediaPro;
    private int widthMP;
    private int heightMP;
    private String urlDazn;

    public MultimediaVideo() {
    }

    public String getCategoria() {
        return this.categoria;
    }

    /**
     * Obtenemos la duración si tiene información.
     *
     * @return String
     */
    public String getDuration() {
        return this.duration;
    }

    public int getHeightMP() {
        return heightMP;
    }

    public String getIdFrame() {
        return idFrame;
    }

    public String getOrigin() {
        return origin;
    }

    public String getProvider() {
        return provider;
    }

    public long getPublishedAtTimestamp() {
        return publishedAtTimestamp;
    }

    public String getUrlDazn() {
        return urlDazn;
    }

    public String getUrlMediaPro() {
        return urlMediaPro;
    }

    public String getVideoTags() {
        return videoTags;
    }

    public int getWidthMP() {
        return widthMP;
    }

    /**
     * hasPublicidad and isPublicidad are the same getter, and setHasPublicidad and setPublicidad
     * are the same setter.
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

    public void setHasPublicidad(boolean publicidad) {
        this.publicidad = publicidad;
    }

    public void setHeightMP(int heightMP) {
        this.heightMP = heightMP;
    }

    public void setIdFrame(String idFrame) {
        this.idFrame = idFrame;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    public void setUrlDazn(String urlDazn) {
        this.urlDazn = urlDazn;
    }

    public void setUrlMediaPro(String urlMediaPro) {
        this.urlMediaPro = urlMediaPro;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    public void setWidthMP(int widthMP) {
        this.widthMP = widthMP;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultimediaVideo)) {
            return false;
        }
        final MultimediaVideo multimedia = ((MultimediaVideo) o);
        // Two videos that differ only in urlMediaPro, urlDazn, origin, provider, categoria, tags
        // or sizes compare equal.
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
        // One byte carries the flag, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (publicidad ? 1 : 0));
        dest.writeString(duration);
        dest.writeLong(publishedAtTimestamp);
        dest.writeString(idFrame);
        dest.writeString(categoria);
        dest.writeString(videoTags);
        dest.writeString(provider);
        dest.writeString(origin);
        dest.writeString(urlMediaPro);
        // Sizes go as two ints, width before height, matching the read order.
        dest.writeInt(widthMP);
        dest.writeInt(heightMP);
        dest.writeString(urlDazn);
    }
}
