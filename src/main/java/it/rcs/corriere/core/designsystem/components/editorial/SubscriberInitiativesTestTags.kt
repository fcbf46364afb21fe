/*
 * Tags for finding the subscriber initiatives root and its items in tests.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object SubscriberInitiativesTestTags {
    const val Root = "subscriber-initiatives-root"
    const val Item = "subscriber-initiatives-item"
}
