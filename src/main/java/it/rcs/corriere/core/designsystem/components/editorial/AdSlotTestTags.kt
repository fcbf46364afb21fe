/*
 * Test tags that AdSlot sets on its root column and label.
 */
package it.rcs.corriere.core.designsystem.components.editorial

object AdSlotTestTags {
    const val Root = "ad-slot-root"
    const val Label = "ad-slot-label"
}
