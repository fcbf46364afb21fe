package it.rcs.corriere.core.designsystem.components.editorial

/**
 * `testTag` del placeholder vuoto agnostico di contenuto. Gerarchia
 * `corriere-editorial-empty-state-*` (root → icona → titolo → occhiello → CTA).
 */
public object CorriereEditorialEmptyStateTestTags {
    /**
     * Tests find nodes by these exact strings, so renaming a value breaks any lookup that uses the
     * literal.
     */
    public const val ROOT: String = "corriere-editorial-empty-state-root"
    public const val TITLE: String = "corriere-editorial-empty-state-title"
    public const val DESCRIPTION: String = "corriere-editorial-empty-state-description"
    public const val CTA: String = "corriere-editorial-empty-state-cta"
    public const val ICON: String = "corriere-editorial-empty-state-icon"
}
