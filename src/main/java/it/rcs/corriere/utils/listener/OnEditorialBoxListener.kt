/*
 * Receives editorial box element clicks and show-more requests; addBackStack defaults to false.
 */
package it.rcs.corriere.utils.listener

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

interface OnEditorialBoxListener {
    fun onEditorialBoxElementClicked(position: Int, elements: List<CMSItem>)
    fun onShowMoreClicked(sectionId: String, idTab: String, addBackStack: Boolean = false) : Boolean
}
