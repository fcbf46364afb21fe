/*
 * A no-argument function object that forwards each invoke to noOpAction and returns its result.
 */
package it.rcs.corriere.core.designsystem.molecules

class ComposableSingletonsCityListItemExternalSyntheticLambda0 : () -> Any? {
    override fun invoke(): Any? {
        return `ComposableSingletons$CityListItemKt`.noOpAction()
    }
}
