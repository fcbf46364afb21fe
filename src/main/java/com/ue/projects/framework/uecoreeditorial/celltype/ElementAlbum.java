/*
 * Wraps one MultimediaImagen as a CMSCell, together with an integer position, so an album image
 * can be handled like any other cell.
 */
package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

public class ElementAlbum extends CMSCell {

    private MultimediaImagen  mMultimediaImagen;

    /**
     * Stored exactly as given; the class neither checks its range nor updates it when the image is
     * replaced.
     */
    private int position;

    public ElementAlbum(MultimediaImagen multimediaImagen, int position) {
        mMultimediaImagen = multimediaImagen;
        this.position = position;
    }

    public MultimediaImagen getMultimediaImagen() {
        return mMultimediaImagen;
    }

    public int getPosition() {
        return position;
    }

    public void setMultimediaImagen(MultimediaImagen multimediaImagen) {
        mMultimediaImagen = multimediaImagen;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
