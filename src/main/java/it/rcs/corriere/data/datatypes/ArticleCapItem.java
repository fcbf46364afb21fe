package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParrafoElement;

import java.util.ArrayList;

/**
 * Paragraph element for a cap item with its type, title, image, uuid, url, icon type and related
 * news. writeToParcel and the Parcel constructor first hand off to ParrafoElement, then handle
 * these fields. Any field added to the parcel here must be written and read at the same position
 * on both sides.
 */
public class ArticleCapItem extends ParrafoElement implements Parcelable
{
    private String Type;
    private String Title;
    private String Image;
    private String Uuid;
    private String Url;
    private String IconType;
    private ArrayList<RelatedNews> RelatedNews;

    /**
     * Keeps the given list reference as is. Null is accepted and getRelatedNews returns it
     * unchanged.
     */
    public ArticleCapItem(String type, String title, String image, String uuid, String url, String iconType, ArrayList<RelatedNews> relatedNews)
    {
        Type       = type;
        Title      = title;
        Image      = image;
        Uuid       = uuid;
        Url        = url;
        IconType   = iconType;
        RelatedNews= relatedNews;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this item.
     */
    public ArrayList<RelatedNews> getRelatedNews()
    {
        return RelatedNews;
    }

    public void setRelatedNews(ArrayList<RelatedNews> relatedNews)
    {
        RelatedNews = relatedNews;
    }

    public String getType()
    {
        return Type;
    }

    public void setType(String type)
    {
        Type = type;
    }

    public String getIconType()
    {
        return IconType;
    }

    public void setIconType(String iconType)
    {
        IconType = iconType;
    }

    public String getUrl()
    {
        return Url;
    }

    public void setUrl(String url)
    {
        Url = url;
    }

    public String getUuid()
    {
        return Uuid;
    }

    public void setUuid(String uuid)
    {
        Uuid = uuid;
    }

    public String getImage()
    {
        return Image;
    }

    public void setImage(String image)
    {
        Image = image;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Used by CREATOR. It must read exactly what writeToParcel writes, which is the
     * ParrafoElement state followed by this item's fields.
     */
    protected ArticleCapItem(Parcel in)
    {
        super(in);
        Type        = in.readString();
        Title       = in.readString();
        Image       = in.readString();
        Uuid        = in.readString();
        Url         = in.readString();
        IconType    = in.readString();
        RelatedNews = in.readArrayList(ArticleCapItem.class.getClassLoader());
    }

    public static final Creator<ArticleCapItem> CREATOR = new Creator<ArticleCapItem>()
            {
                @Override
                public ArticleCapItem createFromParcel(Parcel in)
                {
                    return new ArticleCapItem(in);
                }

                @Override
                public ArticleCapItem[] newArray(int size)
                {
                    return new ArticleCapItem[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(Type);
        dest.writeString(Title);
        dest.writeString(Image);
        dest.writeString(Uuid);
        dest.writeString(Url);
        dest.writeString(IconType);
        dest.writeList(RelatedNews);
    }
}
