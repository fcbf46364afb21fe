package it.rcs.corriere.core.designsystem.components.editorial

// '(Int, String) -> Unit' Function lambda expression
internal class dwcSectionLambda10 : Function2<Int, String, Unit> {
    /**
     * Discards both index and label, so a call reaching this does nothing.
     */
    override operator fun invoke(index: Int, label: String) {
    }
}
