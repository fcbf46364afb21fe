package it.rcs.corriere.piano.deeplink

import android.util.Log
import it.rcs.corriere.core.domain.piano.PianoShowcaseDeepLinkHandler
import it.rcs.corriere.core.piano.composer.PianoTagValidator
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel

private const val TAG = "PianoDeepLinkHandler"
private const val MAX_LOGGABLE_TAG = 128

/**
 * Production implementation of [PianoShowcaseDeepLinkHandler].
 *
 * Validation is delegated to [PianoTagValidator]. On a valid tag, the handler
 * dispatches [AppNavigationEvent.NavigateToPianoShowcase] to the foreground
 * [AppNavigationViewModel], resolved lazily through [getAppNavigationViewModel].
 *
 * When no [AppNavigationViewModel] is available, the handler logs and returns
 * `false`; the tag is not queued.
 */
class PianoShowcaseDeepLinkHandlerImpl(
    private val getAppNavigationViewModel: () -> AppNavigationViewModel?,
) : PianoShowcaseDeepLinkHandler {

    override fun handleDeepLink(tag: String): Boolean {
        val sanitised = PianoTagValidator.validateOrNull(tag)
        if (sanitised == null) {
            Log.w(
                TAG,
                "[piano-tag-routing] source=push tag='${tag.take(MAX_LOGGABLE_TAG)}' " +
                    "dropped — invalid format",
            )
            return false
        }
        // The view model is looked up for each deep link. If none is registered, the tag is
        // dropped, not retried.
        val vm = getAppNavigationViewModel()
        if (vm == null) {
            Log.w(
                TAG,
                "[piano-tag-routing] source=push tag=$sanitised dropped — no foreground AppNavigationViewModel available",
            )
            return false
        }
        Log.i(TAG, "[piano-tag-routing] source=push tag=$sanitised — dispatching NavigateToPianoShowcase")
        // The validator's output is dispatched, not the raw push input.
        vm.onEvent(AppNavigationEvent.NavigateToPianoShowcase(sanitised))
        return true
    }
}
