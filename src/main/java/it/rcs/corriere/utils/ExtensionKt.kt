@file:JvmName("ExtensionKt")

package it.rcs.corriere.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.snackbar.Snackbar
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import java.net.URL
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/*
    Imposta un SafeClickListener che inoltra il click a onSafeClick
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { v ->
        onSafeClick(v)
    })
}

/*
Estensione usata per trasformare il separatore "||" in un a capo,
anteponendo un segno di spunta a ogni punto della lista
 */
fun String.dividerToNewLine(): String {
    // "a||b" gives "✓ a\n✓ b". Text without "||" gives one ticked line, and an empty string gives
    // "✓ ".
    return this
        .split("||")
        .joinToString(
            separator = "\n"
        ) { "\u2713 $it" }
}

/*
    extension method per far aprire un url con la Chrome Tabs
 */
fun String.openChromeCustomTab(ctx: Context) {
    // apertura tramite Chrome Custom Tab
    val builder = CustomTabsIntent.Builder()
    builder.setToolbarColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
    builder.enableUrlBarHiding()
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(ctx, Uri.parse(this))
}

/*
    Extension method per codificare in Base64 una stringa
 */
fun String.encodeBase64(): String {
    // Base64.DEFAULT wraps output every 76 characters, so the newlines are stripped to keep one
    // line. Padding stays: "abc" gives "YWJj", "ab" gives "YWI=".
    return Base64.encodeToString(this.toByteArray(), Base64.DEFAULT).replace("\n", "")
}

/*
    extension method che restituisce l'host se la stringa in input è un url valido,
    altrimenti una stringa vuota
 */
fun String?.getUrlHost(): String {
    // Both checks must pass before URL() is built. The short-circuit keeps a null receiver away
    // from the matcher, and null or invalid input yields "".
    return if (URLUtil.isValidUrl(this) && Patterns.WEB_URL.matcher(this).matches()) {
        URL(this).host
    } else {
        ""
    }
}

/*
    extension method per la rimozione dei cookies
 */
fun Context.clearCookies() {
    Log.d("Cookies Clear", "Using clearCookies code")
    val cookieManager: CookieManager = CookieManager.getInstance()
    // Removal runs asynchronously; flush writes the cookie store to persistent storage.
    cookieManager.removeAllCookies(null)
    cookieManager.flush()
}

/*
    extension fun per la localizzazione del tipo di dispositivo sul quale è in esecuzione l'app
 */
fun Context.getDeviceType(): String {
    // The value depends on resource qualifiers, not on a runtime measurement.
    return if (this.resources.getBoolean(R.bool.device_is_tablet)) {
        "tablet"
    } else {
        "smartphone"
    }
}

fun Context.clearUserCookies() {
    Log.d("User Cookies Clear", "Using clearCookies code")
    val cookieManager: CookieManager = CookieManager.getInstance()
    val cookies = SessionData.getCookies(this)

    cookies?.let {
        for (cookie in cookies) {
            val segments = cookie.split(";")
            repeat(segments.size) { index ->
                // Each write replaces the cookie with an empty, already-expired value. It repeats
                // once per ";" segment of every stored cookie string.
                cookieManager.setCookie(".portal.example", "${segments[index].substringBefore("=").trim()}=;expires=Mon, 17 Oct 2011 10:47:11 UTC;")
            }
        }
    }
}

fun generateAlphanumericString(length: Int): String {
    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    // The pool holds 62 characters. A length of 0 or less returns "".
    return (1..length).map { chars[Random.nextInt(0, chars.size)] }.joinToString("")
}

