/*
 * Holds a cintillo, a title and a link as a parcelable CMS cell. The three strings travel through
 * a Parcel in the order cintillo, title, link, and equality ignores the cintillo.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

public class SubtituloItem extends CMSCell implements Parcelable {


    private String mCintillo;
    private String mTitulo;
    private String mLink;

    public SubtituloItem() {

    }

    /**
     * Reads in writeToParcel's order. All three fields are strings, so a mismatched order would
     * not throw; it would only swap values without any error.
     */
    protected SubtituloItem(Parcel in) {
        mCintillo = in.readString();
        mTitulo = in.readString();
        mLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCintillo);
        dest.writeString(mTitulo);
        dest.writeString(mLink);
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof  SubtituloItem)) {
            return false;
        }

        SubtituloItem item = (SubtituloItem) o;

        // mCintillo is not compared, so items that differ only in it are equal. Null titles or
        // links match each other through TextUtils.equals.
        return  TextUtils.equals(mTitulo, item.mTitulo)
                && TextUtils.equals(mLink, item.mLink);
    }

    public String getCintillo() {
        return mCintillo;
    }

    public String getLink() {
        return mLink;
    }

    public String getTitulo() {
        return mTitulo;
    }

    public void setCintillo(String cintillo) {
        this.mCintillo = cintillo;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setTitulo(String titulo) {
        this.mTitulo = titulo;
    }

    /**
     * The Parcelable machinery uses CREATOR to rebuild items, and arrays of items, from a Parcel.
     */
    public static final Creator<SubtituloItem> CREATOR = new Creator<SubtituloItem>() {
        @Override
        public SubtituloItem createFromParcel(Parcel in) {
            return new SubtituloItem(in);
        }

        @Override
        public SubtituloItem[] newArray(int size) {
            return new SubtituloItem[size];
        }
    };
}
