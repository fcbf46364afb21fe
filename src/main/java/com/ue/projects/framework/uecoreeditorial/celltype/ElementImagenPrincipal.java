package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * The main-image cell of an article; a tap on it goes to the listener, when there is one.
 */
public class ElementImagenPrincipal extends CMSCell {

    private final ImagenPrincipalCellListener listener;

    public ElementImagenPrincipal(ImagenPrincipalCellListener listener) {
        this.listener = listener;
    }

    public ImagenPrincipalCellListener getListener() {
        return listener;
    }

    public interface ImagenPrincipalCellListener {
        void onImagenPrincipalCellClick();
    }
}
