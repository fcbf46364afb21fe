package it.rcs.corriere.core.designsystem.components.sheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * [NestedScrollConnection] that turns the sheet into drag-to-dismiss, coordinating
 * the card displacement with the inner scroll of the content.
 *
 * - `onPreScroll`: user scroll with `available.y < 0` while the sheet is displaced
 *   moves the card back toward the attached position ([SheetCardController.onDrag]).
 *   Consumes only the delta the card actually moved.
 * - `onPostScroll`: user scroll left over with `available.y > 0` displaces the card
 *   and is fully consumed.
 * - `onPreFling/onPostFling`: at release, settle decides dismiss/snap back.
 */
internal class SheetCardNestedScrollConnection(
    private val controller: SheetCardController,
    private val gesturesEnabled: () -> Boolean,
) : NestedScrollConnection {
    /**
     * Runs before the content scrolls, so an upward drag first brings a displaced card back.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // consume only user input with negative y while the card is displaced;
        // anything else is left to the content.
        val draggingUp = available.y < 0f
        val userInput = source == NestedScrollSource.UserInput
        if (
            !gesturesEnabled() ||
            !controller.acceptsDrag ||
            !userInput ||
            !draggingUp ||
            !controller.isDisplaced
        ) {
            return Offset.Zero
        }
        val before = controller.currentOffsetPx()
        controller.onDrag(available.y)
        // Returns only what the card moved. For example, with the card at 30 px and available.y
        // -50, dragTo stops at 0 and this returns -30, leaving -20 for the content.
        return Offset(0f, controller.currentOffsetPx() - before)
    }

    /**
     * Receives only what the content did not consume. A positive leftover displaces the card.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // only user input, not fling; a leftover with y <= 0 is not consumed.
        if (!gesturesEnabled() || !controller.acceptsDrag || source != NestedScrollSource.UserInput || available.y <= 0f) {
            return Offset.Zero
        }
        controller.onDrag(available.y)
        // Consumed in full, so no parent receives it.
        return Offset(0f, available.y)
    }

    override suspend fun onPreFling(available: Velocity): Velocity = settleIfDisplaced(available)

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = settleIfDisplaced(available)

    private suspend fun settleIfDisplaced(available: Velocity): Velocity {
        // When not displaced, zero is returned, so the content flings normally.
        if (!gesturesEnabled() || !controller.acceptsDrag || !controller.isDisplaced) {
            return Velocity.Zero
        }
        // true is passed because the check above already rejected disabled gestures.
        controller.settle(available.y, gesturesEnabled = true)
        // All velocity is consumed, so the content does not fling after the card settles.
        return available
    }
}
