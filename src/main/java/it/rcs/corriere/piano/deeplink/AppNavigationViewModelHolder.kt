package it.rcs.corriere.piano.deeplink

import it.rcs.corriere.navigation.AppNavigationViewModel
import java.lang.ref.WeakReference

/**
 * Weak holder for the foreground [AppNavigationViewModel] instance.
 *
 * [current] returns `null` whenever the view model has been garbage-collected,
 * cleared, or was never registered.
 */
class AppNavigationViewModelHolder {
    private var reference: WeakReference<AppNavigationViewModel>? = null

    fun set(viewModel: AppNavigationViewModel) {
        // A weak reference keeps this app-wide single from holding the view model alive. Each call
        // replaces the previously registered instance.
        reference = WeakReference(viewModel)
    }

    fun clear() {
        reference = null
    }

    fun current(): AppNavigationViewModel? = reference?.get()
}
