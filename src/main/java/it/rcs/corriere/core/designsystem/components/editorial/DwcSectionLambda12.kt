package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection

// '(Int, DwcSubSection) -> Unit' Function lambda expression
internal class dwcSectionLambda12 : Function2<Int, DwcSubSection, Unit> {
    /**
     * Provides an (index, DwcSubSection) callback that ignores both of its arguments and has no
     * effect when called.
     */
    override operator fun invoke(index: Int, subSection: DwcSubSection) {
    }
}
