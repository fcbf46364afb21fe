/*
 * Groups a list of CMS items into one home widget that can be parcelled and compared. The list
 * follows the CMSItem state in the parcel, and each element is read back through CMSItem.CREATOR.
 */
package it.rcs.corriere.data.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

import java.util.List;
import java.util.Objects;

public class HomeWidget extends CMSItem
{
    protected List<CMSItem> elements;

    public List<CMSItem> getElements()
    {
        return elements;
    }

    public void setElements(List<CMSItem> elements)
    {
        this.elements = elements;
    }

    public HomeWidget()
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
        dest.writeTypedList(this.elements);
    }

    public HomeWidget(Parcel in)
    {
        super(in);
        this.elements = in.createTypedArrayList(com.ue.projects.framework.uecmsparser.datatypes.CMSItem.CREATOR);
    }

    public static final Parcelable.Creator<HomeWidget> CREATOR = new Parcelable.Creator<HomeWidget>()
    {
        @Override
        public HomeWidget createFromParcel(Parcel source)
        {
            return new HomeWidget(source);
        }

        @Override
        public HomeWidget[] newArray(int size)
        {
            return new HomeWidget[size];
        }
    };

    @Override
    public boolean equals(Object o)
    {
        // Two widgets are equal only when they are the same class, their CMSItem parts are equal
        // and their element lists are equal element by element. Two null lists count as equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        HomeWidget that = (HomeWidget) o;
        return Objects.equals(elements, that.elements);
    }

    @Override
    public int hashCode()
    {
        // Uses only the element list. Since equals always compares that list too, equal widgets
        // always share a hash code.
        return Objects.hash(elements);
    }
}
