/*
 * Deletes an account in two calls: hello2 with the session ID supplies the delete link, then
 * deleteAccount is called on that URL with the same session. Errors from either call come back as
 * Result.failure; deletion errors are logged first unless they mean "already requested".
 */
package it.rcs.corriere.core.data.auth.datasource

import android.util.Log
import it.rcs.corriere.core.domain.auth.model.DeleteAccountResult
import it.rcs.corriere.core.runa.api.RunaApi
import it.rcs.corriere.core.runa.error.RunaException

/**
 * Remote data source for deleting account. Uses [RunaApi].
 * Returns:
 * - Accepted on success (delete request sent)
 * - AlreadyRequested on API error code "5.23.3" (delete already requested)
 */
class DeleteAccountRemoteDataSource(
    private val runaApi: RunaApi,
) {
    /**
     * Deletes the account. Calls hello2, then deleteAccount. Returns result or failure with exception.
     */
    suspend fun deleteAccount(sessionId: String): Result<DeleteAccountResult> {
        val helloResult = runaApi.hello2(sessionId)
        helloResult.onFailure {
            // The return inside the inline onFailure lambda exits deleteAccount itself, carrying
            // the hello2 error.
            return Result.failure(it)
        }
        // Cannot throw here, because the failure case has already returned.
        val helloResponse = helloResult.getOrThrow()
        val deleteAccountUrl = helloResponse.links?.deleteAccount?.href
            ?: return Result.failure(RunaException.EmptyResponse)
        runaApi.deleteAccount(deleteAccountUrl, sessionId).fold(
            onSuccess = { return Result.success(DeleteAccountResult.Accepted) },
            onFailure = { error ->
                if (error is RunaException.ApiError &&
                    error.error.findErrorCode() == "5.23.3") {
                    // This API error code counts as success, so callers get AlreadyRequested
                    // instead of a failure, and nothing is logged.
                    return Result.success(DeleteAccountResult.AlreadyRequested)
                }
                logDeleteAccountFailure(error)
                return Result.failure(error)
            },
        )
    }

    private fun logDeleteAccountFailure(error: Throwable) {
        when (error) {
            is RunaException.HttpError -> {
                // Logs the body length only, not its content.
                Log.e(TAG, "Delete account failed: HttpError code=${error.code} bodyLength=${error.body?.length ?: 0}")
            }
            is RunaException.ApiError -> {
                val code = error.error.findErrorCode()
                Log.e(TAG, "Delete account failed: ApiError code=$code", error)
            }
            else -> {
                Log.e(TAG, "Delete account failed: ${error::class.simpleName}", error)
            }
        }
    }
}
