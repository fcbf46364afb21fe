package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Test tags esposti dal design-system.
 *
 * Convenzione: `object` nel medesimo package del componente, suffisso `TestTags`,
 * una `const val` per ogni elemento da indicizzare nei test.
 */
object LocalSectionTestTags {
    /**
     * Tests find nodes by these strings, so renaming a value breaks them without a compile error.
     */
    const val Root = "local-section-root"
    const val ItemDivider = "local-section-item-divider"
}
