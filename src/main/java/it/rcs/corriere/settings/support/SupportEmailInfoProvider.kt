package it.rcs.corriere.settings.support

/**
 * Provides the diagnostic bundle appended to the support e-mail.
 */
public interface SupportEmailInfoProvider {
    /**
     * Suspending, so it must be called from a coroutine.
     */
    public suspend fun getInfo(): SupportEmailInfo
}
