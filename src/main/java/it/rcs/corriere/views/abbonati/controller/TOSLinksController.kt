/*
 * Turns annotated string resources into text with tappable links and puts it on a button or text
 * view. Each method copies the resource's SpannedString into a mutable SpannableString and finds
 * Annotation spans by their value. It then lays a ClickableSpan and colour styling over each
 * annotated range, and adds bold for the account links. Links either pass a web address to
 * openChromeCustomTab or start an activity from the given context. Setting LinkMovementMethod
 * after the text is what lets taps reach the spans.
 */
package it.rcs.corriere.views.abbonati.controller

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.utils.openChromeCustomTab
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.login.activity.LoginActivity

class TOSLinksController {
    fun configure(tv: Button, context: Context) {
        // The cast requires the resource to hold annotation markup; for unstyled text getText
        // returns a plain String and the cast throws.
        val text = context.getText(R.string.abbonati_termini_di_servizio_spannable) as SpannedString
        // The mutable copy keeps every annotation at the same offsets, so ranges read from text
        // below are valid on ss.
        val ss = SpannableString(text)

        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        var clickableSpan: ClickableSpan?

        if (annotations != null) {
            for (annot in annotations) {
                // Only the first annotation whose value is "tos" is linked, because the break
                // skips any later duplicates.
                if (annot.value.equals("tos")) {
                    clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            "https://www.publisher.example/terminiecondizioni".openChromeCustomTab(context)
                        }
                    }

                    // The link span and the colour span cover the same start and end, so the
                    // tappable range is exactly the coloured range.
                    ss.setSpan(clickableSpan, text.getSpanStart(annot), text.getSpanEnd(annot), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                        text.getSpanStart(annot),
                        text.getSpanEnd(annot),
                        0
                    )
                    break
                }
            }

            // The privacy annotation is looked for in a separate pass, so it is linked whether or
            // not a "tos" annotation exists.
            var annotFound: Annotation? = null

            for (annot in annotations) {
                if (annot.value.equals("pp")) {
                    annotFound = annot
                    break
                }
            }

            // With no "pp" annotation, no privacy link is added, but the text is still set below.
            if (annotFound != null) {
                clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        "https://www.publisher.example/privacy.shtml".openChromeCustomTab(context)
                    }
                }

                ss.setSpan(clickableSpan, text.getSpanStart(annotFound), text.getSpanEnd(annotFound), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    text.getSpanStart(annotFound),
                    text.getSpanEnd(annotFound),
                    0
                )
            }
        }

        // Without LinkMovementMethod the ClickableSpans would be drawn but touches would not be
        // sent to their onClick.
        tv.text = ss
        tv.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Follows the same pattern as configure for any resource id. "abb" starts
     * CarouselAbbonatiActivity, "reg" starts LoginActivity, and "pp" opens the privacy page. Each
     * value links only its first matching annotation.
     */
    fun configureTextView(resId: Int, tv: TextView, context: Context) {
        val text = context.getText(resId) as SpannedString
        val ss = SpannableString(text)

        val annotations = text.getSpans(0, text.length, Annotation::class.java)
        var clickableSpan: ClickableSpan?

        if (annotations != null) {
            for (annot in annotations) {
                if (annot.value.equals("abb")) {
                    clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val i = Intent(context, CarouselAbbonatiActivity::class.java)
                            context.startActivity(i)
                            // The event is sent after startActivity, so it is tracked only if the
                            // launch did not throw.
                            AnalyticsTracker.get().trackEventBtnPopupEbook(context, "Abbonati")
                        }
                    }

                    ss.setSpan(clickableSpan, text.getSpanStart(annot) , text.getSpanEnd(annot), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Account links get bold and colorPrimary, while the privacy link gets only
                    // colorAccent.
                    ss.setSpan(StyleSpan(Typeface.BOLD), text.getSpanStart(annot) , text.getSpanEnd(annot), 0)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                        text.getSpanStart(annot) ,
                        text.getSpanEnd(annot) ,
                        0
                    )
                    break
                }
            }
        }

        // This second null check opens the block that holds both the "reg" and "pp" passes, and
        // each pass scans all annotations on its own.
        if (annotations != null) {
            for (annot in annotations) {
                if (annot.value.equals("reg")) {
                    clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val i = Intent(context, LoginActivity::class.java)
                            // LoginActivity receives the boolean extra "register" set to true, and
                            // the tap is tracked with the label "Registrati".
                            i.putExtra("register", true)
                            context.startActivity(i)
                            AnalyticsTracker.get().trackEventBtnPopupEbook(context, "Registrati")
                        }
                    }

                    ss.setSpan(clickableSpan, text.getSpanStart(annot) , text.getSpanEnd(annot), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ss.setSpan(StyleSpan(Typeface.BOLD), text.getSpanStart(annot) , text.getSpanEnd(annot), 0)
                    ss.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                        text.getSpanStart(annot) ,
                        text.getSpanEnd(annot) ,
                        0
                    )
                    break
                }
            }

            var annotFound: Annotation? = null

            for (annot in annotations) {
                if (annot.value.equals("pp")) {
                    annotFound = annot
                    break
                }
            }

            // If the resource has no "pp" annotation, no privacy link is added and the text is
            // still set below.
            if (annotFound != null) {
                clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        "https://www.publisher.example/privacy.shtml".openChromeCustomTab(context)
                    }
                }

                ss.setSpan(clickableSpan, text.getSpanStart(annotFound), text.getSpanEnd(annotFound), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    text.getSpanStart(annotFound),
                    text.getSpanEnd(annotFound),
                    0
                )
            }
        }

        tv.text = ss
        tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
