/*
 * The presenter searches text from a start offset; the view receives each page with the total
 * result count and whether the page began at zero.
 */
package it.rcs.corriere.views.search.contract

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

import it.rcs.corriere.base.BaseContract

interface SearchContract {
    interface View : BaseContract.View, BaseContract.LoadingView {
        fun onSearchChange(items : MutableList<CMSItem>, totalResults :  Int, startZero : Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun search(text : String , start : Int)
    }
}
