/*
 * Ad overlay that inflates its own layout and shows play/pause, mute and fullscreen buttons plus a
 * countdown, a pod label and a progress bar. Three boolean flags each decide both which icon a
 * button shows and which Callback method a click fires. Clicks never change those flags, so the
 * host must call the matching show* method to flip the icon after acting. The host must call
 * initialize once to attach the callback and set the first icons, then feed playback time through
 * updateProgressAndCountDownText.
 */
package com.dailymotion.player.android.sdk.ads.ima

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dailymotion.player.android.sdk.ads.R
import com.dailymotion.player.android.sdk.ads.utils.AdsApi
import java.util.concurrent.TimeUnit

/**
 * AdControlsView
 * This class is responsible for showing the controls for the ad video view.
 */
@AdsApi
internal class AdControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Stays null until initialize runs, so clicks before then are ignored through the safe calls.
     */
    private var callback: Callback? = null

    /**
     * When true, the button shows the play icon and a click calls onPlayButtonClick; when false,
     * it shows pause and calls onPauseButtonClick.
     */
    private var isPlayButton = false
    /**
     * When true, the button shows the muted icon and a click calls onMutedButtonClick; when false,
     * it shows the volume icon and calls onUnMuteButtonClick.
     */
    private var isMutedButton = false
    /**
     * When true, the button shows the enter icon and a click calls onFullscreenEnterButtonClick;
     * when false, it shows the exit icon.
     */
    private var isFullscreenButton = false

    var countdownTextView: TextView? = null
    var adPodTextView: TextView? = null
    var playPauseButton: ImageButton? = null
    var toggleSoundButton: ImageButton? = null
    var toggleFullscreenButton: ImageButton? = null
    var progressBar: ProgressBar? = null

    init {
        // Attaching to this view adds the layout's children here; this must run before
        // initializeLayout, or its findViewById lookups would find nothing.
        LayoutInflater.from(context).inflate(R.layout.dm_sdk_ads_controls_view, this, true)
        setBackgroundColor(Color.TRANSPARENT)
        initializeLayout()
    }

    private fun initializeLayout() {
        playPauseButton = findViewById(R.id.playPauseButton)
        // The flag is read when the click happens, not when the listener is set, so later show*
        // calls change which callback fires.
        playPauseButton?.setOnClickListener {
            if (isPlayButton) {
                callback?.onPlayButtonClick()
            } else {
                callback?.onPauseButtonClick()
            }
        }

        toggleSoundButton = findViewById(R.id.toggleMuteButton)
        toggleSoundButton?.setOnClickListener {
            if (isMutedButton) {
                callback?.onMutedButtonClick()
            } else {
                callback?.onUnMuteButtonClick()
            }
        }

        toggleFullscreenButton = findViewById(R.id.toggleFullscreenButton)
        toggleFullscreenButton?.setOnClickListener {
            if (isFullscreenButton) {
                callback?.onFullscreenEnterButtonClick()
            } else {
                callback?.onFullscreenExitButtonClick()
            }
        }

        // These stay null if the layout lacks the ids, and every later update then does nothing
        // through the safe calls.
        countdownTextView = findViewById(R.id.countdownTextView)
        adPodTextView = findViewById(R.id.adPodTextView)
        progressBar = findViewById(R.id.progressBar)
    }


    private fun setPlayButton() {
        playPauseButton?.setImageResource(R.drawable.dm_sdk_ads_ic_play)
    }

    private fun setPauseButton() {
        playPauseButton?.setImageResource(R.drawable.dm_sdk_ads_ic_pause)
    }

    private fun setEnterFullscreenButton() {
        toggleFullscreenButton?.setImageResource(R.drawable.dm_sdk_ads_ic_fullscreen_enter)
    }

    private fun setExitFullscreenButton() {
        toggleFullscreenButton?.setImageResource(R.drawable.dm_sdk_ads_ic_fullscreen_exit)
    }

    private fun setMutedButton() {
        toggleSoundButton?.setImageResource(R.drawable.dm_sdk_ads_ic_volume_muted)
    }

    private fun setUnmuteButton() {
        toggleSoundButton?.setImageResource(R.drawable.dm_sdk_ads_ic_volume)
    }

    private fun updatePlayPauseButtonView() {
        if (isPlayButton) {
            setPlayButton()
        } else {
            setPauseButton()
        }
    }

    private fun updateToggleFullscreenView() {
        if (isFullscreenButton) {
            setEnterFullscreenButton()
        } else {
            setExitFullscreenButton()
        }
    }

    private fun updateToggleSoundButtonView() {
        if (isMutedButton) {
            setMutedButton()
        } else {
            setUnmuteButton()
        }
    }

    @AdsApi
    interface Callback {
        fun onPlayButtonClick()
        fun onPauseButtonClick()
        fun onUnMuteButtonClick()
        fun onMutedButtonClick()
        fun onFullscreenEnterButtonClick()
        fun onFullscreenExitButtonClick()
    }

    /**
     * Each flag is set before its update call because the update methods read the flag to choose
     * the icon.
     */
    fun initialize(showPlayButton: Boolean, showMutedButton: Boolean, showEnterFullscreenButton: Boolean, callback: Callback) {
        this.callback = callback
        this.isPlayButton = showPlayButton
        updatePlayPauseButtonView()
        this.isMutedButton = showMutedButton
        updateToggleSoundButtonView()
        this.isFullscreenButton = showEnterFullscreenButton
        updateToggleFullscreenView()
    }

    /**
     * Fills the pod label from a format string, for example position 1 and total 3 in a "%d of
     * %d"-style resource.
     */
    fun setAdPod(position: Int, total: Int) {
        adPodTextView?.text = context.getString(
            R.string.dm_sdk_ads_pod_text_format,
            position,
            total
        )
    }

    /**
     * Both times are truncated to whole seconds before subtracting. Example: 12800 ms of 75000 ms
     * gives 75 - 12 = 63 seconds left, shown as minutes 01 and seconds 03.
     */
    fun setCountdownText(currentTimeMs: Long, durationMs: Long) {
        val secondsCompleted = TimeUnit.MILLISECONDS.toSeconds(currentTimeMs)
        val secondsTotal = TimeUnit.MILLISECONDS.toSeconds(durationMs)
        val secondsLeft = secondsTotal - secondsCompleted

        val minutesLeft = secondsLeft / 60
        val remainingSecondsLeft = secondsLeft % 60

        val formatted = arrayOf(
            String.format("%02d", minutesLeft),
            String.format("%02d", remainingSecondsLeft)
        )

        countdownTextView?.text = context.getString(
            R.string.dm_sdk_ads_countdown_text_format,
            formatted[0],
            formatted[1]
        )
    }

    /**
     * Max is set first because ProgressBar clamps progress to the current max; with an old max of
     * 100, a progress of 5000 would be stored as 100.
     */
    fun setProgress(progress: Int, max: Int) {
        progressBar?.max = max
        progressBar?.progress = progress
    }

    fun showPlayButton() {
        isPlayButton = true
        updatePlayPauseButtonView()
    }

    fun showPauseButton() {
        isPlayButton = false
        updatePlayPauseButtonView()
    }

    fun showUnMuteButton() {
        isMutedButton = false
        updateToggleSoundButtonView()
    }

    fun showMutedButton() {
        isMutedButton = true
        updateToggleSoundButtonView()
    }

    fun showEnterFullscreenButton() {
        isFullscreenButton = true
        updateToggleFullscreenView()
    }

    fun showExitFullscreenButton() {
        isFullscreenButton = false
        updateToggleFullscreenView()
    }

    /**
     * The bar works in raw milliseconds, while the countdown converts the same values to seconds.
     */
    fun updateProgressAndCountDownText(progressMs: Int, durationMs: Int) {
        setProgress(progressMs, durationMs)
        setCountdownText(progressMs.toLong(), durationMs.toLong())
    }
}
