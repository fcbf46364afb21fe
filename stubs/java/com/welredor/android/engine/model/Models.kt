// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the environment, events and lookalike data handed to the segment engine.
package com.welredor.android.engine.model

import java.util.Date

data class Environment(
    val sessionId: String? = null,
    val userId: String? = null,
    val viewId: String? = null,
    val segments: Map<String, Any?>? = null,
    val thirdParty: Map<String, Any?>? = null,
    val lookalike: Map<String, Any?>? = null,
) {
    val lookalikeModels: Map<String, Any?>?
        get() = lookalike
}

data class Event(
    val name: String,
    val properties: Map<String, Any?>,
    val time: Date,
    val sessionId: String?,
    val viewId: String?,
)

data class LookalikeData(val models: List<LookalikeModel>)

data class LookalikeModel(val id: String, val weights: Map<String, Double>)
