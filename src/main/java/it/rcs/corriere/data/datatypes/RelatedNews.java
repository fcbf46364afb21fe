/*
 * Describes one related news entry, with its texts, links, photo, duration, icon type,
 * availability label and visibility flag. It travels across a Parcel inside the album and cap
 * items that hold lists of it. writeToParcel and the Parcel constructor go through the fields in
 * one fixed order, with visibility stored as a byte just before the label, so both must change
 * together. isSquare, isGallery and isVideo classify the entry by comparing iconType with one of
 * three fixed icon names.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RelatedNews implements Parcelable
{
    /**
     * Icon names matched against iconType. Because they differ, at most one of isSquare, isGallery
     * and isVideo is true for an entry.
     */
    private static final String TYPE_SQUARE  = "icon-corriere-square";
    private static final String TYPE_GALLERY = "icon-corriere-gallery";
    private static final String TYPE_VIDEO   = "icon-corriere-play";

    private String header;
    private String title;
    private String signature;
    private String url;
    private String urlPhoto;
    private String duration;
    private String iconType;
    private String availableLabel;
    private boolean visibility;

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSignature()
    {
        return signature;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrlPhoto()
    {
        return urlPhoto;
    }

    public void setUrlPhoto(String urlPhoto)
    {
        this.urlPhoto = urlPhoto;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public String getIconType()
    {
        return iconType;
    }

    public void setIconType(String iconType)
    {
        this.iconType = iconType;
    }

    public boolean isVisibility()
    {
        return visibility;
    }

    public void setVisibility(boolean visibility)
    {
        this.visibility = visibility;
    }

    public String getAvailableLabel()
    {
        return availableLabel;
    }

    public void setAvailableLabel(String availableLabel)
    {
        this.availableLabel = availableLabel;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.header);
        dest.writeString(this.title);
        dest.writeString(this.signature);
        dest.writeString(this.url);
        dest.writeString(this.urlPhoto);
        dest.writeString(this.duration);
        dest.writeString(this.iconType);
        // True is written as 1 and false as 0. The constructor treats any non-zero byte as true,
        // so a byte of 2 would also read back as true.
        dest.writeByte(this.visibility ? (byte) 1 : (byte) 0);
        dest.writeString(this.availableLabel);
    }

    /**
     * Fields start null and visibility starts false until the setters fill them.
     */
    public RelatedNews()
    {
    }

    protected RelatedNews(Parcel in)
    {
        this.header = in.readString();
        this.title = in.readString();
        this.signature = in.readString();
        this.url = in.readString();
        this.urlPhoto = in.readString();
        this.duration = in.readString();
        this.iconType = in.readString();
        this.visibility = in.readByte() != 0;
        this.availableLabel = in.readString();
    }

    public static final Parcelable.Creator<RelatedNews> CREATOR = new Parcelable.Creator<RelatedNews>()
    {
        @Override
        public RelatedNews createFromParcel(Parcel source)
        {
            return new RelatedNews(source);
        }

        @Override
        public RelatedNews[] newArray(int size)
        {
            return new RelatedNews[size];
        }
    };

    public boolean isSquare()
    {
        // TextUtils.equals accepts null on either side, so an entry with no icon type is neither
        // square, gallery nor video, and the check does not throw.
        return TextUtils.equals(iconType, TYPE_SQUARE);
    }

    public boolean isGallery()
    {
        return TextUtils.equals(iconType, TYPE_GALLERY);
    }

    public boolean isVideo()
    {
        return TextUtils.equals(iconType, TYPE_VIDEO);
    }
}
