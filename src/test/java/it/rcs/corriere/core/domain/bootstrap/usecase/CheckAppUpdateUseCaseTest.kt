/*
 * Drives CheckAppUpdateUseCase with a fake VersionControlRepository that returns a fixed config
 * and records each URL it is asked for. The use case must return the config only when the current
 * build is strictly below its minimum, and must skip the fetch entirely for a blank URL.
 */
package it.rcs.corriere.core.domain.bootstrap.usecase

import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig
import it.rcs.corriere.core.domain.bootstrap.repository.VersionControlRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Forced update: a build older than the published minimum is told to update. */
class CheckAppUpdateUseCaseTest {

    /**
     * Only the first argument, the minimum build, varies between cases; the rest just fill the
     * constructor.
     */
    private fun config(min: Int?) = VersionControlConfig(min, "Aggiorna", "Nuova versione", true, "app.pkg", "OK", null)

    private class Published(private val config: VersionControlConfig?) : VersionControlRepository {
        val asked = mutableListOf<String>()
        // The URL is recorded even when the config is null, so the asked list shows whether a
        // fetch happened at all.
        override suspend fun getVersionControl(url: String): VersionControlConfig? = config.also { asked += url }
    }

    @Test
    fun olderBuildGetsTheUpdateConfig() = runBlocking {
        val published = config(120)
        assertEquals(published, CheckAppUpdateUseCase(Published(published))(119, "https://n.example/vc.json"))
    }

    @Test
    fun minimumOrNewerBuildOrNoMinimumIsNotAsked() = runBlocking {
        // Build 120 against minimum 120 is not older, so the result is null; a null minimum, or no
        // config at all, also means no update.
        assertNull(CheckAppUpdateUseCase(Published(config(120)))(120, "https://n.example/vc.json"))
        assertNull(CheckAppUpdateUseCase(Published(config(null)))(1, "https://n.example/vc.json"))
        assertNull(CheckAppUpdateUseCase(Published(null))(1, "https://n.example/vc.json"))
    }

    @Test
    fun blankUrlSkipsTheCheck() = runBlocking {
        val repository = Published(config(500))
        assertNull(CheckAppUpdateUseCase(repository)(1, "  "))
        // The empty list proves that a blank URL stops before the repository is called, not just
        // that the result is null.
        assertEquals(emptyList<String>(), repository.asked)
    }
}
