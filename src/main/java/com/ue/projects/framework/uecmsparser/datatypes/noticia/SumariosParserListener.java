package com.ue.projects.framework.uecmsparser.datatypes.noticia;

/**
 * Renders a summary (Sumario) of an article as HTML in the app's own markup.
 */
public interface SumariosParserListener {

    String SumarioToHTML(Sumario sumario);
}
