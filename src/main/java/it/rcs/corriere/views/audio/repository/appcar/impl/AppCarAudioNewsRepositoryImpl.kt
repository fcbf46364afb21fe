/*
 * Implements the AppCar audio news contract on top of AudioNewsApi, mapping each response to
 * domain models and turning every non-cancellation error into a Result failure. Both methods call
 * the API once; on error they build a message whose prefix depends on the error kind: HTTP, I/O,
 * or anything else.
 */
package it.rcs.corriere.views.audio.repository.appcar.impl

import it.rcs.corriere.views.audio.data.remote.model.appcar.toDomain
import it.rcs.corriere.views.audio.domain.model.AppCarAudioNewsModel
import it.rcs.corriere.views.audio.domain.model.AppCarSearchResult
import it.rcs.corriere.views.audio.domain.model.mapper.toDomainModel
import it.rcs.corriere.views.audio.network.AudioNewsApi
import it.rcs.corriere.views.audio.repository.appcar.AppCarAudioNewsRepository
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

class AppCarAudioNewsRepositoryImpl(
    private val audioNewsApi: AudioNewsApi
) : AppCarAudioNewsRepository {

    override suspend fun searchAppCar(
        query: String,
        limit: Int
    ): Result<AppCarSearchResult?> {
        return try {
            val response = audioNewsApi.searchAppCar(query = query)
            Result.success(response.toDomain())
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation reaches the caller instead of becoming a failed
            // Result.
            if (e is CancellationException) throw e
            // Any error other than cancellation becomes a failure that keeps only a message
            // string. HTTP errors use the status message from message(), and other errors use the
            // exception message.
            val errorMessage = when (e) {
                is HttpException -> "Errore di rete: ${e.message()}"
                is IOException -> "Impossibile connettersi al server: ${e.message}"
                else -> "Errore imprevisto: ${e.message}"
            }
            Result.failure(Exception(errorMessage))
        }
    }

    override suspend fun getAudioNewsByCategory(
        category: String,
        limit: Int
    ): Result<List<AppCarAudioNewsModel>> {
        return try {
            val response = audioNewsApi.getAudioNewsByCategory(
                category = category,
                limit = limit,
            )
            // Only the first category's audioNews is used, and entries that map to null are
            // dropped. Null categories, an empty categories list or null audioNews give an empty
            // success. For example, a first category with three news, one mapping to null, yields
            // two items whatever later categories hold.
            val items = response.categories?.firstOrNull()?.audioNews
                ?.mapNotNull { it.toDomainModel() }
                .orEmpty()

            Result.success(items)
        } catch (e: Exception) {
            // Only Exception is caught here, unlike searchAppCar, so Errors propagate out of this
            // method.
            if (e is CancellationException) throw e
            val errorMessage = when (e) {
                is HttpException -> "Errore di rete: ${e.message()}"
                is IOException -> "Impossibile connettersi al server: ${e.message}"
                else -> "Errore imprevisto: ${e.message}"
            }
            // The caught exception is not attached as a cause, so callers get only the message
            // text.
            Result.failure(Exception(errorMessage))
        }
    }

}
