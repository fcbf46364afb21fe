/*
 * Logs in a user with no subscription and opens AbbonamentoActivity. The plan label must be empty,
 * and the description's single ClickableSpan must open the personal-area URL with ACTION_VIEW.
 */
package it.rcs.corriere.views.abbonamento.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "My subscription" from the settings: the personal-area link for a signed-in user with no active plan. */
@RunWith(RobolectricTestRunner::class)
class AbbonamentoActivityTest {

    @After
    fun tearDown() {
        // Logout and stopKoin keep the session and the graph from leaking into the next test.
        SessionData.logout(ApplicationProvider.getApplicationContext())
        stopKoin()
    }

    @Test
    fun signedInUserWithoutPlanGetsThePersonalAreaLink() {
        SessionData.login(ApplicationProvider.getApplicationContext(), "ada@mail.example", "x", null,
            AnalyticsConstant.LoginType.STANDARD, "session-1", "1001")
        val activity = Robolectric.buildActivity(AbbonamentoActivity::class.java).setup().get()
        // An empty label is what this user, signed in with no plan, must see.
        assertEquals("", activity.findViewById<TextView>(R.id.abbonamento_label_value).text.toString())

        val desc = activity.findViewById<TextView>(R.id.abbonamento_desc)
        val text = desc.text as Spanned
        // single() fails if the description has no link or more than one. onClick is called
        // directly, skipping touch handling.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(desc)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened URL must equal the R.string.url_area_personale resource.
        assertEquals(activity.getString(R.string.url_area_personale), opened.dataString)
    }
}
