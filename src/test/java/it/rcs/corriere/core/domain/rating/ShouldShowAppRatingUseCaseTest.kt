/*
 * Walks one AppRatingRepositoryImpl through the prompt rules with ShouldShowAppRatingUseCase. The
 * current time is passed in as an argument, so the cooldown is tested without waiting. The steps
 * must run in order: count opens, record the prompt as shown, then mark the vote. Each step
 * changes what the next evaluation sees.
 */
package it.rcs.corriere.core.domain.rating

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.data.rating.AppRatingRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App review prompt: after the third open, then at most weekly, never after a vote. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShouldShowAppRatingUseCaseTest {

    /**
     * Milliseconds in a day; every time below is a multiple of it.
     */
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun promptFollowsOpensCooldownAndVote() = runBlocking {
        val repository = AppRatingRepositoryImpl(ApplicationProvider.getApplicationContext<Application>())
        val shouldShow = ShouldShowAppRatingUseCase(repository)
        val open = IncrementAppOpenCountUseCase(repository)
        // The store lives for the whole test process: what app starts in other tests left is cleared.
        @Suppress("UNCHECKED_CAST")
        val store = repository.javaClass.getDeclaredField("dataStore").apply { isAccessible = true }.get(repository) as DataStore<Preferences>
        store.edit { it.clear() }
        // A fixed time; the cooldown checks below are offsets from it.
        val start = 100 * day


        // Opens are counted up to two from whatever the store holds: two opens still skip, and the
        // third shows.
        while (repository.openCount() < 2) open()
        assertEquals(AppRatingEvaluation.Skip, shouldShow(start))
        open()
        assertEquals(AppRatingEvaluation.Show, shouldShow(start))

        repository.recordShown(start)
        // One millisecond short of seven days still skips and exactly seven days shows, so the
        // bound is inclusive.
        assertEquals(AppRatingEvaluation.Skip, shouldShow(start + 7 * day - 1))
        assertEquals(AppRatingEvaluation.Show, shouldShow(start + 7 * day))

        repository.markVoted()
        // After a vote there is no prompt, even thirty days on.
        assertEquals(AppRatingEvaluation.Skip, shouldShow(start + 30 * day))
    }
}
