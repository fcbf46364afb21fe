package it.rcs.corriere.core.data.article.routing.holder

import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holder in-memory con il gate della routing nativa delle foglie sezione.
 *
 * Espone `StateFlow` per gli osservatori reattivi e il metodo sincrono [current] per la lettura
 * puntuale. Lo stato iniziale è `NativeLeafRoutingConfig.EMPTY`.
 */
class NativeLeafRoutingStateHolder {
    /**
     * Starting from EMPTY gives readers a value before the first update.
     */
    private val _config = MutableStateFlow(NativeLeafRoutingConfig.EMPTY)
    val config: StateFlow<NativeLeafRoutingConfig> = _config.asStateFlow()

    /** Config corrente in lettura sincrona. */
    fun current(): NativeLeafRoutingConfig = _config.value

    /**
     * StateFlow compares with equals, so setting a config equal to the current one notifies no
     * collectors.
     */
    fun update(config: NativeLeafRoutingConfig) {
        _config.value = config
    }
}
