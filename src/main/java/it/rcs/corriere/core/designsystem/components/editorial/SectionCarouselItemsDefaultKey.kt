package it.rcs.corriere.core.designsystem.components.editorial

/** Default content-type: single content slot. */
object SectionCarouselItemsDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item puts all items in one type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
