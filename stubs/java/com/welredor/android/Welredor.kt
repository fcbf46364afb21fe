// Stand-in for the Welredor Android SDK public API (com.welredor.android, which the tree lacks): not served on Maven Central;
// keeps the identity aliases and hands out page trackers; no events are sent and no segments are
// received, since the collection servers can't be reached here.
package com.welredor.android

import android.content.Context
import android.net.Uri
import java.util.UUID

class Welredor(
    context: Context,
    val workspaceId: UUID,
    val apiKey: UUID,
) {
    @Volatile
    var aliases: List<Alias> = emptyList()
        private set

    /** Segments of the current user; none without the service. */
    val currentSegments: List<Int>
        get() = emptyList()

    fun setIdentity(aliases: List<Alias>) {
        this.aliases = aliases.toList()
    }

    fun trackPage(
        eventProperties: EventProperties? = null,
        title: String? = null,
        url: Uri? = null,
        referrer: Uri? = null,
    ): PageTracker = object : PageTracker {
        private var state = "active"

        override fun pause() {
            if (state == "active") state = "paused"
        }

        override fun resume() {
            if (state == "paused") state = "active"
        }

        override fun close() {
            state = "closed"
        }
    }
}
