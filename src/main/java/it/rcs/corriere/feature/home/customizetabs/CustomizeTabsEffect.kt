package it.rcs.corriere.feature.home.customizetabs

import androidx.annotation.StringRes

import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration

/**
 * Sealed, so a when over these effects must handle every case. Only SaveSuccessAndClose carries
 * data for the caller before closing.
 */
public sealed interface CustomizeTabsEffect {
    /** Chiude la sheet senza particolari side effect. */
    public data object Close : CustomizeTabsEffect

    /**
     * Salvataggio avvenuto: il caller può persistere [configuration] prima
     * di chiudere la sheet.
     */
    public data class SaveSuccessAndClose(
        val configuration: SavedTabsConfiguration,
    ) : CustomizeTabsEffect

    /** Chiede al caller di mostrare uno snackbar globale con [messageResId]. */
    public data class EmitGlobalSnackbar(
        @StringRes val messageResId: Int,
    ) : CustomizeTabsEffect
}
