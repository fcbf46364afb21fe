/*
 * Holds a category identifier and a maximum device count together.
 */
package it.rcs.corriere.core.domain.concurrent.model

data class ConcurrentAccessParams(
    val categoryId: String,
    val maxDevices: Int,
)
