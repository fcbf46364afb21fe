/*
 * Pairs presenters with views: a presenter gets its view once through initializeView, and loading
 * views also show a loading state and error messages.
 */
package it.rcs.corriere.base

import androidx.appcompat.app.AppCompatActivity

interface BaseContract {
    interface Presenter<T : View> {
        fun initializeView(view: T)
    }

    interface View {
        val mActivity: AppCompatActivity?
    }

    interface LoadingView : View {
        fun setLoading(visible: Boolean)
        fun showErrorMessage(message: String)
    }
}
