/*
 * Holds one ad unit's identifiers and its array of UEAdItem entries, lets callers look items up
 * either by array index or by each item's own position, and moves the whole unit across Android
 * Parcels. Index lookups such as getParams and getPosition return null or -1 when the index is out
 * of range or the slot is null, instead of failing. getItemWithPosition instead scans for the
 * first item whose own position matches. setAdUnitId pushes the new id into every existing item,
 * so calling it after setItems reaches the items, but calling it before does not.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UEAdUnit implements Parcelable {

    private String id;
    private String adUnitId;
    private String section;
    /**
     * Items in stored order; null until set or when the parcel carried none, and several lookups
     * check for that.
     */
    private UEAdItem[] items;

    public UEAdUnit() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, adUnitId, section, items);
     * changing one side alone shifts every later field.
     */
    private UEAdUnit(Parcel in) {
        id = in.readString();
        adUnitId = in.readString();
        section = in.readString();
        Parcelable[] auxArray = in.readParcelableArray(UEAdItem.class.getClassLoader());
        if (auxArray != null) {
            // readParcelableArray yields a Parcelable[] at runtime, so a plain cast to UEAdItem[]
            // would throw; Arrays.copyOf with UEAdItem[].class builds a correctly typed array of
            // the same elements.
            items = Arrays.copyOf(auxArray, auxArray.length, UEAdItem[].class);
        }

    }

    public static final Creator<UEAdUnit> CREATOR = new Creator<UEAdUnit>() {
        @Override
        public UEAdUnit createFromParcel(Parcel in) {
            return new UEAdUnit(in);
        }

        @Override
        public UEAdUnit[] newArray(int size) {
            return new UEAdUnit[size];
        }
    };


    /**
     * Example: with three items, position 3 or -1 returns null without touching the array.
     */
    public Bundle getParams(int position) {
        if (items != null && position >= 0 && position < items.length) {
            UEAdItem item = items[position];
            if (item != null) {
                return items[position].getParams();
            }
        }
        return null;
    }

    /**
     * Returns -1 as the not-found value for an out-of-range index or a null slot, e.g. index 5 on
     * a two-item array.
     */
    public int getPosition(int position) {
        if (items != null && position >= 0 && position < items.length) {
            UEAdItem item = items[position];
            if (item != null) {
                return items[position].getPosition();
            }
        }
        return -1;
    }

    /**
     * Builds a parallel array where rx[i] is the position of items[i], so its indexes line up with
     * getItem.
     */
    public Integer[] getPositionsList() {
        if (items == null) {
            return null;
        }

        Integer[] rx = new Integer[items.length];
        for (int i = 0; i < rx.length; i++) {
            rx[i] = items[i].getPosition();
        }
        return rx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Stores the id first, then rewrites each item through setAdUnitIdCheckingSegment and
     * reassigns items to a new array holding the same item objects.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;

        if (items != null && items.length > 0) {
            List<UEAdItem> np = getItemList();
            for (UEAdItem i : np) {
                i.setAdUnitIdCheckingSegment(adUnitId);
            }
            setItemList(np);
        }
    }

    public UEAdItem[] getItems() {
        return items;
    }

    public void setItems(UEAdItem[] items) {
        this.items = items;
    }

    /**
     * Never returns null: when items is null or no item's position equals
     * UEAdUnitTypes.CUSTOM_DEFAULT, the result is an empty array.
     */
    public UEAdItem[] getCustomItems() {
        List<UEAdItem> asm = new ArrayList<>();
        if (items != null) {
            for (UEAdItem i : items) {
                if (i.getPosition() == UEAdUnitTypes.CUSTOM_DEFAULT) {
                    asm.add(i);
                }
            }
        }
        return asm.toArray(new UEAdItem[asm.size()]);
    }

    public UEAdItem getItem(int position) {
        return items[position];
    }


    /**
     * Arrays.asList gives a fixed-size list backed by items, so set() writes through to the array,
     * while add or remove throws UnsupportedOperationException.
     */
    public List<UEAdItem> getItemList() {
        return Arrays.asList(items);
    }

    public void setItemList(List<UEAdItem> items) {
        setItems(items.toArray(new UEAdItem[items.size()]));
    }

    /**
     * Matches on each item's own position value, not its array index, and returns the first match
     * or null.
     */
    public UEAdItem getItemWithPosition(int position) {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].getPosition() == position) {
                    return items[i];
                }
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(adUnitId);
        dest.writeString(section);
        dest.writeParcelableArray(items, flags);
    }


    /**
     * True only when id is one of six fixed list or native identifiers; any other id, including
     * one that differs only in letter case, gives false.
     */
    public boolean isListType() {
        //comprueba si es lista o no
        return id.equals("banner_list") ||
                id.equals("roba_autopromo_list") ||
                id.equals("roba_list") ||
                id.equals("native_appinstall") ||
                id.equals("native_content") ||
                id.equals("native");
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null value matches a unit that has no id.
     */
    public boolean isThisType(String value) {
        return TextUtils.equals(value, id);
    }


    @Override
    public UEAdUnit clone() {
        UEAdUnit unit = new UEAdUnit();

        // setAdUnitId runs while the copy still has no items, so no item propagation happens here;
        // the copy's items come only from the clones added below.
        unit.setAdUnitId(getAdUnitId());
        unit.setId(getId());
        unit.setSection(getSection());

        if (items != null) {
            List<UEAdItem> it = getItemList();
            List<UEAdItem> nx = new ArrayList<>();
            // The copy gets a new list of item.clone() results rather than this unit's item
            // references.
            for (UEAdItem item : it) {
                nx.add(item.clone());
            }

            unit.setItemList(nx);
        }

        return unit;
    }
}
