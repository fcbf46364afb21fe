// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the stored events.
package com.welredor.android.event.db

import com.welredor.android.event.db.model.EventEntity
import io.reactivex.Single

interface EventDao {
    fun processedEventsForUser(userId: String): Single<List<EventEntity>>

    fun insertEvents(eventsCacheSizeLimit: Int, vararg events: EventEntity)
}
