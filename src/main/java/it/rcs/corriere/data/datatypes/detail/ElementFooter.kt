package it.rcs.corriere.data.datatypes.detail

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * The last cell of an article or album: a line (HTML) with its first and last publication date.
 */
class ElementFooter : CMSCell() {
    var text: String? = null
}
