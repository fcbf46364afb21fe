package com.ue.projects.framework.uecoreeditorial.celltype;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;

/**
 * The title cell of an article or album: the title, the kicker above it (cintillo) and the
 * optional header image.
 */
public class ElementTitulo extends CMSCell {

    private String titulo;
    private String cintillo;
    private String headerImageUrl;

    public ElementTitulo(String titulo, String cintillo, String headerImageUrl) {
        this.titulo = titulo;
        this.cintillo = cintillo;
        this.headerImageUrl = headerImageUrl;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getCintillo() {
        return cintillo;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }
}
