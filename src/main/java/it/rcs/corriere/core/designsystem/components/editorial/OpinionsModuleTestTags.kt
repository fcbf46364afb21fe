/*
 * Test-tag strings that UI tests use to find the opinions module's root, header, rows and cartoon.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object OpinionsModuleTestTags {
    const val Root = "opinions-module-root"
    const val Header = "opinions-module-header"
    const val Row = "opinions-module-row"
    const val Cartoon = "opinions-module-cartoon"
}
