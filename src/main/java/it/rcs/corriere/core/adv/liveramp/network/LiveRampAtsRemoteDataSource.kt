package it.rcs.corriere.core.adv.liveramp.network

import it.rcs.corriere.core.adv.liveramp.config.LiveRampConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs an ATS envelope request on [dispatcher] and maps the answer to a [LiveRampEnvelopeResult]:
 *
 * - 2xx with an envelope → [LiveRampEnvelopeResult.Success] (id lists that can't be decoded are
 *   left null); 2xx with a body that holds no envelope → [LiveRampEnvelopeResult.Malformed];
 * - 204 (no content) → [LiveRampEnvelopeResult.OptedOut];
 * - 403 → [LiveRampEnvelopeResult.NotAllowed];
 * - any other 4xx → [LiveRampEnvelopeResult.ConfigurationError] with the code;
 * - 5xx or no response → [LiveRampEnvelopeResult.Transient].
 */
class LiveRampAtsRemoteDataSource(
    private val api: LiveRampAtsApi,
    private val config: LiveRampConfig,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun fetch(url: String): LiveRampEnvelopeResult = withContext(dispatcher) {
        val response = try {
            api.fetch(url = url, origin = config.origin)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return@withContext LiveRampEnvelopeResult.Transient(e)
        }
        val code = response.code()
        when {
            code == HTTP_NO_CONTENT -> LiveRampEnvelopeResult.OptedOut
            response.isSuccessful -> {
                val body = try {
                    response.body()?.string().orEmpty()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    return@withContext LiveRampEnvelopeResult.Transient(e)
                }
                val payload = LiveRampEnvelopeResponseParser.parse(body)
                when {
                    payload == null -> LiveRampEnvelopeResult.Malformed
                    else -> LiveRampEnvelopeResult.Success(
                        envelope = payload.envelope,
                        atsDirectSegments = payload.atsDirectSegments,
                        pairIds = payload.pairIds,
                    )
                }
            }
            code == HTTP_FORBIDDEN -> LiveRampEnvelopeResult.NotAllowed
            code in HTTP_CLIENT_ERRORS -> LiveRampEnvelopeResult.ConfigurationError(code)
            else -> LiveRampEnvelopeResult.Transient(IllegalStateException("HTTP $code"))
        }
    }

    private companion object {
        const val HTTP_NO_CONTENT = 204
        const val HTTP_FORBIDDEN = 403
        val HTTP_CLIENT_ERRORS = 400..499
    }
}
