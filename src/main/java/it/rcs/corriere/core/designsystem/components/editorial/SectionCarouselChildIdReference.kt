/*
 * Exposes the id property of SectionCarouselChildModel as a property reference object whose get
 * reads id from the receiver it is given.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import kotlin.jvm.internal.PropertyReference1Impl

import it.rcs.corriere.core.designsystem.components.editorial.model.SectionCarouselChildModel

internal object SectionCarouselChildIdReference : PropertyReference1Impl(
    SectionCarouselChildModel::class.java, "id", "getId()Ljava/lang/String;", 0,
) {
    override fun get(
        receiver: Any?,
    ): Any? {
        // A receiver that is null or of another type fails this cast and throws.
        return (receiver as SectionCarouselChildModel).id
    }
}
