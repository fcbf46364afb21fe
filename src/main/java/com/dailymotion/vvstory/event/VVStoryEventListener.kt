package com.dailymotion.vvstory.event

/**
 * A fun interface, so a lambda can be registered; onEvent runs on the main thread.
 */
fun interface VVStoryEventListener {
    /**
     * Called when a [VVStoryEvent] is dispatched.
     *
     * @param event the event that has occurred on the story.
     */
    fun onEvent(event: VVStoryEvent)
}