/*
    Estensione usata per rendere cliccabile un link inserito nel metodo.
*/
fun SpannableStringBuilder.makeLinkClickable(span: URLSpan) {
    // Bounds and flags are read before removeSpan, since afterwards the span no longer has a
    // position. The clickable replacement keeps the same range and flags.
    val start = this.getSpanStart(span)
    val end = this.getSpanEnd(span)
    val flags = this.getSpanFlags(span)
    val clickable: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            view.context?.let {
                val options: Bundle? = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()
                if (Utils.isFromPortal(span.url)) {
                    try {
                        val intentCorriere = Intent(view.context, CMSSingleDetailActivity::class.java)
                        intentCorriere.putExtra(
                            "arg_url_cms_item",
                            span.url
                        )
                        ActivityCompat.startActivity(view.context, intentCorriere, options)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Here the view's context must be an Activity, or the cast throws.
                    Utils.openOnChromeCustomTab(view.context as Activity, span.url)
                }
            }
        }
    }
    this.setSpan(clickable, start, end, flags)
    this.removeSpan(span)
}

/*
Utility Function to make a nicer toast
 */
fun View.showSnackBar(msg: String, time: Int) {
    Snackbar.make(this, msg, time).show()
}

/*
1 giorno = 24 ore
1 ora = 60 minuti
1 min = 60 secondi
1 mese = 30 giorni = 24[ore] * 60[min] * 60[sec] * 30[gg] = 2 592 000 000 milliseconds
1 giorno = 86 400 000 milliseconds
1 ora = 3 600 000 milliseconds
1 min = 60 000 milliseconds
 */
/**
 * Stampa la data più vecchia in un tempo leggibile
 * es. Mostra "3 min" quando la differenza con la data
 * è di 3 minuti
 * @receiver la data da utilizzare come confronto
 */
fun Date.prettyPrintElapsedFromNow(context: Context): String {
    val oneMinuteInMillis = 60000L; // milliseconds
    val oneHourInMillis = oneMinuteInMillis * 60; // milliseconds
    val oneDayInMillis = oneHourInMillis * 24; // milliseconds
    val oneMonthInMillis = oneDayInMillis * 30; // milliseconds
    // A date in the future gives a negative value and lands in "In questo momento". Integer
    // division truncates, so 90 minutes gives 1 hour and 59 seconds gives the first branch.
    val elapsedMillis = Date().time - this.time

     return when {
        elapsedMillis < oneMinuteInMillis -> "In questo momento"
        elapsedMillis < oneHourInMillis -> "${elapsedMillis / oneMinuteInMillis} min"
        elapsedMillis < oneDayInMillis -> {
            // Below one day the quotient is at most 23, so toInt cannot overflow.
            val elapsedHours = (elapsedMillis / oneHourInMillis).toInt()
            context.resources.getQuantityString(R.plurals.elapsedHoursPlural, elapsedHours, elapsedHours)
        }
        // 30 days or more switches to an absolute Italian date such as "dd MMMM yyyy".
        elapsedMillis < oneMonthInMillis -> {
            val elapsedDays = (elapsedMillis / oneDayInMillis).toInt()
            context.resources.getQuantityString(R.plurals.elapsedDaysPlural, elapsedDays, elapsedDays)
        }
        else -> {
            Utils.getDateString(this, "dd MMMM yyyy", Locale.ITALIAN)
        }
    }
}

/**
 * Fun utilizata per verificare se l'utente è connesso a Internet.
 * {@link ConnectivityManager}
 * @return true se è connesso
 */
fun Context.isInternetAvailable(): Boolean {
    // Only Wi-Fi, cellular and Ethernet count as connected; any other transport, or no active
    // network, returns false. Whether the network actually reaches the internet is not checked.
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    cm?.let {
        val network = it.activeNetwork
        val activeNetwork = it.getNetworkCapabilities(network)
        activeNetwork?.let { netCap ->
            when {
                netCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    return true
                }
                netCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    return true
                }

                netCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    return true
                }

                else -> return false
            }
        }
    }
    return false
}

/**
 * Fun utilizata per visualizzare un messaggio di alert
 * @param title il titolo del messaggio
 * @param msg il contenuto del messaggio
 * @param btnPrimary il testo di accesso al bottone principale
 * @param btnSecondary il testo di accesso al bottone secondario
 * i bottoni verranno visualizzati solo se rispettivamente presenti
 * @param actionPrimary lambda da utilizzare come azione del bottone primario
 * @param actionSecondary lambda da utilizzare come azione del bottone secondario
 */
