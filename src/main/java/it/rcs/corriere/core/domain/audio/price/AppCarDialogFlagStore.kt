package it.rcs.corriere.core.domain.audio.price

/**
 * Persists and restores flags used by the AppCar dialog.
 */
public interface AppCarDialogFlagStore {
    /**
     * Reads whether the AppCar dialog should be shown.
     */
    public suspend fun readShouldShowAppCarDialog(): Boolean

    /**
     * Updates [shouldShow] for [readShouldShowAppCarDialog].
     */
    public suspend fun writeShouldShowAppCarDialog(shouldShow: Boolean)

    /**
     * Reads whether a registration is pending.
     */
    public suspend fun readPendingRegistration(): Boolean

    /**
     * Updates [pending] for [readPendingRegistration].
     */
    public suspend fun writePendingRegistration(pending: Boolean)
}
