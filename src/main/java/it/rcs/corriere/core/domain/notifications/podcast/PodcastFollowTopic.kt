package it.rcs.corriere.core.domain.notifications.podcast

/**
 * Validazione del nome topic FCM per i follow podcast: solo lettere (A–Z, a–z),
 * cifre (0–9), e i simboli `-`, `_`, `.`, `~`, `%`.
 */
object PodcastFollowTopic {

    private const val MAX_TOPIC_LENGTH = 900

    /** Simboli ammessi oltre ad A–Z, a–z e 0–9. */
    private const val ALLOWED_SYMBOLS = "-_.~%"

    /** Nome topic FCM valido, o `null` se non conforme alle regole. */
    fun fcmTopic(notificationId: String): String? {
        // Surrounding whitespace is dropped before validation, so " news " yields "news"; a blank
        // id yields null.
        val trimmed = notificationId.trim()
        if (trimmed.isEmpty()) return null
        return trimmed.takeIf { isValidFcmTopicName(trimmed) }
    }

    private fun isValidFcmTopicName(topic: String): Boolean {
        // The length limit counts the trimmed value, not the original id.
        if (topic.length > MAX_TOPIC_LENGTH) return false
        return topic.all { isAllowedChar(it) }
    }

    private fun isAllowedChar(c: Char): Boolean =
        (c in 'a'..'z') ||
            (c in 'A'..'Z') ||
            (c in '0'..'9') ||
            c in ALLOWED_SYMBOLS
}
