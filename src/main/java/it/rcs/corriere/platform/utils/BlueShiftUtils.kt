/*
 * Turns a Blueshift notification's Android link into intent extras for the shared notifications
 * handler. handleNotificationBlueshift calls getDeepLinkParams, which splits the link on "/" and
 * picks fields by segment position. Links carrying an embedded web address are handed to getParams
 * to cut that address out. When no pattern matches, fields come back as empty strings rather than
 * null.
 */
package it.rcs.corriere.platform.utils

import android.content.Context
import android.content.Intent

import it.rcs.corriere.views.notifications.service.NotificationsHandler

const val HTTP = "http:"
const val HTTPS = "https:"
const val CORAPPNEWS = "corappNews:"

fun handleNotificationBlueshift(
    androidLink: String,
    context: Context
) {
    // Every DeepLinkParams field is copied into the intent, so keys the link did not fill arrive
    // as "".
    val deepLinkParams = getDeepLinkParams(androidLink)
    val intent = Intent().apply {
        with(deepLinkParams) {
            putExtra("id", id)
            putExtra("url", url)
            putExtra("internalCampaign", internalCampaign)
            putExtra("catalogName", catalogName)
            putExtra("section", section)
            putExtra("extraPianoParam", extraPianoParams)
            putExtra("articleType", articleType)
        }
    }
    NotificationsHandler.handleA4sNotification(intent, context)
}

fun getDeepLinkParams(deepLink: String): DeepLinkParams {
    var articleType = ""
    var catalogName = ""
    var extraPianoParams = ""

    val deepLinkSplit = deepLink.split("/")

    if (deepLinkSplit.size > 2) {
        // The section check comes before the scheme check, so a section link is accepted under any
        // prefix.
        if (deepLinkSplit[2].equals(ArticleType.SECTION.articleType, ignoreCase = true)) {
            if (deepLinkSplit.size > 4) {
                return DeepLinkParams(
                    internalCampaign = deepLinkSplit[3],
                    section = deepLinkSplit[4]
                )
            } else {
                return DeepLinkParams()
            }
        } else if (deepLinkSplit[0].equals(
                CORAPPNEWS,
                ignoreCase = true
            ) && deepLinkSplit[1] == ""
        ) {
            val articleTypeEnum = ArticleType.from(deepLinkSplit[2])
            if (articleTypeEnum == null) {
                // An unknown type is treated as a campaign name, so it goes to internalCampaign
                // rather than articleType.
                return getParams(false, deepLinkSplit, deepLink)
            } else {
                when (articleTypeEnum) {
                    ArticleType.VETRINA -> {
                        // Catalog and type are set only when a catalog segment exists;
                        // extraPianoParams also needs a fifth segment.
                        catalogName = if (deepLinkSplit.size > 3) {
                            deepLinkSplit[3]
                        } else ""

                        articleType = if (deepLinkSplit.size > 3) {
                            deepLinkSplit[2]
                        } else ""

                        extraPianoParams = if (deepLinkSplit.size > 4) {
                            deepLinkSplit[4]
                        } else ""
                    }
                    ArticleType.NOTIFICATION -> {
                        articleType = "notification"
                    }
                    else -> {
                        // Any other known type keeps its name as articleType and looks for an
                        // embedded URL.
                        return getParams(true, deepLinkSplit, deepLink)
                    }
                }
            }
        }
    }

    return DeepLinkParams(
        articleType = articleType,
        catalogName = catalogName,
        extraPianoParams = extraPianoParams,
    )
}

/**
 * Returns the text after the fixed prefix as url; an "http:" or "https:" segment marks where that
 * text starts.
 */
private fun getParams(
    articleType: Boolean,
    deepLinkSplit: List<String>,
    deepLink: String
): DeepLinkParams {
    var url = ""
    if (deepLinkSplit.size > 3) {
        var pathUrl = ""
        if (deepLinkSplit.size > 4 && (deepLinkSplit[4].contains(HTTP) || deepLinkSplit[4].contains(
                HTTPS
            ))
        ) {
            for (i in 0..3) {
                pathUrl += deepLinkSplit[i] + "/"
            }
            url = deepLink.split(pathUrl)[1]
            return DeepLinkParams(
                url = url,
                internalCampaign = deepLinkSplit[3],
                articleType = if (articleType) deepLinkSplit[2] else ""
            )
        } else if (deepLinkSplit[3].contains(HTTP) || deepLinkSplit[3].contains(HTTPS)) {
            for (i in 0..2) {
                pathUrl += deepLinkSplit[i] + "/"
            }
            url = deepLink.split(pathUrl)[1]
            return DeepLinkParams(
                url = url,
                internalCampaign = if (articleType) "" else deepLinkSplit[2],
                articleType = if (articleType) deepLinkSplit[2] else ""
            )
        }
    }
    // No web address in segment 3 or 4, so every field keeps its "" default.
    return DeepLinkParams()
}
