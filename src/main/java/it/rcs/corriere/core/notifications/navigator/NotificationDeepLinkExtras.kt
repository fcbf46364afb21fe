package it.rcs.corriere.core.notifications.navigator

/**
 * Intent extra keys used to forward notification data to the app.
 */
public object NotificationDeepLinkExtras {

    /** Marks an intent as coming from a notification. */
    public const val EXTRA_FROM_NOTIFICATION: String = "it.rcs.corriere.extra.FROM_NOTIFICATION"

    /** Notification title. */
    public const val EXTRA_PUSH_TITLE: String = "it.rcs.corriere.extra.PUSH_TITLE"

    /** Notification body text. */
    public const val EXTRA_PUSH_BODY: String = "it.rcs.corriere.extra.PUSH_BODY"
}
