package it.rcs.corriere.core.inapp.api

import kotlinx.serialization.json.JsonBuilder

/**
 * Forwards the Json builder configuration to InAppApiImpl.
 */
class `InAppApiImpl$$ExternalSyntheticLambda0` : Function1<JsonBuilder, Any?> {
    override fun invoke(builder: JsonBuilder): Any? {
        // Returns InAppApiImpl's json$lambda$0 result for this builder unchanged.
        return InAppApiImpl.`json$lambda$0`(builder)
    }
}
