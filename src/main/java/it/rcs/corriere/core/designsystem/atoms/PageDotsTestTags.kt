package it.rcs.corriere.core.designsystem.atoms

/**
 * Test tag stabili per l'indicatore pagine Corriere.
 *
 * Tag di pallino: `corriere-page-dots-dot`.
 */
object PageDotsTestTags {
    /**
     * Tests find the dots by this string; renaming it breaks them.
     */
    const val Dot = "corriere-page-dots-dot"
}
