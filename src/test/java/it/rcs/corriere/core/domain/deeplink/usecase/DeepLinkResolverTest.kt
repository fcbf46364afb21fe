/*
 * Pins how DeepLinkResolver maps a link string to a DeepLinkDestination, or to null when no route
 * applies. Two resolvers are used. One is built with defaults and serves the app scheme and game
 * links. The other gets an explicit host allowlist, structural deny lists and an excluded path
 * list, and serves https site and appservice links. Each test passes strings through resolve and
 * compares the destination. The expectations also pin query handling, the upselling tag mapping
 * and path safety.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.deeplink.model.DeepLinkDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A tapped link resolves to the screen it names. */
class DeepLinkResolverTest {

    // Built as the deep-link module builds it: default allowlist and deny lists.
    private val appResolver = DeepLinkResolver()

    // The https routes with the resolver's own hosts allowed and the deny list's non-empty entries.
    private val routingAllowlist = CorriereHostAllowlist(setOf("dailynews.example"))
    private val httpsResolver = DeepLinkResolver(
        allowlist = routingAllowlist,
        structuralMatcher = StructuralExclusionMatcher(
            routingAllowlist,
            prefixes = StructuralDenyList.PREFIXES.filter { it.isNotEmpty() },
            suffixes = StructuralDenyList.SUFFIXES.filter { it.isNotEmpty() },
        ),
        excludedPathsProvider = { listOf("/speciali") },
    )

    @Test
    fun appSchemeHomepageOpensHome() {
        assertEquals(DeepLinkDestination.Home, appResolver.resolve("corappnews://homepage"))
        // Both the host form and the action=homepage form open Home.
        assertEquals(DeepLinkDestination.Home, appResolver.resolve("corappnews://action=homepage"))
    }

    @Test
    fun appSchemeSectionOpensSectionWithOrWithoutCampaignSegment() {
        assertEquals(DeepLinkDestination.Section("cronaca"), appResolver.resolve("corappnews://section/cronaca"))
        // A single segment before the id is skipped, so section/c/esteri opens esteri; a section
        // link with no id gives null.
        assertEquals(DeepLinkDestination.Section("esteri"), appResolver.resolve("corappnews://section/c/esteri"))
        assertNull(appResolver.resolve("corappnews://section"))
    }

    @Test
    fun appSchemeShowcaseMapsUpsellingSlotToItsTag() {
        // The upselling suffix is replaced by its mapped tag and leaves no piano param, as
        // VetrinaSuffixTags gives.
        assertEquals(
            DeepLinkDestination.Showcase("appnews", "vetrina-upselling", null),
            appResolver.resolve("corappnews://vetrina/appnews/upselling"),
        )
    }

    @Test
    fun appSchemeShowcaseQueryTagAndPianoParamWin() {
        // An explicit tag query and extraPianoParam override the path slot. A bare vetrina link
        // falls back to DEFAULT_CATALOG with the plain vetrina tag.
        assertEquals(
            DeepLinkDestination.Showcase("appnews", "promo", "x1"),
            appResolver.resolve("corappnews://vetrina/appnews/slot?tag=promo&extraPianoParam=x1"),
        )
        assertEquals(
            DeepLinkDestination.Showcase(DeepLinkResolver.DEFAULT_CATALOG, "vetrina", null),
            appResolver.resolve("corappnews://vetrina"),
        )
    }

    @Test
    fun unknownRouteAndForeignLinksAreRejected() {
        // An unknown app route, plain http, a host outside the default allowlist and blank input
        // all give null, not a browser fallback.
        assertNull(appResolver.resolve("corappnews://nothing-here"))
        assertNull(appResolver.resolve("http://www.dailynews.example/vetrina"))
        assertNull(appResolver.resolve("https://elsewhere.example/news/a_json.json"))
        assertNull(appResolver.resolve("   "))
    }

    @Test
    fun gameLinkOnSiteHostOpensGames() {
        val siteHost = CorriereHostAllowlist.DEFAULT_HOSTS.first { it.startsWith("www.") }
        val url = "https://$siteHost/giochi/cruciverba"
        assertEquals(DeepLinkDestination.Giochi(url), appResolver.resolve(url))
    }

    @Test
    fun appserviceReadLinkOpensV2Article() {
        // The article path is taken from the read query and placed under the news host's v2 news
        // path. The second case shows the path carried in the URL itself, with the prefixed
        // appservice host mapping to the dev-prefixed news host.
        assertEquals(
            DeepLinkDestination.Article("https://appnews.dailynews.example/v2/news/cronaca/a_json.json"),
            httpsResolver.resolve("https://appservice.dailynews.example/appnews/read?path=/cronaca/a_json.json"),
        )
        assertEquals(
            DeepLinkDestination.Article("https://dev-appnews.dailynews.example/v2/news/esteri/b_json.json"),
            httpsResolver.resolve("https://ua2-appservice.dailynews.example/news/esteri/b_json.json"),
        )
    }

    @Test
    fun unsafeArticlePathIsNotOpenedNatively() {
        // A path that climbs with .. must never become an Article; any other destination, or null,
        // passes, so only that rule is pinned.
        val result = httpsResolver.resolve("https://appservice.dailynews.example/appnews/read?path=../x_json.json")
        assertTrue("unsafe path opened as article: $result", result !is DeepLinkDestination.Article)
    }

    @Test
    fun siteShowcaseAndNotificationLinks() {
        // An unmapped vetrina suffix is lower-cased into the piano param. The upselling suffix
        // becomes its tag, and the notifications path opens the settings screen.
        assertEquals(
            DeepLinkDestination.Showcase("appnews", "vetrina", "sport"),
            httpsResolver.resolve("https://www.dailynews.example/vetrina/Sport"),
        )
        assertEquals(
            DeepLinkDestination.Showcase("appnews", "vetrina-upselling", null),
            httpsResolver.resolve("https://www.dailynews.example/vetrina/upselling"),
        )
        assertEquals(
            DeepLinkDestination.NotificationsSettings,
            httpsResolver.resolve("https://www.dailynews.example/notifications"),
        )
    }

    @Test
    fun configuredExcludedPathGoesToExternalBrowser() {
        // A path under a configured excluded prefix gives ExternalBrowser carrying the full
        // original URL.
        val url = "https://www.dailynews.example/speciali/elezioni"
        assertEquals(DeepLinkDestination.ExternalBrowser(url), httpsResolver.resolve(url))
    }
}
