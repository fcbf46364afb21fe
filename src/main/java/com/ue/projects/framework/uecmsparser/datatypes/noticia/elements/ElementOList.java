/*
 * Concrete ordered-list element. All parsing, storage and parceling come from ElementList; this
 * class adds only the Parcel CREATOR, which rebuilds it through the protected Parcel constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementOList extends ElementList {

    public static final Parcelable.Creator<ElementOList> CREATOR = new Parcelable.Creator<ElementOList>() {
        @Override
        public ElementOList createFromParcel(Parcel in) {
            return new ElementOList(in);
        }

        @Override
        public ElementOList[] newArray(int size) {
            return new ElementOList[size];
        }
    };

    public ElementOList() {
    }

    public ElementOList(String texto) {
        super(texto);
    }

    protected ElementOList(Parcel in) {
        super(in);
    }

    @Override
    public boolean equals(Object o) {
        // Delegates entirely, so an ordered list equals any other ElementList that the superclass
        // check accepts.
        return super.equals(o);
    }

}
