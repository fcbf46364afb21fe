/*
 * Adapts the cold-start counter to the domain's probe interface; currentCount suspends and returns
 * whatever the counter reports each call.
 */
package it.rcs.corriere.notifications.reengagement

import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementColdStartProbe
import it.rcs.corriere.core.notifications.reengagement.ColdStartCounter

class AppReEngagementColdStartProbe(
    private val coldStartCounter: ColdStartCounter,
) : ReEngagementColdStartProbe {
    override suspend fun currentCount(): Int = coldStartCounter.currentCount()
}
