package it.rcs.corriere.feature.audio.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Invoca [onTap] a ogni tap sull'elemento, usando sempre l'ultima lambda
 * passata senza riavviare il rilevamento dei gesti.
 */
fun Modifier.onBackgroundTap(onTap: () -> Unit): Modifier =
    composed {
        // pointerInput is keyed on Unit and never restarts, so the tap reads the latest lambda
        // through this state.
        val currentOnTap = rememberUpdatedState(onTap)
        val detector =
            remember(currentOnTap) {
                PointerInputEventHandler {
                    detectTapGestures(onTap = { currentOnTap.value() })
                }
            }
        pointerInput(Unit, detector)
    }
