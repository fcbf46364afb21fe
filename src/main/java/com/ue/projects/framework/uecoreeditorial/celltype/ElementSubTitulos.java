package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem;

import java.util.List;

/**
 * The cell with the subtitles (the linked lines under the title) of an article. The list is kept
 * by reference.
 */
public class ElementSubTitulos extends CMSCell {

    private List<SubtituloItem> subtitulos;

    public ElementSubTitulos(List<SubtituloItem> subtitulos) {
        this.subtitulos = subtitulos;
    }

    public List<SubtituloItem> getSubtitulos() {
        return subtitulos;
    }
}
