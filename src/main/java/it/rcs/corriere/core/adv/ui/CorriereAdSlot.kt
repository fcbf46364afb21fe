package it.rcs.corriere.core.adv.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.core.adv.api.AdvLoadResult
import it.rcs.corriere.core.adv.api.AdvRequest
import it.rcs.corriere.core.adv.api.AdvService
import it.rcs.corriere.core.adv.api.DisplayAdHandle
import it.rcs.corriere.core.adv.gam.requireAdView
import it.rcs.corriere.core.domain.adv.config.AdvSize
import it.rcs.corriere.core.domain.adv.config.sizeKey
import org.koin.compose.koinInject

/**
 * Slot pubblicitario Compose.
 *
 * Il composable chiede al facade [AdvService] un handle pronto e attacca
 * la view allo slot. Se la richiesta non produce un handle, lo slot resta vuoto.
 *
 * Lifecycle: handle mantenuto in `remember` per `(adUnitId, sizes)`;
 * distrutto quando lo slot esce dalla Composition OPPURE quando cambiano
 * adUnitId/sizes.
 *
 * @param adUnitId code name relativo dell'ad unit
 * @param sizes sizes richieste per lo slot
 * @param modifier modifier dello slot
 */
@Composable
fun CorriereAdSlot(
    adUnitId: String,
    sizes: List<AdvSize>,
    modifier: Modifier = Modifier,
) {
    val service: AdvService = koinInject()
    // Key on the joined size keys rather than the list, so a new list with the same sizes keeps
    // the current handle instead of reloading.
    val sizeKey = sizes.joinToString(",") { it.sizeKey }

    // identity dell'handle: destroy quando cambia o quando lo slot va via
    var handle: DisplayAdHandle? by remember(adUnitId, sizeKey) { mutableStateOf(null) }

    LaunchedEffect(adUnitId, sizeKey) {
        // Any result other than Loaded leaves the handle null, so the slot stays empty.
        handle = (service.loadAd(AdvRequest(adUnitId, sizes)) as? AdvLoadResult.Loaded)?.handle
    }
    DisposableEffect(handle) {
        // Capture the handle now so that onDispose destroys this one, not the handle that replaced
        // it. It runs when the handle changes or the slot leaves composition.
        val current = handle
        onDispose { current?.destroy() }
    }

    val h = handle
    if (h != null) {
        val view = h.requireAdView()
        // A key change resets the handle to null first, so this AndroidView leaves composition and
        // a fresh one wraps the next view.
        AndroidView(factory = { view }, modifier = modifier)
    } else {
        // Nessun handle: slot vuoto con lo stesso modifier ma altezza zero.
        Box(modifier = modifier.height(0.dp))
    }
}
