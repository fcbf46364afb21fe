/*
 * Data binding adapters for XML attributes: image loading with a cross-fade, optional underlining,
 * podcast elapsed and remaining time labels, and podcast icon and background selection. When a
 * value is null, each adapter leaves the view as it was. Unknown icon types are logged with a
 * warning and otherwise ignored.
 */
package it.rcs.corriere.utils

import android.graphics.Paint
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import it.rcs.corriere.R
import it.rcs.corriere.views.audio.model.PodcastIconType
import it.rcs.corriere.views.audio.utils.PodcastUtils

private const val TAG = "BindingAdapters"

/**
 * A null or empty URL keeps the previous image. Glide ties the request to the view's lifecycle.
 */
@BindingAdapter("imageUrl")
fun loadImage(imageView: ImageView, url: String?) {
    if (!url.isNullOrEmpty()) {
        Glide.with(imageView)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }
}

@BindingAdapter("textUnderlined")
fun underlineText(textView: TextView, underline: Boolean?) {
    // This only adds the underline flag; false or null never removes an underline that is already
    // set.
    if (underline == true) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}

/**
 * The value is divided as milliseconds: 125000 gives 2 minutes and 125 mod 60 = 5 seconds, shown
 * as "2:05". Minutes are not capped at 59.
 */
@BindingAdapter("podcastProgress")
fun setPodcastProgressText(textView: TextView, secondsPassed: Int?) {
    if (secondsPassed != null) {
        val minutes = (secondsPassed).div(60000)
        val seconds = (secondsPassed).div(1000).rem(60)
        val totalTimeString = String.format("%d:%02d", minutes, seconds)

        textView.text = totalTimeString
    }
}

/**
 * With requireAll, data binding calls this only when both attributes are bound. secondsRemaining
 * serves as the total length, and the difference, clamped at zero, is shown in milliseconds: total
 * 300000 with 125000 passed gives 175000, shown as "-2:55". Once passed reaches the total, the
 * label shows "-0:00".
 */
@BindingAdapter(value = ["podcastActualProgress", "podcastRemaining"], requireAll = true)
fun setPodcastRemainingText(textView: TextView, secondsPassed: Int?, secondsRemaining: Int?) {
    if (secondsPassed != null && secondsRemaining != null) {
        val podcastRemaining = secondsRemaining - secondsPassed
        val minutes = if (podcastRemaining > 0) {
            podcastRemaining.div(60000)
        } else {
            0
        }
        val seconds = if (podcastRemaining > 0) {
            podcastRemaining.div(1000).rem(60)
        } else {
            0
        }
        val totalTimeString = String.format("-%d:%02d", minutes, seconds)

        textView.text = totalTimeString
    }
}

@BindingAdapter("podcastNotificationIcon")
fun setPodcastNotificationIcon(imageView: ImageView, notificationId: String?) {
    PodcastUtils.setPodcastNotificationIcon(imageView, notificationId)
}

/**
 * Only HEADPHONES and BARS change the image.
 */
@BindingAdapter("podcastIconType")
fun setPodcastIconType(imageView: ImageView, iconType: PodcastIconType?) {
    when (iconType) {
        PodcastIconType.HEADPHONES ->
            imageView.setImageResource(R.drawable.podcast_headphones)
        PodcastIconType.BARS ->
            imageView.setImageResource(R.drawable.podcast_bars)
        else -> Log.w(TAG, "PodcastIconType value not managed: $iconType")
    }
}

/**
 * Sets a color resource as the image content, so the view is filled with a solid colour: the
 * headphones background colour or white.
 */
@BindingAdapter("podcastIconTypeBackground")
fun setPodcastIconTypeBackground(imageView: ImageView, iconType: PodcastIconType?) {
    when (iconType) {
        PodcastIconType.HEADPHONES ->
            imageView.setImageResource(R.color.podcast_image_headphones_background)
        PodcastIconType.BARS ->
            imageView.setImageResource(R.color.white)
        else -> Log.w(TAG, "PodcastIconType value not managed: $iconType")
    }
}

@BindingAdapter(value = ["notificationId", "subscribedOnly"], requireAll = true)
fun setPodcastNotificationButtonVisibility(imageView: ImageView, notificationId: String?, subscribedOnly: Boolean) {
}
