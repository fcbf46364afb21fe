/*
 * Holds an embedded PlayBuzz item: its id, two display flags and a fixed HTML template with slots
 * for them. Parcelling writes the parent's state first, then the id, then each flag as one byte,
 * and the Parcel constructor reads them back in that same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementPlayBuzz extends ParrafoElement implements Parcelable {

    public static final Creator<ElementPlayBuzz> CREATOR = new Creator<ElementPlayBuzz>() {
        public ElementPlayBuzz createFromParcel(Parcel source) {
            return new ElementPlayBuzz(source);
        }

        public ElementPlayBuzz[] newArray(int size) {
            return new ElementPlayBuzz[size];
        }
    };

    /**
     * The template has three %s slots, filled in order by data-id, data-show-share and
     * data-show-info; nothing in this class formats it, so getHtmlStatic returns it unfilled.
     */
    public static final String HTML_STATIC = "<script>(function(d,s,id){var js,fjs=d.getElementsByTagName(s)[0];if(d.getElementById(id))return;js=d.createElement(s);js.id=id;js.src='https://embed.playbuzz.com/sdk.js';fjs.parentNode.insertBefore(js,fjs);}(document,'script','playbuzz-sdk'));</script><div class=\"playbuzz\" data-id=\"%s\" data-show-share=\"%s\" data-show-info=\"%s\"></div>";

    private String playBuzzId;

    private boolean showShare;

    private boolean showInfo;

    public ElementPlayBuzz() {
    }

    protected ElementPlayBuzz(Parcel in) {
        super(in);
        this.playBuzzId = in.readString();
        // Each boolean travels as one byte, where any nonzero value reads as true; these reads
        // must stay in the order writeToParcel writes.
        this.showShare = in.readByte() != 0;
        this.showInfo = in.readByte() != 0;
    }

    /**
     * The argument is stored unchanged as the PlayBuzz id, and both flags stay false until set.
     */
    public ElementPlayBuzz(String url) {
        this.playBuzzId = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHtmlStatic() {
        return HTML_STATIC;
    }

    public String getPlayBuzzId() {
        return playBuzzId;
    }

    public boolean isShowInfo() {
        return showInfo;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setPlayBuzzId(String playBuzzId) {
        this.playBuzzId = playBuzzId;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.playBuzzId);
        dest.writeByte(this.showShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInfo ? (byte) 1 : (byte) 0);
    }
}
