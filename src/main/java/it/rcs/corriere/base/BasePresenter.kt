/*
 * Keeps the view passed to initializeView. Reading view before that call throws, because it is
 * lateinit.
 */
package it.rcs.corriere.base

import it.rcs.corriere.base.BaseContract.Presenter
import it.rcs.corriere.base.BaseContract.View

abstract class BasePresenter<T : View> :
    Presenter<T> {
    lateinit var view: T
        protected set

    override fun initializeView(view: T) {
        this.view = view
    }
}
