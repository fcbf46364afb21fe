package it.rcs.corriere.core.designsystem.components.editorial

// Default key of items() in DwcHotTopicsRow: no key for any item
internal class DwcHotTopicsRowItemsDefault : Function1<Any?, Nothing?> {
    override operator fun invoke(obj: Any?): Nothing? {
        // A null key leaves every item keyed by its position in the list.
        return null
    }
}
