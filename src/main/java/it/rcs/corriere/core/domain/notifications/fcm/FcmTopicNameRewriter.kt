package it.rcs.corriere.core.domain.notifications.fcm

/**
 * Translates an externalId to the FCM topic name format by replacing
 * the `;;` delimiter with `__`.
 */
object FcmTopicNameRewriter {
    const val LEGACY_DELIMITER = ";;"
    const val FCM_DELIMITER = "__"

    /**
     * Every occurrence is replaced: "a;;b;;c" becomes "a__b__c". Ids without ";;" pass through
     * unchanged.
     */
    fun externalIdToFcmTopic(externalId: String): String =
        if (externalId.contains(LEGACY_DELIMITER)) {
            externalId.replace(LEGACY_DELIMITER, FCM_DELIMITER)
        } else {
            externalId
        }
}
