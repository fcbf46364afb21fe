/*
 * Holds a saved content entry as a CMSItem subclass. Its constructor fills the inherited fields
 * and adds an author, a multimedia URL, an item URL, a second id and a video flag. When parcelled,
 * the parent's state is written first and these extra fields follow.
 */
package it.rcs.corriere.data.datatypes.favoritos;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

public class FavoritosItem extends CMSItem {
    private String mAutor;
    private String mMultimediaUrl;
    private String mItemUrl;
    private String mKalturaId;
    private boolean hasVideo;

    /**
     * Maps the arguments onto the inherited fields. tieneVideo becomes true only when it equals 1,
     * so 0 or 2 both give false.
     */
    public FavoritosItem(String id, String seccion, String cintillo, String titular, String fecha, String autor, String multimediaUrl, int tieneVideo, String tipoElement, String contentURI, String kalturaId) {
        super();

        this.id = id;
        sectionName = seccion;
        this.cintillo = cintillo;
        titulo = titular;
        publishedAt = fecha;
        mAutor = autor;
        mMultimediaUrl = multimediaUrl;
        hasVideo = (tieneVideo == 1);
        type = tipoElement;
        mItemUrl = contentURI;
        mKalturaId = kalturaId;
    }

    protected FavoritosItem(Parcel in) {
        // Must run first, because writeToParcel writes the parent's fields before this class's
        // fields.
        super(in);
        mAutor = in.readString();
        mMultimediaUrl = in.readString();
        mItemUrl = in.readString();
        mKalturaId = in.readString();
        // The flag travels as a single byte; any non-zero value reads back as true.
        hasVideo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(mAutor);
        dest.writeString(mMultimediaUrl);
        dest.writeString(mItemUrl);
        dest.writeString(mKalturaId);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
    }

    public static final Parcelable.Creator<FavoritosItem> CREATOR = new Parcelable.Creator<FavoritosItem>() {
        @Override
        public FavoritosItem createFromParcel(Parcel in) {
            return new FavoritosItem(in);
        }

        @Override
        public FavoritosItem[] newArray(int size) {
            return new FavoritosItem[size];
        }
    };

    public String getAutor() {
        return mAutor;
    }

    public void setAutor(String autor) {
        this.mAutor = autor;
    }

    public String getMultimediaUrl() {
        return mMultimediaUrl;
    }

    public void setMultimediaUrl(String multimediaUrl) {
        this.mMultimediaUrl = multimediaUrl;
    }

    public String getItemUrl() {
        return mItemUrl;
    }

    public void setItemUrl(String mItemUrl) {
        this.mItemUrl = mItemUrl;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    @Override
    public String toString() {
        // Shows only the quoted id: id "42" gives '42', and a null id gives 'null'.
        return "'" + this.id + "'";
    }

    public String getKalturaId() {
        return mKalturaId;
    }

    public void setKalturaId(String mKalturaId) {
        this.mKalturaId = mKalturaId;
    }
}
