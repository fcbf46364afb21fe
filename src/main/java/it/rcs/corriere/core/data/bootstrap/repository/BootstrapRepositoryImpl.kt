package it.rcs.corriere.core.data.bootstrap.repository

import android.util.Log
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapLocalDataSource
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapRemoteDataSource
import it.rcs.corriere.core.data.bootstrap.mapper.MasterMapper
import it.rcs.corriere.core.data.structure.mapper.StructureMapper
import it.rcs.corriere.core.domain.bootstrap.exception.BootstrapException
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.network.bootstrap.dto.MasterResponseDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureResponseDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlin.math.pow

/**
 * Implementazione di [BootstrapRepository] che coordina il data source remoto
 * (download JSON) e quello locale (cache).
 *
 * ## Strategia di retry con backoff esponenziale
 *
 * Ogni operazione di fetch remoto tenta fino a [MAX_RETRY_COUNT] download consecutivi.
 * Il tempo di attesa tra tentativi segue la formula:
 * ```
 * delay = BACKOFF_BASE_MS * (BACKOFF_MULTIPLIER ^ attemptNumber)
 * ```
 * Con i valori attuali: 1000ms → 2000ms (max ~3s di attesa totale).
 *
 * ## Fallback a cache locale
 *
 * Se tutti i retry remoti falliscono, il repository tenta di leggere il dato
 * dalla cache locale. Questo garantisce che l'app possa avviarsi offline
 * utilizzando l'ultima configurazione scaricata con successo.
 *
 * In caso di fallimento totale (nessun retry riuscito E nessun dato in cache),
 * il Result risultante è `failure` con l'ultima eccezione registrata.
 *
 * ## Logging
 *
 * Ogni tentativo fallito viene loggato con:
 * - numero del tentativo (1/3, 2/3, 3/3)
 * - messaggio dell'eccezione
 * Ad ogni tentativo fallito viene anche loggato lo stack trace.
 *
 * @property remoteDataSource data source per il download remoto dei JSON
 * @property localDataSource data source per la cache locale
 */
