package it.rcs.corriere.core.data.bootstrap.repository

import android.util.Log
import it.rcs.corriere.core.data.bootstrap.mapper.MasterMapper
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig
import it.rcs.corriere.core.domain.bootstrap.repository.VersionControlRepository
import it.rcs.corriere.core.network.bootstrap.api.VersionControlApi
import java.util.concurrent.CancellationException

private const val TAG = "VersionControlRepo"

/**
 * Resolves the version-control policy from the configured remote document.
 *
 * `null` means "the document could not be obtained", never "the app is fine"; no default is
 * substituted here.
 */
class VersionControlRepositoryImpl(
    private val api: VersionControlApi,
) : VersionControlRepository {

    /**
     * The cancellation clause must stay before the Throwable one, since CancellationException is
     * itself a Throwable and would otherwise be swallowed as a failure.
     */
    override suspend fun getVersionControl(url: String): VersionControlConfig? =
        try {
            val response = api.fetch(url)
            val body = response.body()
            // A non-2xx status or empty body returns null without throwing, so the catch below
            // only sees transport or mapping errors.
            if (response.isSuccessful && body != null) {
                val config = MasterMapper.toVersionControlConfig(body)
                Log.i(
                    TAG,
                    "fetch success — minimum=${config.minimumSupportedVersion} forced=${config.forceUpdate}",
                )
                config
            } else {
                Log.w(TAG, "fetch failed — http=${response.code()} body=${body != null}")
                null
            }
        } catch (cancellation: CancellationException) {
            // Propagate cancellation; swallowing it strands the launching scope.
            throw cancellation
        } catch (thrown: Throwable) {
            // Any other failure is logged together with the URL and yields null.
            Log.w(TAG, "fetch failed — url=$url", thrown)
            null
        }
}
