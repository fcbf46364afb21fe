/*
 * A broadcast receiver that maps notification extras to a screen: a url opens the article detail
 * screen directly, a catalog name opens the carousel, and anything else opens the main container.
 * Extras stay nullable here, and the optional ones are copied under keys of their own only when
 * present. The chosen screen starts as the root of a new, cleared task.
 */
package it.rcs.corriere.views.notifications.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity

class PushAccengageHandler : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras ?: return

        // Prefers "id" and falls back to "a4ssysid" when id is null or empty; the result only
        // labels arg_from.
        val sysId = if (!TextUtils.isEmpty(extras.getString("id"))) {
            extras.getString("id")
        } else {
            extras.getString("a4ssysid")
        }

        var url = extras.getString("url")
        val internalCampaign = extras.getString("internalCampaign")
        val temi = extras.getString("temi")
        val catalogName = extras.getString("catalogName")
        val section = extras.getString("section")
        val articleType = extras.getString("articleType")

        // Normalize URL
        if (!TextUtils.isEmpty(url) && !url!!.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://www.newsportal.example$url"
        }

        val intentNotification: Intent = when {
            !TextUtils.isEmpty(url) -> {
                Intent(context, CMSSingleDetailActivity::class.java).apply {
                    // With sysId "123" this gives "notificaciones/123"; without a sysId it gives
                    // just "notificaciones".
                    putExtra("arg_from", "notificaciones" + (if (!TextUtils.isEmpty(sysId)) "/$sysId" else ""))
                    putExtra("arg_url_cms_item", url)
                }
            }
            !TextUtils.isEmpty(catalogName) -> {
                Intent(context, CarouselAbbonatiActivity::class.java).apply {
                    putExtra("catalogName", catalogName)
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

        // These extras are skipped only when null, so an empty string is still copied.
        internalCampaign?.let {
            intentNotification.putExtra("key_internal_campaign", it)
        }
        temi?.let {
            intentNotification.putExtra("key_push_sections", it)
        }
        articleType?.let {
            intentNotification.putExtra("articleType", it)
        }

        // NEW_TASK lets a receiver context start the activity, and CLEAR_TASK makes it the root of
        // that task.
        intentNotification.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                  Intent.FLAG_ACTIVITY_CLEAR_TASK

        context.startActivity(intentNotification)
    }
}
