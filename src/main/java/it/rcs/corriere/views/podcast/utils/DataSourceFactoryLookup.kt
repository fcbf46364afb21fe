/*
 * Each time this object is invoked as a function, it resolves a DataSource.Factory from the Koin
 * scope of the given Android component, passing along the optional qualifier and parameters.
 */
package it.rcs.corriere.views.podcast.utils

import android.content.ComponentCallbacks

import com.google.android.exoplayer2.upstream.DataSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DataSourceFactoryLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any =
        callbacks.getKoinScope().get(DataSource.Factory::class, qualifier, parameters)
}
