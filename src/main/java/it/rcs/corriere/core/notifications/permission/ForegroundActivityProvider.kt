package it.rcs.corriere.core.notifications.permission

import android.app.Activity

/**
 * Espone l'Activity attualmente in foreground del processo, o null se l'app non ha nessuna UI
 * attiva. `checkSelfPermission` non richiede un'Activity, ma `shouldShowRequestPermissionRationale`
 * sì: usiamo questa per rilevare il "doppio diniego".
 */
public fun interface ForegroundActivityProvider {
    /**
     * Null means no UI is attached, so the rationale cannot be queried and no system dialog can be
     * shown.
     */
    public fun current(): Activity?
}