class BootstrapRepositoryImpl(
    private val remoteDataSource: BootstrapRemoteDataSource,
    private val localDataSource: BootstrapLocalDataSource
) : BootstrapRepository {

    /**
     * Istanza JSON configurata per la serializzazione/deserializzazione.
     * `ignoreUnknownKeys = true` rende il modulo forward-compatible con
     * eventuali nuovi campi nei JSON remoti.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Scarica e persiste la configurazione Master con retry e fallback a cache.
     *
     * Flusso:
     * 1. Tenta il download + parsing fino a [MAX_RETRY_COUNT] (3) volte.
     * 2. Ad ogni download riuscito: salva il JSON nella cache locale.
     * 3. Se 3 tentativi falliscono: tenta di leggere dalla cache locale.
     * 4. Se anche la cache è vuota: ritorna `Result.failure`.
     */
    override suspend fun fetchMaster(masterUrl: String): Result<MasterConfig> =
        fetchWithRetryAndCache(
            download = { remoteDataSource.downloadMaster(masterUrl) },
            serialize = { json.encodeToString(MasterResponseDto.serializer(), it) },
            saveCache = { localDataSource.saveMasterJson(it) },
            loadCache = { localDataSource.getMasterJson() },
            deserializeCache = { json.decodeFromString(MasterResponseDto.serializer(), it) },
            toDomain = { MasterMapper.toDomain(it) },
            errorMessage = "Download master failed"
        )

    /**
     * Scarica e persiste la configurazione Structure con retry e fallback a cache.
     *
     * Stesso flusso di [fetchMaster] ma per la struttura globale.
     */
    override suspend fun fetchStructure(structureUrl: String): Result<StructureConfig> =
        fetchWithRetryAndCache(
            download = { remoteDataSource.downloadStructure(structureUrl) },
            serialize = { json.encodeToString(StructureResponseDto.serializer(), it) },
            saveCache = { localDataSource.saveStructureJson(it) },
            loadCache = { localDataSource.getStructureJson() },
            deserializeCache = { json.decodeFromString(StructureResponseDto.serializer(), it) },
            toDomain = { StructureMapper.toDomain(it) },
            errorMessage = "Download structure failed"
        )

    /**
     * Osserva lo stream del JSON master dalla cache locale.
     * Ogni emissione deserializza il JSON in [MasterConfig].
     * Ritorna `null` se nessun JSON è in cache.
     */
    override fun observeMaster(): Flow<MasterConfig?> =
        localDataSource.observeMasterJson().map { rawJson ->
            rawJson?.let { deserializeMasterFromCache(it) }
        }

    /**
     * Osserva lo stream del JSON structure dalla cache locale.
     * Ogni emissione deserializza il JSON in [StructureConfig].
     * Ritorna `null` se nessun JSON è in cache.
     */
    override fun observeStructure(): Flow<StructureConfig?> =
        localDataSource.observeStructureJson().map { rawJson ->
            rawJson?.let { deserializeStructureFromCache(it) }
        }

    /**
     * Legge e ritorna la configurazione Master correntemente in cache.
     * Ritorna `null` se la cache è vuota o il JSON è corrotto/non deserializzabile.
     */
    override suspend fun getCachedMaster(): MasterConfig? {
        // A missing entry and a corrupt one both return null, so the caller cannot tell them
        // apart.
        val rawJson = localDataSource.getMasterJson() ?: return null
        return deserializeMasterFromCache(rawJson)
    }

    /**
     * Legge e ritorna la configurazione Structure correntemente in cache.
     * Ritorna `null` se la cache è vuota o il JSON è corrotto.
     */
    override suspend fun getCachedStructure(): StructureConfig? {
        val rawJson = localDataSource.getStructureJson() ?: return null
        return deserializeStructureFromCache(rawJson)
    }

    // ─── Retry + cache fallback ────────────────────────────────────────────

    /**
     * Esegue il download con retry e fallback a cache locale, condiviso da
     * [fetchMaster] e [fetchStructure].
     *
     * @param download funzione suspend che scarica e restituisce il DTO
     * @param serialize funzione che serializza il DTO in stringa JSON
     * @param saveCache funzione suspend che salva la stringa JSON in cache
     * @param loadCache funzione suspend che legge la stringa JSON dalla cache
     * @param deserializeCache funzione che deserializza JSON in DTO
     * @param toDomain funzione che converte DTO → modello dominio
     * @param errorMessage messaggio di errore per BootstrapException
     */
    private suspend fun <TDto, TDomain> fetchWithRetryAndCache(
        download: suspend () -> TDto,
        serialize: (TDto) -> String,
        saveCache: suspend (String) -> Unit,
        loadCache: suspend () -> String?,
        deserializeCache: (String) -> TDto,
        toDomain: (TDto) -> TDomain,
        errorMessage: String
    ): Result<TDomain> {
        // This stays null only if the loop never runs, which happens when MAX_RETRY_COUNT is zero
        // or less; BootstrapException(errorMessage) is then used in its place.
        var lastException: Exception? = null

        for (attempt in 0 until MAX_RETRY_COUNT) {
            // Download, serialization, cache write and mapping share one try, so a failure in any
            // of them counts as a failed attempt and starts a new download, even a saveCache error
            // after a good download.
            try {
                val dto = download()
                // The cache stores the DTO re-encoded by this Json instance, not the raw server
                // response, and deserializeCache reads it back with the matching serializer.
                val json = serialize(dto)
                saveCache(json)
                return Result.success(toDomain(dto))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                lastException = e
                Log.e(TAG, "Bootstrap fetch attempt ${attempt + 1}/$MAX_RETRY_COUNT failed: ${e.message}", e)
                // No wait follows the last attempt, so the cache fallback starts at once; with
                // three attempts the total wait is 3000 ms.
                if (attempt < MAX_RETRY_COUNT - 1) {
                    // Attempt 0 waits 1000 * 2^0 = 1000 ms and attempt 1 waits 1000 * 2^1 = 2000
                    // ms; pow returns a Double, which is converted to Long before the
                    // multiplication.
                    val backoffMs = BACKOFF_BASE_MS * BACKOFF_MULTIPLIER.pow(attempt).toLong()
                    delay(backoffMs)
                }
            }
        }

        // This line is reached only after every attempt has thrown, and lastException then holds
        // the error from the final attempt.
        return fallbackFromCache(loadCache, deserializeCache, toDomain, lastException, errorMessage)
    }

    /**
     * Tenta il fallback a cache locale quando tutti i retry remoti sono falliti.
     */
    private suspend fun <TDto, TDomain> fallbackFromCache(
        loadCache: suspend () -> String?,
        deserializeCache: (String) -> TDto,
        toDomain: (TDto) -> TDomain,
        lastException: Throwable?,
        errorMessage: String
    ): Result<TDomain> {
        // loadCache is outside any try, so an exception while reading the cache propagates out of
        // fetchMaster or fetchStructure instead of becoming a Result.failure.
        val cached = loadCache()
        if (cached != null) {
            return try {
                // A cache hit returns success just like a fresh download, so the caller cannot
                // tell that the data may be stale.
                Result.success(toDomain(deserializeCache(cached)))
            } catch (cacheError: Exception) {
                Log.w(TAG, "Cache deserialization failed, propagating original network error", cacheError)
                // The network error is reported instead of cacheError, so the failure explains why
                // the download failed.
                Result.failure(lastException ?: BootstrapException(errorMessage))
            }
        }
        return Result.failure(
            lastException ?: BootstrapException(errorMessage)
        )
    }

    // ─── Helper privati (riutilizzati da observer e getCached*) ────────────

    /**
     * Deserializza il JSON grezzo della configurazione Master e lo mappa
     * in un [MasterConfig] del dominio.
     * Ritorna `null` se la deserializzazione fallisce.
     */
    private fun deserializeMasterFromCache(rawJson: String): MasterConfig? {
        return try {
            val dto = json.decodeFromString(MasterResponseDto.serializer(), rawJson)
            MasterMapper.toDomain(dto)
        } catch (e: Exception) {
            // Returning null instead of throwing keeps the observeMaster flow alive when it meets
            // a corrupt entry, and the flow emits null for that entry.
            Log.w(TAG, "Failed to deserialize master config from cache", e)
            null
        }
    }

    /**
     * Deserializza il JSON grezzo della configurazione Structure e lo mappa
     * in un [StructureConfig] del dominio.
     * Ritorna `null` se la deserializzazione fallisce.
     */
    private fun deserializeStructureFromCache(rawJson: String): StructureConfig? {
        return try {
            val dto = json.decodeFromString(StructureResponseDto.serializer(), rawJson)
            StructureMapper.toDomain(dto)
        } catch (e: Exception) {
            // Returning null instead of throwing keeps the observeStructure flow alive when it
            // meets a corrupt entry.
            Log.w(TAG, "Failed to deserialize structure config from cache", e)
            null
        }
    }

    companion object {
        /** Tag usato per i log della repository. */
        private const val TAG = "BootstrapRepositoryImpl"

        /**
         * Numero massimo di tentativi di download remoto prima di fallire.
         */
        const val MAX_RETRY_COUNT = 3

        /**
         * Base di backoff in millisecondi.
         * Formula: `delay = BACKOFF_BASE_MS * (BACKOFF_MULTIPLIER ^ attempt)`
         * Con valori correnti: 1000ms, 2000ms.
         */
        const val BACKOFF_BASE_MS = 1_000L

        /**
         * Moltiplicatore esponenziale per il backoff.
         * Ad ogni retry il tempo di attesa raddoppia.
         */
        const val BACKOFF_MULTIPLIER = 2.0
    }
}
