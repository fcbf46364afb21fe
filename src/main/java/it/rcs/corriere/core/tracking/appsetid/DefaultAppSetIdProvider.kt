package it.rcs.corriere.core.tracking.appsetid

import android.content.Context
import com.google.android.gms.appset.AppSet
import kotlinx.coroutines.tasks.await

/**
 * Default [AppSetIdProvider] resolving the App Set ID via
 * `AppSet.getClient(context).appSetIdInfo`.
 *
 * Blank ids are treated as missing and yield null; the first non-blank id is cached.
 *
 * The raw GMS call is isolated in [lookup] so it can be replaced.
 */
class DefaultAppSetIdProvider(
    private val context: Context,
    private val lookup: suspend (Context) -> String? = { ctx ->
        AppSet.getClient(ctx).appSetIdInfo.await().id
    },
) : AppSetIdProvider {

    @Volatile
    private var cached: String? = null

    override suspend fun appSetId(): String? {
        cached?.let { return it }
        // A null or blank result is not cached, so the next call runs lookup again; concurrent
        // first calls may each run it.
        return lookup(context)?.takeIf { it.isNotBlank() }?.also { cached = it }
    }
}
