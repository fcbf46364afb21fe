/*
 * Persists check-subscription responses as text files under one directory, one file per key for
 * each of the plain and extended variants. Each public method maps the key to its file and hands
 * off to a shared read or write helper that runs on the injected dispatcher. On read, a missing
 * file and any exception both give null, and write failures are ignored.
 */
package it.rcs.corriere.core.inapp.cache

import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Simple file-based implementation of [InAppCache].
 *
 * Each key is stored in its own file in the provided cache directory.
 * Read and write errors are swallowed.
 */
class InAppCacheImpl(
    private val cacheDir: File,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : InAppCache {

    override suspend fun readCheckSubscriptions(key: String): String? =
        readFile(checksSubFile(key))

    override suspend fun writeCheckSubscriptions(key: String, data: String) =
        writeFile(checksSubFile(key), data)

    override suspend fun readCheckSubscriptionsExtended(key: String): String? =
        readFile(checkSubExtFile(key))

    override suspend fun writeCheckSubscriptionsExtended(key: String, data: String) =
        writeFile(checkSubExtFile(key), data)

    /**
     * For key "abc" the plain file is checksub_abc.json and the extended one is
     * checksubext_abc.json, so the two variants never share a file.
     */
    private fun checksSubFile(key: String) = File(cacheDir, "checksub_$key.json")
    private fun checkSubExtFile(key: String) = File(cacheDir, "checksubext_$key.json")

    private suspend fun readFile(file: File): String? = withContext(dispatcher) {
        try {
            if (!file.exists()) null else file.readText()
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun writeFile(file: File, data: String) = withContext(dispatcher) {
        try {
            // writeText replaces any earlier content for the same key.
            file.writeText(data)
        } catch (_: Exception) {
        }
    }
}
