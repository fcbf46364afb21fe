/*
 * Builds ContinueListeningViewModel from the Koin modules for my contents, listening, playlist,
 * player data and tracking. ListeningRepository, PlaylistRepository, tracking and auth are bound
 * to in-memory objects. Load fills state.items from fetchInProgress, while card clicks and save
 * toggles become effects. The test sends three events and collects those effects in order. The
 * auth holder is never given a session, which the save-toggle expectation rests on.
 */
package it.rcs.corriere.feature.audio.mycontents

import android.app.Application
import it.rcs.corriere.core.data.audio.player.di.playerDataModule
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.listening.di.listeningDomainModule
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository
import it.rcs.corriere.core.domain.audio.playlist.di.playlistDomainModule
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.feature.audio.mycontents.di.myContentsPresentationModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/** Continue listening: part-played items load, open by their page address and ask anonymous savers to sign in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ContinueListeningViewModelTest {

    /**
     * Each item is half played, 150,000 of 300,000 ms, and its author is a single space.
     */
    private fun item(id: String, contentUrl: String?, jsonUrl: String?) = ListeningItem(
        id, ListeningContentType.PODCAST, Instant.EPOCH,
        ListeningMetadata(
            title = "Puntata $id", author = " ", artworkUrl = null, durationMs = 300_000, playbackTimeMs = 150_000,
            isCompleted = false, inPlaylist = false, shareUrl = null, mediaUrl = null, jsonUrl = jsonUrl,
            contentUrl = contentUrl, isPremium = false, episodeNumber = null, publicationDate = null,
        ),
    )

    @Before
    fun setUp() {
        // An unconfined Main lets Load finish inside onEvent, so state.value can be read straight
        // after.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(
                myContentsPresentationModule, listeningDomainModule, playlistDomainModule, playerDataModule, trackingDomainModule,
                module {
                    // Never updated in this test, so no user is signed in throughout.
                    single { AuthStateHolder() }
                    single<TrackingService> {
                        object : TrackingService {
                            override fun dispatch(event: TrackingEvent) = Unit
                            override fun setUser(userId: String) = Unit
                            override fun clearUser() = Unit
                        }
                    }
                    single<ListeningRepository> {
                        object : ListeningRepository {
                            /**
                             * a has both a page URL and a JSON URL, while b has an empty
                             * contentUrl, so the two take different open paths.
                             */
                            override suspend fun fetchInProgress(limit: Int) = Result.success(
                                listOf(item("a", "https://site.example/a", "https://site.example/a.json"), item("b", "", "https://site.example/b.json")),
                            )
                            /**
                             * Every other listening call succeeds with an empty result.
                             */
                            override suspend fun fetchRecent(limit: Int) = Result.success(emptyList<ListeningItem>())
                            override suspend fun checkStatus(ids: Set<String>) = Result.success(emptyMap<String, ListeningMetadata?>())
                            override suspend fun delete(id: String) = Result.success(Unit)
                            override suspend fun upsert(id: String, type: ListeningContentType, playbackTimeMs: Long, isCompleted: Boolean) = Result.success(Unit)
                            /**
                             * The status stream starts empty and never changes.
                             */
                            override fun observeListeningStatus(): StateFlow<Map<String, ListeningMetadata>> = MutableStateFlow(emptyMap())
                        }
                    }
                    single<PlaylistRepository> {
                        object : PlaylistRepository {
                            override suspend fun fetchPlaylistItems() = Result.success(emptyList<PlaylistItem>())
                            /**
                             * Throws if called; none of the events sent here reaches it.
                             */
                            override suspend fun fetchPlaylistPage(page: Int) = error("unused")
                            override suspend fun check(ids: Set<String>) = Result.success(emptyMap<String, Boolean>())
                            override suspend fun add(id: String, type: PlaylistContentType) = Result.success(Unit)
                            override suspend fun remove(id: String) = Result.success(Unit)
                            /**
                             * Nothing counts as saved in the playlist.
                             */
                            override fun isSaved(id: String) = false
                            override fun observeSavedIds(): StateFlow<Set<String>> = MutableStateFlow(emptySet())
                        }
                    }
                },
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun itemsLoadWithTheirProgressAndOpenByPageAddressElseByFeedAddress() = runBlocking {
        val vm: ContinueListeningViewModel = get(ContinueListeningViewModel::class.java)
        vm.onEvent(ContinueListeningEvent.Load)
        val cards = vm.state.value.items
        assertEquals(listOf("a", "b"), cards.map { it.id })
        // 150,000 / 300,000 = 0.5 for both cards.
        assertEquals(listOf(0.5f, 0.5f), cards.map { it.progressFraction })
        // A blank author, one space, comes out as null.
        assertEquals(listOf(null, null), cards.map { it.authorName })

        // a opens by its page address, contentUrl.
        vm.onEvent(ContinueListeningEvent.OnCardClick("a"))
        // b has an empty contentUrl, so it falls back to its jsonUrl.
        vm.onEvent(ContinueListeningEvent.OnCardClick("b"))
        // With no signed-in user, toggling save asks for sign-in instead of changing the playlist.
        vm.onEvent(ContinueListeningEvent.OnToggleSaveClick("a"))
        // take(3) ends the collection after exactly three effects, in send order; each open effect
        // carries the card's title along with its URL.
        assertEquals(
            listOf(
                ContinueListeningEffect.OpenEpisodeLeaf("https://site.example/a", "Puntata a"),
                ContinueListeningEffect.OpenEpisodeLeaf("https://site.example/b.json", "Puntata b"),
                ContinueListeningEffect.OpenAuthRequiredSheet,
            ),
            vm.effect.take(3).toList(),
        )
    }
}
