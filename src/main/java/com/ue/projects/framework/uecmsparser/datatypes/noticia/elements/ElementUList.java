/*
 * An unordered list element that adds no state of its own and leaves parsing, parcelling and
 * equality to ElementList.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementUList extends ElementList {

    public static final Parcelable.Creator<ElementUList> CREATOR = new Parcelable.Creator<ElementUList>() {
        public ElementUList createFromParcel(Parcel source) {
            return new ElementUList(source);
        }

        public ElementUList[] newArray(int size) {
            return new ElementUList[size];
        }
    };

    public ElementUList() {
    }

    protected ElementUList(Parcel in) {
        super(in);
    }

    /**
     * The list markup is handed straight to ElementList's String constructor.
     */
    public ElementUList(String text) {
        super(text);
    }

    /**
     * Defers entirely to ElementList, so unordered and other list types compare however the parent
     * decides.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
