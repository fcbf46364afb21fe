/*
 * Wraps an ArrayList of CMSItem objects with a list id, a section id and a title, and forwards
 * list operations straight to that list. Parcelling writes the item count, each item as a
 * Parcelable, then the three strings, and the private Parcel constructor reads them back in that
 * order. Equality looks at the two ids and the items, but not at the title.
 */
package com.ue.projects.framework.uecmsparser.datatypes;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

public class CMSList implements Parcelable {

    private String id;
    /**
     * Never null after the no-argument or Parcel constructor. The three-argument constructor and
     * setCMSList store whatever list they receive, and every delegating method fails if that list
     * is null.
     */
    private ArrayList<CMSItem> mItems;
    private String idSeccion;
    private String titulo;

    public CMSList() {
        mItems = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes through either reference
     * are seen by both.
     */
    public CMSList(ArrayList<CMSItem> items, String titulo, String idSeccion) {
        mItems = items;
        this.titulo = titulo;
        this.idSeccion = idSeccion;
    }

    public boolean add(CMSItem object) {
        return mItems.add(object);
    }

    /**
     * Inserts at place and shifts later items right; a place outside 0 to size throws
     * IndexOutOfBoundsException.
     */
    public void add(int place, CMSItem object){
        mItems.add(place, object);
    }

    public boolean addAll(Collection<? extends CMSItem> objects) {
        return mItems.addAll(objects);
    }

    public boolean addAll(int location, Collection<? extends CMSItem> objects) {
        return mItems.addAll(location, objects);
    }

    public void clear() {
        mItems.clear();
    }

    public CMSItem get(int location) {
        return mItems.get(location);
    }

    public int size() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * contains, indexOf and remove(Object) rely on CMSItem.equals, so an item with the same id but
     * a different title or link does not match.
     */
    public boolean contains(Object object) {
        return mItems.contains(object);
    }

    public int indexOf(Object object) {
        return mItems.indexOf(object);
    }

    public CMSItem remove(int location) {
        return mItems.remove(location);
    }

    public boolean remove(Object object) {
        return mItems.remove(object);
    }

    public CMSItem set(int location, CMSItem object) {
        return mItems.set(location, object);
    }


    /**
     * Returns the backing list itself, so changes made through it change this CMSList.
     */
    public ArrayList<CMSItem> getCMSList() {
        return mItems;
    }

    public void setCMSList(ArrayList<CMSItem> mNoticias) {
        this.mItems = mNoticias;
    }

    public String getIdSeccion() {
        return idSeccion;
    }

    public void setIdSeccion(String idSeccion) {
        this.idSeccion = idSeccion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reader knows how many items follow. Each writeParcelable
        // call also records the item's class name, which is used to recreate it.
        dest.writeInt(mItems.size());
        for (CMSItem mi : mItems) {
            dest.writeParcelable(mi, flags);
        }
        dest.writeString(titulo);
        dest.writeString(idSeccion);
        dest.writeString(id);
    }

    public static final Parcelable.Creator<CMSList> CREATOR = new Parcelable.Creator<CMSList>() {
        public CMSList createFromParcel(Parcel in) {
            return new CMSList(in);
        }

        public CMSList[] newArray(int size) {
            return new CMSList[size];
        }
    };

    private CMSList(Parcel in) {
        this.mItems = new ArrayList<CMSItem>();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            CMSItem mi = in.readParcelable(CMSItem.class.getClassLoader());
            mItems.add(mi);
        }
        titulo = in.readString();
        idSeccion = in.readString();
        id = in.readString();
    }

    @Override
    public boolean equals(Object model) {

        // titulo is not compared, so two lists that differ only in title are equal; items are
        // compared in order with CMSItem.equals.
        return model instanceof CMSList &&
                TextUtils.equals(this.id, ((CMSList) model).id) &&
                TextUtils.equals(this.idSeccion, ((CMSList) model).idSeccion) &&
                this.mItems.equals(((CMSList) model).mItems);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 times the id hash plus the section hash, using 0 for a null
        // part; an id hash of 2 and a section hash of 5 give 67. Both parts are also compared in
        // equals.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (idSeccion != null ? idSeccion.hashCode() : 0);
        return result;
    }

}
