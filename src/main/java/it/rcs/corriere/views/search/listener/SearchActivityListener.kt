package it.rcs.corriere.views.search.listener

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

/**
 * Callback contract for news clicks coming from the search results.
 */
interface SearchActivityListener {
    /**
     * Método invocado cuando se haga click en una noticia.
     * la noticia llegará como parámetro
     * @param item CMSItem
     */
    fun onNoticiaClicked(item: CMSItem)
}
