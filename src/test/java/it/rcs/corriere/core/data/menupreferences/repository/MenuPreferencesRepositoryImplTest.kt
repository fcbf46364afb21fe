/*
 * Drives MenuPreferencesRepositoryImpl with a real preferences DataStore in a temporary folder and
 * Retrofit APIs whose interceptor records each request as "METHOD url body" and answers by path.
 * BootstrapRepository and UserLocalRepository are replaced by fixed in-test classes. The current
 * auth state is read through a lambda, so one test can change it while a save request is in
 * flight. The tests cover resolving a saved order, the four fallback reasons, saving, and a logout
 * during a save.
 */
package it.rcs.corriere.core.data.menupreferences.repository

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesDataStore
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesRemoteDataSource
import it.rcs.corriere.core.data.menupreferences.holder.MenuPreferencesStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.menupreferences.exception.AnonymousUserNotAllowedException
import it.rcs.corriere.core.domain.menupreferences.exception.AuthStateChangedException
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesFallbackReason
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.HpSettings
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.hpsettings.api.HpSettingsApi
import it.rcs.corriere.core.network.hpsettings.api.SaveSettingsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home menu preferences: a signed-in user's saved order comes from the user-manager; otherwise the default menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuPreferencesRepositoryImplTest {

    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    private val user = AuthState.Authenticated(AuthSession("s1", "runa42", "a@b.example", LoginType.STANDARD))
    /**
     * The hpSettings patterns carry the {{runaId}} token, which the repository replaces with the
     * signed-in user's id, as the recorded request to /get/runa42 shows.
     */
    private val master = MasterConfig(null, null, null, null, null, null, null,
        hpSettings = HpSettings(getSettings = "/get/{{runaId}}", saveSettings = "/save/{{runaId}}"))
    /**
     * Shared by every repository built in one test. Its size is also part of the DataStore file
     * name.
     */
    private val requests = mutableListOf<String>()

    private lateinit var store: MenuPreferencesDataStore

    private fun repository(
        auth: AuthState,
        status: Int = 200,
        getBody: String = "{}",
        currentAuth: () -> AuthState = { auth },
        onSave: () -> Unit = {},
    ): MenuPreferencesRepositoryImpl {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Copies the request body into a buffer and reads it as UTF-8. A GET has no body, so
            // the text becomes empty and trim removes the trailing space.
            val sent = request.body?.let { Buffer().also(it::writeTo).readUtf8() }.orEmpty()
            requests += "${request.method} ${request.url} $sent".trim()
            // onSave runs inside the interceptor before the response exists, so a test can change
            // the auth state while the save call is still pending.
            if (request.url.encodedPath.startsWith("/save/")) onSave()
            // Paths under /get/ return the test's body, and every other path, including /save/,
            // returns {"status": true}. The status code applies to both.
            val body = if (request.url.encodedPath.startsWith("/get/")) getBody else """{"status": true}"""
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("x")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        val retrofit = RetrofitFactory.create(client)
        // Each repository gets a new file name from the request count and nanoTime, because two
        // active DataStores on one file throw. The store field keeps the latest one, which the
        // logout test reads.
        store = MenuPreferencesDataStore(PreferenceDataStoreFactory.create { File(folder.root, "menu${requests.size}_${System.nanoTime()}.preferences_pb") })
        return MenuPreferencesRepositoryImpl(
            MenuPreferencesRemoteDataSource(retrofit.create(HpSettingsApi::class.java), retrofit.create(SaveSettingsApi::class.java)),
            store,
            MenuPreferencesStateHolder(),
            "https://users.example/",
            currentAuth,
            CachedMaster(master),
            NoLocal(),
        )
    }

    @Test
    fun signedInUserGetsSavedOrder() = runBlocking {
        val repository = repository(user, getBody = """{"status": true, "data": {"preferences": ["esteri", "sport"]}}""")
        // Resolving sends exactly one GET and publishes Resolved with the user id and the server's
        // order.
        repository.resolveAndPublish(user, master)
        assertEquals(MenuPreferencesState.Resolved("runa42", listOf("esteri", "sport")), repository.observeState().value)
        assertEquals(listOf("GET https://users.example/get/runa42"), requests)
    }

    @Test
    fun anonymousMissingPatternServerErrorAndRefusalFallBack() = runBlocking {
        val anonymous = repository(AuthState.Anonymous)
        anonymous.resolveAndPublish(AuthState.Anonymous, master)
        assertEquals(MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.ANONYMOUS), anonymous.observeState().value)

        val noPattern = repository(user)
        // HpSettings with both patterns null gives MISSING_PATTERN.
        noPattern.resolveAndPublish(user, master.copy(hpSettings = HpSettings(null, null)))
        assertEquals(MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.MISSING_PATTERN), noPattern.observeState().value)

        // An HTTP 500 counts as NETWORK_FAILURE. A 200 whose body has status false counts as
        // SEMANTIC_FAILURE.
        val failing = repository(user, status = 500)
        failing.resolveAndPublish(user, master)
        assertEquals(MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.NETWORK_FAILURE), failing.observeState().value)

        val refused = repository(user, getBody = """{"status": false}""")
        refused.resolveAndPublish(user, master)
        assertEquals(MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.SEMANTIC_FAILURE), refused.observeState().value)
    }

    @Test
    fun saveSendsOrderWithDefaultLocalAndRejectsAnonymous() = runBlocking {
        val repository = repository(user)
        // NoLocal reports Idle, so the "local" value "milano" in the body comes from the
        // repository itself. A successful save also publishes the new order as Resolved without
        // another GET.
        assertTrue(repository.savePreferences(listOf("sport", "esteri")).isSuccess)
        assertEquals(
            listOf("""POST https://users.example/save/runa42 {"idUser":"runa42","local":"milano","preferences":["sport","esteri"]}"""),
            requests,
        )
        assertEquals(MenuPreferencesState.Resolved("runa42", listOf("sport", "esteri")), repository.observeState().value)

        // A save for an anonymous user fails with AnonymousUserNotAllowedException.
        val result = repository(AuthState.Anonymous).savePreferences(listOf("sport"))
        assertTrue(result.exceptionOrNull() is AnonymousUserNotAllowedException)
    }

    @Test
    fun logoutDuringSaveLeavesThePreviousUsersOrderCleared() = runBlocking {
        var auth: AuthState = user
        // lateinit lets the onSave lambda call clear() on the repository it is passed into.
        lateinit var repository: MenuPreferencesRepositoryImpl
        repository = repository(
            user,
            getBody = """{"status": true, "data": {"preferences": ["esteri", "sport"]}}""",
            currentAuth = { auth },
            // The user logs out while the save is on its way; the logout clears the preferences.
            onSave = {
                auth = AuthState.Anonymous
                runBlocking { repository.clear() }
            },
        )
        // The GET first publishes Resolved for runa42, so the test can check that the later save
        // does not bring that state back after clear().
        repository.resolveAndPublish(user, master)

        val result = repository.savePreferences(listOf("sport", "esteri"))

        // The assertions show that when the save returns with the auth changed, the repository
        // fails with AuthStateChangedException. It leaves the state Idle and the store empty, as
        // clear() left them, and does not publish the saved order.
        assertTrue(result.exceptionOrNull() is AuthStateChangedException)
        assertEquals(MenuPreferencesState.Idle, repository.observeState().value)
        assertEquals(null, store.read())
    }

    /**
     * Always serves the given master. fetchStructure fails, and the structure is null.
     */
    private class CachedMaster(private val master: MasterConfig) : BootstrapRepository {
        override suspend fun fetchMaster(masterUrl: String): Result<MasterConfig> = Result.success(master)
        override suspend fun fetchStructure(structureUrl: String): Result<StructureConfig> = Result.failure(UnsupportedOperationException())
        override fun observeMaster(): Flow<MasterConfig?> = flowOf(master)
        override fun observeStructure(): Flow<StructureConfig?> = flowOf(null)
        override suspend fun getCachedMaster(): MasterConfig = master
        override suspend fun getCachedStructure(): StructureConfig? = null
    }

    /**
     * Reports no chosen local (Idle) and no local sections. observeAvailableLocals throws, so
     * these tests pass only while the repository never calls it.
     */
    private class NoLocal : UserLocalRepository {
        override fun observeState(): StateFlow<UserLocalState> = MutableStateFlow(UserLocalState.Idle)
        override fun observeAvailableLocals(): StateFlow<AvailableLocalsState> = throw UnsupportedOperationException()
        override suspend fun fetchLocalSections(localSectionsUrl: String): Result<List<LocalSection>> = Result.success(emptyList())
        override suspend fun selectLocal(localId: String): Result<Unit> = Result.success(Unit)
        override suspend fun resolveAndPublishUserLocal(authState: AuthState, master: MasterConfig?) = Unit
    }
}
