/*
 * Process-wide mutable state shared by the story player: layout sizes, subtitle and config
 * settings, a dynamic slide setting, and mute and ad-playing flags. The mute and ad-playing
 * setters call every registered listener synchronously on each assignment, even when the value is
 * unchanged. The ad lock remembers one owner id. Acquiring replaces any previous owner, releasing
 * only acts for the current owner, and clearAdLock drops it whoever holds it.
 */
package com.dailymotion.vvstory.player

import com.dailymotion.vvstory.model.DynamicSlideConfig

internal object VVStoryGlobalState {
    var deviceHeight: Int = 0
    var topMargin: Int = 0
    var subtitlesEnabled: Boolean = false
    var customConfig: Map<String, String>? = null
    var addDynamicSlide: DynamicSlideConfig? = null

    var isMuted: Boolean = false
        set(value) {
            field = value
            // Listeners run in registration order on the thread that assigns the value.
            muteStateListeners.forEach { it(value) }
        }

    // Listener-based mute state (preferred — supports multiple observers)
    private val muteStateListeners = mutableListOf<(Boolean) -> Unit>()

    fun addMuteStateListener(listener: (Boolean) -> Unit) {
        muteStateListeners.add(listener)
    }

    fun removeMuteStateListener(listener: (Boolean) -> Unit) {
        // Removal matches by equality, so callers must pass the same lambda instance they
        // registered.
        muteStateListeners.remove(listener)
    }

    var isAdPlaying: Boolean = false
        set(value) {
            field = value
            adStateListeners.forEach { it(value) }
        }

    private val adStateListeners = mutableListOf<(Boolean) -> Unit>()
    private var adLockOwnerId: String? = null

    fun addAdStateListener(listener: (Boolean) -> Unit) {
        adStateListeners.add(listener)
    }

    fun removeAdStateListener(listener: (Boolean) -> Unit) {
        adStateListeners.remove(listener)
    }

    /**
     * Reading this always returns null. Assigning adds the lambda as one more ad listener,
     * assigning null does nothing, and earlier listeners are never replaced.
     */
    @Deprecated("Use addAdStateListener instead", ReplaceWith("addAdStateListener(listener)"))
    var onAdStateChanged: ((Boolean) -> Unit)?
        get() = null
        set(value) {
            if (value != null) addAdStateListener(value)
        }

    /**
     * A second owner silently takes over the lock. The flag is set, and listeners notified, only
     * on a false-to-true change.
     */
    fun acquireAdLock(ownerId: String) {
        adLockOwnerId = ownerId
        if (!isAdPlaying) {
            isAdPlaying = true
        }
    }

    fun releaseAdLock(ownerId: String) {
        // A release by a non-owner is ignored. If A acquires and then B acquires, A's release
        // leaves isAdPlaying true until B releases.
        if (adLockOwnerId == ownerId) {
            adLockOwnerId = null
            if (isAdPlaying) {
                isAdPlaying = false
            }
        }
    }

    fun clearAdLock() {
        adLockOwnerId = null
        if (isAdPlaying) {
            isAdPlaying = false
        }
    }
}
