/*
 * Carries a list of FirmaItem signatures and a publication string as a CMSCell.
 */
package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;

import java.util.ArrayList;
import java.util.List;

public class ElementFirmas extends CMSCell {

    private ArrayList<FirmaItem> firmas;
    private String publishedAt;

    public ElementFirmas(ArrayList<FirmaItem> firmas, String publishedAt) {
        // The list is stored by reference, so later changes made by the caller show up here.
        this.firmas = firmas;
        this.publishedAt = publishedAt;
    }

    /**
     * Takes the item's signatures as they come (any list); they are kept in an ArrayList.
     */
    public ElementFirmas(List<FirmaItem> firmas, String publishedAt) {
        // A null list, or one that already is an ArrayList, is kept as the same object; any other
        // List is copied, so Arrays.asList(a, b) becomes a new ArrayList [a, b] that no longer
        // follows the original.
        this(firmas == null || firmas instanceof ArrayList ? (ArrayList<FirmaItem>) firmas : new ArrayList<>(firmas), publishedAt);
    }

    public ArrayList<FirmaItem> getFirmas() {
        return firmas;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setFirmas(ArrayList<FirmaItem> firmas) {
        this.firmas = firmas;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }
}
