/*
 * Carries one sumario block as a parcelable CMS cell: position, size, paragraph index, multimedia
 * id, body, title and link. Setters fill it, and the Parcel pair copies it in a fixed order in
 * which paragraph is the only int. toHtml turns it into markup, either as the raw body or through
 * a formatter the caller supplies.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

public class Sumario extends CMSCell implements Parcelable {


    private String position;
    private String size;
    /**
     * A primitive int, so an unset paragraph reads as 0 rather than null.
     */
    private int paragraph;
    private String idMultimedia;
    private String body;
    private String title;
    private String link;

    public Sumario() {

    }

    /**
     * The order must match writeToParcel: two strings, the int paragraph, then four strings.
     * Reading the int at another position would consume string data and corrupt every field after
     * it.
     */
    protected Sumario(Parcel in) {
        position = in.readString();
        size = in.readString();
        paragraph = in.readInt();
        idMultimedia = in.readString();
        body = in.readString();
        title = in.readString();
        link = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(size);
        dest.writeInt(paragraph);
        dest.writeString(idMultimedia);
        dest.writeString(body);
        dest.writeString(title);
        dest.writeString(link);
    }

    /**
     * Rebuilds Sumario instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<Sumario> CREATOR = new Creator<Sumario>() {
        @Override
        public Sumario createFromParcel(Parcel in) {
            return new Sumario(in);
        }

        @Override
        public Sumario[] newArray(int size) {
            return new Sumario[size];
        }
    };

    public String getBody() {
        return body;
    }

    public String getIdMultimedia() {
        return idMultimedia;
    }

    public String getLink() {
        return link;
    }

    public int getParagraph() {
        return paragraph;
    }

    public String getPosition() {
        return position;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIdMultimedia(String idMultimedia) {
        this.idMultimedia = idMultimedia;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setParagraph(int paragraph) {
        this.paragraph = paragraph;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With a null formatter it returns body unchanged, so a null body gives null. Otherwise the
     * whole conversion is left to formatter.SumarioToHTML, which receives this instance, including
     * any use of title, link or position.
     */
    public String toHtml(SumariosParserListener formatter) {

        if (formatter == null) {
            return body;
        } else {
            return formatter.SumarioToHTML(this);
        }
    }

}
