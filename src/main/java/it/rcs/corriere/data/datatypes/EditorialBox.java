/*
 * Holds a box of CMS child items together with the header type, alignment and content shown with
 * them, and carries all of it across a Parcel after the CMSItem state.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

import java.util.List;

public class EditorialBox extends CMSItem
{
    protected List<CMSItem> elements;
    protected String boxHeaderType;
    protected String boxHeaderContentAlign;
    protected String boxHeaderContent;

    /**
     * The list is handed out and stored by reference, not copied, so callers that change it change
     * the box itself.
     */
    public List<CMSItem> getElements()
    {
        return elements;
    }

    public void setElements(List<CMSItem> elements)
    {
        this.elements = elements;
    }

    public String getBoxHeaderType()
    {
        return boxHeaderType;
    }

    public void setBoxHeaderType(String boxHeaderType)
    {
        this.boxHeaderType = boxHeaderType;
    }

    public String getBoxHeaderContentAlign()
    {
        return boxHeaderContentAlign;
    }

    public void setBoxHeaderContentAlign(String boxHeaderContentAlign)
    {
        this.boxHeaderContentAlign = boxHeaderContentAlign;
    }

    public String getBoxHeaderContent()
    {
        return boxHeaderContent;
    }

    public void setBoxHeaderContent(String boxHeaderContent)
    {
        this.boxHeaderContent = boxHeaderContent;
    }

    public EditorialBox()
    {
        super();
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
        // The child list and then the header fields follow the CMSItem state. The constructor below
        // reads them back in that same order.
        dest.writeTypedList(this.elements);
        dest.writeString(this.boxHeaderType);
        dest.writeString(this.boxHeaderContentAlign);
        dest.writeString(this.boxHeaderContent);
    }

    /**
     * Public, so other parcel code can rebuild a box directly. It must be called with the parcel
     * positioned at the start of the CMSItem state.
     */
    public EditorialBox(Parcel in)
    {
        super(in);
        // Every child is rebuilt through CMSItem.CREATOR, whatever its type was when written. A
        // null list written on the other side comes back as null rather than empty.
        this.elements = in.createTypedArrayList(CMSItem.CREATOR);
        this.boxHeaderType = in.readString();
        this.boxHeaderContentAlign = in.readString();
        this.boxHeaderContent = in.readString();
    }

    public static final Parcelable.Creator<EditorialBox> CREATOR = new Parcelable.Creator<EditorialBox>()
    {
        @Override
        public EditorialBox createFromParcel(Parcel source)
        {
            return new EditorialBox(source);
        }

        @Override
        public EditorialBox[] newArray(int size)
        {
            return new EditorialBox[size];
        }
    };
}
