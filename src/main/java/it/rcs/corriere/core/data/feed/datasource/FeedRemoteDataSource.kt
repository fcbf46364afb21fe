/*
 * Downloads a raw feed through FeedApi and returns it as a Result, turning HTTP and I/O failures
 * into FeedException types while letting coroutine cancellation propagate.
 */
package it.rcs.corriere.core.data.feed.datasource

import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.network.feed.api.FeedApi
import it.rcs.corriere.core.network.feed.dto.top.FeedResponseRawDto
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class FeedRemoteDataSource(
    private val api:FeedApi
) {
    /**
     * force=false is passed to the api as null rather than false.
     */
    suspend fun download(url:String,force:Boolean = false, page:Int? = null):Result<FeedResponseRawDto>{
        // runCatching also catches CancellationException, so onFailure rethrows it;
        // recoverCatching then replaces other failures with the mapped error.
        return runCatching {
            api.getFeed(
                url = url,
                force = if(force) true else null,
                page = page
            )
        }.onFailure { if (it is CancellationException) throw it }.recoverCatching { throwable->
            throw mapThrowable(throwable)
        }
    }

    private fun mapThrowable(throwable: Throwable):Throwable{
        return when (throwable) {
            is HttpException -> FeedException.Http(
                throwable.code(),
                throwable.message()
            )
            is IOException -> FeedException.Network( throwable)
            else -> throwable
        }
    }
}
