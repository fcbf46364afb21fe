/*
 * Feeds template JS events into CorriereComposerJs and checks the PianoTemplateAction each one
 * becomes. The action parser comes from pianoModule, and the callback appends every action to a
 * list. custom sends one event and returns the last recorded action, so each assertion relies on
 * that call having recorded exactly one. The tests cover purchase events and the order in which
 * values are looked up. They also cover null params, the tag rule for apri-tag-vetrina, and how an
 * unknown name, a missing name and non-JSON text are reported.
 */
package it.rcs.corriere.core.piano.template

import android.app.Application
import it.rcs.corriere.core.domain.piano.PianoTemplateActionParser
import it.rcs.corriere.core.domain.piano.model.PianoTemplateAction
import it.rcs.corriere.core.piano.di.pianoModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Piano template actions: the template's JS events become the app's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class PianoTemplateActionsTest {

    /**
     * Actions are kept in the order they arrive, so takeLast can check events sent one after
     * another.
     */
    private val actions = mutableListOf<PianoTemplateAction>()
    private lateinit var js: CorriereComposerJs

    @Before
    fun setUp() {
        startKoin { modules(pianoModule) }
        // get resolves the parser from the global Koin started on the line above, so startKoin
        // must run first.
        js = CorriereComposerJs(get(PianoTemplateActionParser::class.java)) { actions += it }
    }

    @After
    fun tearDown() = stopKoin()

    private fun custom(json: String): PianoTemplateAction {
        js.customEvent(json)
        return actions.last()
    }

    @Test
    fun subscribeButtonOfTheShowcaseStartsAPurchaseOfTheTemplatesProduct() {
        // partnerIdAndroid becomes the product id. The vetrina event is a plain purchase, while
        // the upselling one is marked as a change of offer.
        assertEquals(
            PianoTemplateAction.StartPurchase("sub_monthly", isChangeOffer = false),
            custom("""{"eventName":"vetrina-abbonati","params":{"partnerIdAndroid":"sub_monthly"}}"""),
        )
        assertEquals(
            PianoTemplateAction.StartPurchase("sub_yearly", isChangeOffer = true),
            custom("""{"eventName":"upselling-abbonati","params":{"partnerIdAndroid":"sub_yearly"}}"""),
        )
        // A button without product still starts a purchase; the orchestrator reports it.
        assertEquals(PianoTemplateAction.StartPurchase("", isChangeOffer = false), custom("""{"eventName":"wall-abbonati"}"""))
        // close and login go through the same callback and record their own actions.
        js.close(null)
        js.login("{}")
        assertEquals(listOf(PianoTemplateAction.Close, PianoTemplateAction.Login), actions.takeLast(2))
    }

    @Test
    fun valuesAreReadFromObjectLiteralParamsThenExternalEventParamsThenTopLevel() {
        // params as a JS object literal with single quotes, URL-encoded braces.
        assertEquals(
            PianoTemplateAction.OpenLink("https://www.example/a.html"),
            custom("""{"eventName":"open-article","params":{"params":"%7Burl: 'https://www.example/a.html'%7D"}}"""),
        )
        // data.external-event-params holds JSON as a string.
        assertEquals(
            PianoTemplateAction.OpenExternalLink("https://shop.example/"),
            custom("""{"eventName":"apri-link-esterno","data":{"external-event-params":"{\"url\":\"https://shop.example/\"}"}}"""),
        )
        // Object-literal params shadow the data bag holding the same key.
        assertEquals(
            PianoTemplateAction.Upselling("first"),
            custom(
                """{"eventName":"upselling-vetrina","params":{"params":"{tag: 'first'}"},""" +
                    """"data":{"external-event-params":"{\"tag\":\"second\"}"}}""",
            ),
        )
        // A missing url: links get "", the card renewal keeps null.
        assertEquals(PianoTemplateAction.OpenLink(""), custom("""{"eventName":"apri-link-interno"}"""))
        assertEquals(PianoTemplateAction.RenewCreditCard(null), custom("""{"eventName":"renew-cc"}"""))
    }

    @Test
    fun aNullParamIsAnAbsentValueNotTheTextNull() {
        // A JSON null is treated as a missing url, so the link gets "" rather than the word null.
        assertEquals(PianoTemplateAction.OpenLink(""), custom("""{"eventName":"apri-link-interno","params":{"url":null}}"""))
    }

    @Test
    fun showcaseTagIsMandatoryOnlyForApriTagVetrinaAndBadPayloadsAreUnknown() {
        // apri-tag-vetrina with the tag promo_2025 yields ShowVetrina carrying that tag.
        assertEquals(PianoTemplateAction.ShowVetrina("promo_2025"), custom("""{"eventName":"apri-tag-vetrina","params":{"tag":"promo_2025"}}"""))
        // With the tag Promo the event is not accepted and comes back as Unknown carrying its
        // event name.
        assertEquals(PianoTemplateAction.Unknown("apri-tag-vetrina"), custom("""{"eventName":"apri-tag-vetrina","params":{"tag":"Promo"}}"""))
        // manine-vetrina opens the showcase with no tag at all.
        assertEquals(PianoTemplateAction.ShowVetrina(null), custom("""{"eventName":"manine-vetrina"}"""))
        assertEquals(PianoTemplateAction.Unknown("something-new"), custom("""{"eventName":"something-new"}"""))
        // Without an eventName, Unknown carries the whole raw JSON text.
        assertEquals(PianoTemplateAction.Unknown("""{"params":{}}"""), custom("""{"params":{}}"""))
        // Text that is not JSON comes back as Unknown holding that text.
        assertEquals(PianoTemplateAction.Unknown("not json"), custom("not json"))
    }
}
