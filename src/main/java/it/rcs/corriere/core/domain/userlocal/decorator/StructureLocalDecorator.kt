package it.rcs.corriere.core.domain.userlocal.decorator

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import kotlinx.coroutines.flow.Flow

/**
 * Espone la [StructureConfig] con l'override derivato dal local
 * selezionato dall'utente.
 */
public interface StructureLocalDecorator {
    /**
     * Returns a Flow, so collectors can receive several configs over time.
     */
    public fun observeStructureWithLocalOverride(): Flow<StructureConfig?>
}