fun Context.showAlert(
    title: String? = null,
    msg: String? = null,
    btnPrimary: String? = null,
    actionPrimary: (() -> Unit)? = null,
    btnSecondary: String? = null,
    actionSecondary: (() -> Unit)? = null
) {
    // Throws if the receiver is not an AppCompatActivity. No dialog is shown once the activity is
    // finishing.
    if (!(this as AppCompatActivity).isFinishing) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        title?.let {
            if (it.isNotEmpty()) {
                builder.setTitle(title)
            }
        }
        msg?.let {
            if (it.isNotEmpty()) {
                builder.setMessage(msg)
            }
        }
        btnPrimary?.let {
            if (it.isNotEmpty()) {
                // The action runs before the dialog is cancelled; a null action still closes it.
                builder.setPositiveButton(it) { dialog, which ->
                    actionPrimary?.invoke()
                    dialog.cancel()
                }
            }
        }
        btnSecondary?.let {
            if (it.isNotEmpty()) {
                builder.setNegativeButton(it) { dialog, which ->
                    actionSecondary?.invoke()
                    dialog.cancel()
                }
            }
        }
        // Only the buttons can close the dialog. If both button texts are null or empty, the user
        // cannot dismiss it.
        builder.setCancelable(false)
        builder.show()
    }
}

fun Context.showAlertNotificationDisagreeConsent() {
    showAlert(
        msg = getString(R.string.accept_consent__dialog_text),
        btnPrimary = getString(R.string.general_my_gazzetta_modifica),
        btnSecondary = getString(R.string.activate_notification_negative),
        actionPrimary = {
            if (this is AppCompatActivity) {
                // Runs only when the context is an AppCompatActivity; otherwise the button just
                // closes the dialog.
                DidomiUtils.forceShowNotice(this)
                AnalyticsTracker.get().trackShowBannerDidomi(this)
            }
        }
    )
}

/**
 * Fun utilizata per lanciare un intent SEND_TO in moda da chiedere all'utente
 * di scrivere un'email all'assistenza.
 * @param subject l'oggetto dell'email
 */
fun Context.senEmailToCorriere(subject: String) {
    val appEmailChooserTitle: String = this.getString(R.string.ajustes_contacta_elegir_email_app)

    val emailIntent = Intent(Intent.ACTION_SENDTO)
    // A bare "mailto:" with ACTION_SENDTO offers only email apps; the recipient travels in
    // EXTRA_EMAIL.
    emailIntent.data = Uri.parse("mailto:")
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("assistenza@portal.example"))
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    emailIntent.putExtra(Intent.EXTRA_TEXT, Utils.getAssistenzaBody(this))

    startActivity(Intent.createChooser(emailIntent, appEmailChooserTitle))
}

fun Edition.getUrlDfpTest(): String {
    return this.urlDfp
}

/**
 * Being inline lets return exit the function from inside forEach. The first matching id wins; a
 * null list returns null.
 */
inline fun findMenuItemWithId(menuItems: List<MenuItem>?, id: String): MenuItem? {
    menuItems?.forEach {
        if (it.id == id) {
            return it
        }
    }
    return null
}

/**
 * Estensione per parsare i caratteri speciali html come &quot; ed altri
 */
fun String.parseSpecialChar(): String {
    // Markup tags are dropped as well as entities: "&quot;x&quot;" becomes "\"x\"".
    return Html.fromHtml(this).toString()
}

fun String.externalIdTopicFormat(): String {
    // "a;;b" becomes "a__b".
    return this.replace(";;", "__")
}

/*
    extension per gestire gli insets per Edge-to-Edge mode
 */
fun Activity.adjustInsets(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) {v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Padding is replaced, not added, so the view's own padding is lost. CONSUMED keeps
        // children from receiving the insets.
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        WindowInsetsCompat.CONSUMED
    }
}
