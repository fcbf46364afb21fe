package it.rcs.corriere.core.notifications.render

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import it.rcs.corriere.core.domain.notifications.NotificationPayload

/**
 * Standard Android notification renderer.
 *
 * Posts a one-shot [NotificationCompat] using the channel adapted to the
 * [NotificationPayload] tier (`corriere_editoriali` / `corriere_promozionali`). Applies
 * the [NotificationCompat.BigPictureStyle] when an image is available.
 *
 * `POST_NOTIFICATIONS` is **not** requested here — the calling activity is responsible
 * for the runtime permission prompt. If the runtime permission has been denied the
 * renderer logs a warning and returns without side effects.
 *
 * The content `PendingIntent` routes the user to the notification's deep link when
 * present, otherwise opens the default launch activity of the host package.
 */
class NotificationRenderer(
    /** Resource id of the monochrome status-bar icon. Caller resolves the resource. */
    private val smallIconResId: Int,
    /** Title fallback when the payload title is empty. */
    private val fallbackTitleProvider: (Context) -> String = ::defaultAppName,
    private val imageLoader: NotificationImageLoader,
) {

    /**
     * This constructor fills both other parameters, since imageLoader has no default and follows a
     * defaulted one.
     */
    constructor(smallIconResId: Int) : this(smallIconResId, ::defaultAppName, NotificationImageLoader())

    /**
     * Renders and posts the notification for [payload]. The image fetch is blocking.
     * No return value: failures (permission denied, image fetch error, post error) are
     * logged and the notification either is not posted or posts text-only — never
     * crashes the calling layer.
     */
    fun render(context: Context, payload: NotificationPayload) {
        // Equal payload ids give the same int, so a repeat render replaces the earlier
        // notification and reuses the same PendingIntent request code.
        val id = payload.id.hashCode()
        // POST_NOTIFICATIONS pre-check. On API 33+ posting without runtime permission is a
        // silent no-op; surface a warn so the missing notification is explained. We do NOT
        // prompt here — the calling activity owns the permission flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(TAG, "POST_NOTIFICATIONS not granted — skipping notification id=$id")
            return
        }
        val channelId = channelIdFor(payload)
        val contentIntent = buildContentIntent(context, payload, id)
        // The image is fetched only after the permission check, so a denied post costs no network
        // call. This call blocks up to the loader timeouts, and a null result means a text-only
        // notification.
        val image = imageLoader.load(payload.imageUrl)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconResId)
            .setContentTitle(payload.title.ifEmpty { fallbackTitleProvider(context) })
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // A null or blank body leaves the content text unset rather than showing an empty line.
        payload.body?.takeIf { it.isNotBlank() }?.let { body ->
            builder.setContentText(body)
        }

        if (image != null) {
            builder.setLargeIcon(image)
            // The large icon shows while collapsed. The cast picks the Bitmap overload of
            // bigLargeIcon, because a bare null would be ambiguous.
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(image)
                    .bigLargeIcon(null as android.graphics.Bitmap?)  // hide large-icon when expanded
            )
        }

        // A failure to post is logged and never propagated to the caller.
        runCatching {
            NotificationManagerCompat.from(context).notify(id, builder.build())
        }.onFailure { err ->
            Log.w(TAG, "Notification post failed (id=$id): ${err.message}")
        }
    }

    /** Channel adaptation per [NotificationPayload] tier. */
    private fun channelIdFor(payload: NotificationPayload): String = when (payload) {
        is NotificationPayload.Editorial -> "corriere_editoriali"
        is NotificationPayload.Promotional -> "corriere_promozionali"
    }

    /**
     * Builds the tap-intent. When [NotificationPayload.deepLink] is set we convert it
     * to an ACTION_VIEW intent aimed at the host package; otherwise we open the host
     * package's default launch activity, or a launcher intent pinned to the host package
     * when no launch activity is found.
     *
     * The notification id is used as the request code so concurrent renders don't
     * collapse onto the same slot. The PendingIntent is immutable.
     */
    private fun buildContentIntent(
        context: Context,
        payload: NotificationPayload,
        notificationId: Int,
    ): PendingIntent {
        // The fallback order is the deep-link view intent, then the package launch intent, then an
        // explicit launcher intent. Extras are added only on the deep-link path.
        val intent = payload.deepLink
            ?.takeIf { it.isNotBlank() }
            ?.let { raw -> safeViewIntent(context, raw) }
            ?.also { viewIntent ->
                // Mark the intent as coming from a notification tap.
                viewIntent.putExtra("it.rcs.corriere.extra.FROM_NOTIFICATION", true)
                // Pass the push payload's textual fields along; only set when present so the
                // extras do not carry blank Strings into the destination activity.
                if (payload.title.isNotBlank()) {
                    viewIntent.putExtra("it.rcs.corriere.extra.PUSH_TITLE", payload.title)
                }
                payload.body?.takeIf { it.isNotBlank() }?.let { body ->
                    viewIntent.putExtra("it.rcs.corriere.extra.PUSH_BODY", body)
                }
            }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.apply {
                    // NEW_TASK lets the activity start outside an existing task, and CLEAR_TOP
                    // reuses a running instance instead of stacking another.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                ?: Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    // Pin to the host package; the resolver picks the launcher activity
                    // within this package.
                    setPackage(context.packageName)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

        // UPDATE_CURRENT overwrites the extras of a pending intent already held under this request
        // code. FLAG_IMMUTABLE is needed because API 31+ requires the mutability to be stated.
        return PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
        )
    }

    /**
     * Builds a [Intent.ACTION_VIEW] targeting [rawUrl], reusing the host package's launch
     * intent when available, otherwise an intent pinned to the host package.
     *
     * Returns `null` if building the intent fails; the caller then falls back to the
     * default launch intent.
     */
    private fun safeViewIntent(context: Context, rawUrl: String): Intent? = runCatching {
        // Uri.parse does not validate its input, so most malformed links still produce an intent
        // instead of the fallback.
        val forView = Uri.parse(rawUrl)
        val viewIntent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
            ?.apply {
                // The launch intent keeps its explicit component, so the VIEW intent goes straight
                // to the launch activity rather than being resolved across apps.
                action = Intent.ACTION_VIEW
                data = forView
            }
            ?: Intent(Intent.ACTION_VIEW, forView).apply {
                // This restricts resolution to the host package so no other app receives the link.
                setPackage(context.packageName)
            }
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        viewIntent
    }.onFailure { ex ->
        Log.w(
            TAG,
            "Failed to build deep-link intent for $rawUrl: ${ex.message}",
        )
    }.getOrNull()

    private companion object {
        const val TAG = "NotifRenderer"

        fun defaultAppName(context: Context): String {
            val info = context.applicationInfo
            val label = context.packageManager.getApplicationLabel(info)
            val text = label.toString()
            // Fall back to the package name so the title is never empty.
            return text.ifEmpty { info.packageName }
        }
    }
}
