/*
 * Suspending Boolean function that returns the logical negation of its argument.
 */
package it.rcs.corriere.feature.home.sectiondetail

private class NegateForegroundFlag : suspend (Boolean) -> Boolean {
    override suspend fun invoke(it: Boolean): Boolean = !it
}
