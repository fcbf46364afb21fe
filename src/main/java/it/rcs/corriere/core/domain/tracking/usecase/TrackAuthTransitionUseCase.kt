package it.rcs.corriere.core.domain.tracking.usecase

import it.rcs.corriere.core.domain.tracking.model.AuthMethod
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingService

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Traccia le transizioni di autenticazione sulla base della presenza dell'utente.
 */
class TrackAuthTransitionUseCase(
    private val trackingService: TrackingService,
    private val repository: TrackingStateRepository,
) {

    /**
     * Sessione stabilita/presente: imposta l'utente
     * autenticato sul tracking. Non dispatcha alcun evento di login.
     */
    fun onSessionEstablished(userId: String) {
        // Sets identity only. onInteractiveLogin reuses it, so both paths set the user the same
        // way.
        trackingService.setUser(userId)
    }

    /**
     * Login interattivo: imposta l'utente autenticato e traccia `login_ok` se l'utente
     * ha già fatto login in passato, altrimenti `first_login` e ne persiste il flag.
     */
    suspend fun onInteractiveLogin(userId: String, method: AuthMethod) {
        // The user is set before LoginOk or FirstLogin is dispatched, so the login event follows
        // setUser.
        onSessionEstablished(userId)
        // Eseguito in NonCancellable: la cancellazione del chiamante non deve interrompere
        // la lettura e la scrittura del flag hasLoggedInBefore, altrimenti il flag potrebbe
        // restare non persistito.
        withContext(NonCancellable) {
            if (repository.hasLoggedInBefore()) {
                trackingService.dispatch(TrackingEvent.TrackingAction.LoginOk(method))
            } else {
                trackingService.dispatch(TrackingEvent.TrackingAction.FirstLogin(method))
                // The flag is persisted after dispatch. If setHasLoggedInBefore fails, the next
                // interactive login sends first_login again.
                repository.setHasLoggedInBefore()
            }
        }
    }

    /**
     * Utente diventato anonimo (logout): traccia `logout` e azzera l'utente autenticato.
     * NON resetta `hasLoggedInBefore`, così il prossimo login interattivo traccerà [TrackingEvent.TrackingAction.LoginOk].
     */
    fun onAnonymous() {
        // Logout is dispatched before clearUser, while the authenticated user is still set.
        trackingService.dispatch(TrackingEvent.TrackingAction.Logout)
        trackingService.clearUser()
    }
}
