/*
 * Sends the stored properties of each stale alias from the DAO to the identify API and marks each
 * success as published. publish fans each non-empty list out through processAliasTransformer and
 * ignores the results. Failures become Either values, so one failing alias does not end the
 * stream.
 */
package com.welredor.android.identify

import arrow.core.Either
import com.welredor.android.common.log
import com.welredor.android.common.mapToWelredorException
import com.welredor.android.common.model.RequestError
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.identify.api.model.SetPropertiesBody
import com.welredor.android.identify.api.model.SetPropertiesResponse
import com.welredor.android.identify.db.AliasDao
import com.welredor.android.identify.db.model.AliasEntity
import com.welredor.android.logging.Logger
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import java.io.IOException

/**
 * Publishes the properties of stale aliases.
 */
internal class AliasPropertiesPublisher(
    private val api: IdentifyApi,
    private val errorAdapter: JsonAdapter<RequestError>,
    private val dao: AliasDao,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) {
    /**
     * Emits no items and completes only when the DAO Flowable completes.
     */
    internal fun publish(): Completable {
        return dao.stalePropertyAliases()
            .filter { it.isNotEmpty() }
            .log(logger, "Attempting to publish alias properties")
            .flatMap { aliases -> Flowable.fromIterable(aliases).compose(processAliasTransformer) }
            .ignoreElements()
    }

    /**
     * flatMap runs one list's requests concurrently. Each result becomes Right on success, or Left
     * holding the error mapped through errorAdapter.
     */
    private val processAliasTransformer =
        FlowableTransformer<AliasEntity, Either<Throwable, SetPropertiesResponse>> { source ->
            source
                .flatMap { alias ->
                    api.setProperties(alias.welredorId, SetPropertiesBody(alias.properties))
                        .map<Either<Throwable, SetPropertiesResponse>> { Either.Right(it) }
                        .onErrorReturn { Either.Left(mapToWelredorException(it, errorAdapter)) }
                        .doOnSuccess {
                            when (it) {
                                is Either.Left -> {
                                    // Network failures are not reported
                                    if (it.value !is IOException) {
                                        // The message includes the alias itself alongside the
                                        // mapped exception.
                                        errorReporter.report("Unable to publish alias properties: $alias", it.value)
                                    }
                                }
                                is Either.Right -> {
                                    // This runs inside doOnSuccess, so an exception from the
                                    // insert becomes a stream error.
                                    dao.insertAliases(alias.copy(published = true))
                                    // The response is only logged at verbose level and is not used
                                    // otherwise.
                                    logger.v { "Alias properties published: ${it.value}" }
                                }
                            }
                        }
                        .toFlowable()
                }
        }
}
