/*
 * Key function that returns null for any value it receives.
 */
package it.rcs.corriere.feature.savedcollections

internal object CollectionItemsNoKey : (Any) -> Any? {
    override fun invoke(value: Any) = null
}
