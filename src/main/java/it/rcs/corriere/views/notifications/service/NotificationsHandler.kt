/*
 * Turns the string extras of an incoming notification intent into an intent that opens one of the
 * app's screens, then starts that screen in a fresh task. Missing extras become empty strings, a
 * relative url is given a site origin, and the target is picked by a fixed priority: url, then
 * catalog, then the two article types, then the main screen. Campaign and article type are added
 * to whichever target is chosen. The handler keeps no state, so each call stands alone, and an
 * intent without extras is ignored.
 */
package it.rcs.corriere.views.notifications.service

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.splash.activity.SplashActivity

class NotificationsHandler {

    companion object {
        private const val TAG = "NotificationService"

        fun handleA4sNotification(intent: Intent, context: Context) {
            // Returns without starting anything when the intent carries no extras bundle.
            val extras = intent.extras ?: return

            val sysId = if (!TextUtils.isEmpty(extras.getString("id"))) {
                extras.getString("id")
            } else {
                extras.getString("a4ssysid")
            }

            // Missing keys become "", so the checks below only test for emptiness; url is a var
            // because it may be rewritten.
            var url = extras.getString("url") ?: ""
            val internalCampaign = extras.getString("internalCampaign") ?: ""
            val catalogName = extras.getString("catalogName") ?: ""
            val section = extras.getString("section") ?: ""
            val extraPianoParam = extras.getString("extraPianoParam") ?: ""
            val articleType = extras.getString("articleType") ?: ""

            // Normalize URL
            if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://www.newsportal.example$url"
            }

            // Branches are tested in order and the first match wins, so a push that has both url
            // and catalogName opens the splash screen and carries only the url.
            val intentNotification: Intent = when {
                !TextUtils.isEmpty(url) -> {
                    Intent(context, SplashActivity::class.java).apply {
                        putExtra("url", url)
                    }
                }
                !TextUtils.isEmpty(catalogName) -> {
                    Intent(context, CarouselAbbonatiActivity::class.java).apply {
                        putExtra("catalogName", catalogName)
                        putExtra("fromNotification", true)
                        putExtra("extraPianoParam", extraPianoParam)
                    }
                }
                // The match ignores case, so "upselling" also matches; an empty articleType
                // matches neither type branch and falls through to else.
                articleType.equals("UPSELLING", ignoreCase = true) -> {
                    Intent(context, CarouselAbbonatiActivity::class.java).apply {
                        putExtra("IntentExtraKey_isUpsellingCatalog", true)
                    }
                }
                articleType.equals("notification", ignoreCase = true) -> {
                    Intent(context, MainContainerActivity::class.java).apply {
                        putExtra("navigateToNotifications", true)
                    }
                }
                else -> {
                    Intent(context, MainContainerActivity::class.java).apply {
                        if (!TextUtils.isEmpty(section)) {
                            putExtra("section", section)
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(internalCampaign)) {
                intentNotification.putExtra("internalCampaign", internalCampaign)
            }

            // Always added, even when it is "".
            intentNotification.putExtra("articleType", articleType)
            // NEW_TASK is needed to start an activity from a non-activity context; with CLEAR_TASK
            // the existing task is cleared, so the target becomes its root.
            intentNotification.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                      Intent.FLAG_ACTIVITY_CLEAR_TASK

            context.startActivity(intentNotification)
        }

    }

}
