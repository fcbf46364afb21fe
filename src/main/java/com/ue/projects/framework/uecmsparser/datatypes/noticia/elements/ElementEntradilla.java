package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * The cell with the standfirst (entradilla) of an article, as HTML text.
 */
public class ElementEntradilla extends CMSCell {

    private String entradilla;

    public ElementEntradilla(String entradilla) {
        this.entradilla = entradilla;
    }

    public String getEntradilla() {
        return entradilla;
    }
}
