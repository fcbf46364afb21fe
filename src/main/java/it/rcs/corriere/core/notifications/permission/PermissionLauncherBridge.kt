package it.rcs.corriere.core.notifications.permission

import kotlinx.coroutines.flow.SharedFlow

/**
 * Bridge tra il gate (che non ha accesso ad `ActivityResultContracts`) e il launcher di sistema
 * gestito dalla UI.
 *
 * Il bridge inverte il flusso: il gate emette una richiesta su un `SharedFlow<String>` (la stringa
 * è il nome della permission), la UI raccoglie la richiesta, invoca il launcher reale e chiama
 * [completeRequest] con il boolean di risultato. Il gate si sblocca non appena riceve il
 * completamento.
 */
public interface PermissionLauncherBridge {
    /** Eventi di richiesta — ogni stringa è la permission da richiedere. */
    public val requests: SharedFlow<String>

    /** Sospende finché la UI non chiama [completeRequest]. */
    public suspend fun requestPermission(permission: String): Boolean

    /** Chiamato dalla UI quando il launcher reale ha completato. */
    public fun completeRequest(granted: Boolean)
}
