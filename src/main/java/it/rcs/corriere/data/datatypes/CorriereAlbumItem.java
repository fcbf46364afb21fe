/*
 * Extends the album item with a view name, price type, header type, ad unit and a list of related
 * news, and carries them across a Parcel. writeToParcel writes the AlbumItem state first and then
 * these five fields, and the Parcel constructor reads them back in the same order. Any new field
 * has to be added at the same position on both sides.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;

import java.util.ArrayList;
import java.util.List;

public class CorriereAlbumItem extends AlbumItem
{
    protected String viewName;
    protected String priceType;
    protected String headerType;
    protected String adUnit;

    protected List<RelatedNews> mRelatedNewsItems;

    public List<RelatedNews> getRelatedNewsItems()
    {
        return mRelatedNewsItems;
    }

    public void setRelatedNewsItems(List<RelatedNews> mRelatedNewsItems)
    {
        this.mRelatedNewsItems = mRelatedNewsItems;
    }

    public CorriereAlbumItem()
    {
        super();
    }

    public String getAdUnit()
    {
        return adUnit;
    }

    public void setAdUnit(String adUnit)
    {
        this.adUnit = adUnit;
    }

    public String getViewName()
    {
        return viewName;
    }

    public void setViewName(String viewName)
    {
        this.viewName = viewName;
    }

    public String getPriceType()
    {
        return priceType;
    }

    public void setPriceType(String priceType)
    {
        this.priceType = priceType;
    }

    public String getHeaderType()
    {
        return headerType;
    }

    public void setHeaderType(String headerType)
    {
        this.headerType = headerType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(viewName);
        dest.writeString(priceType);
        dest.writeString(headerType);
        dest.writeString(adUnit);
        // Written as a generic list, so each RelatedNews is stored together with its class name
        // and is read back through its own CREATOR.
        dest.writeList(this.mRelatedNewsItems);
    }

    protected CorriereAlbumItem(Parcel in)
    {
        super(in);
        viewName       = in.readString();
        priceType      = in.readString();
        headerType     = in.readString();
        adUnit         = in.readString();
        // The list is created before reading, so a null list written by writeToParcel comes back
        // as an empty list instead of null.
        mRelatedNewsItems = new ArrayList<>();
        in.readList(mRelatedNewsItems, RelatedNews.class.getClassLoader());
    }

    /**
     * Used by the platform to rebuild the item. It goes through the protected Parcel constructor
     * above.
     */
    public static final Parcelable.Creator<CorriereAlbumItem> CREATOR = new Parcelable.Creator<CorriereAlbumItem>()
    {
        @Override
        public CorriereAlbumItem createFromParcel(Parcel in)
        {
            return new CorriereAlbumItem(in);
        }

        @Override
        public CorriereAlbumItem[] newArray(int size)
        {
            return new CorriereAlbumItem[size];
        }
    };
}
