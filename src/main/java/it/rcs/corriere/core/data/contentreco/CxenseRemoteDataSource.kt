package it.rcs.corriere.core.data.contentreco

import it.rcs.corriere.core.network.cxense.api.CxenseWidgetApi
import it.rcs.corriere.core.network.cxense.config.CxenseConfig
import it.rcs.corriere.core.network.cxense.dto.CxenseContextDto
import it.rcs.corriere.core.network.cxense.dto.CxenseIdsDto
import it.rcs.corriere.core.network.cxense.dto.CxenseUserDto
import it.rcs.corriere.core.network.cxense.dto.CxenseWidgetRequestDto
import it.rcs.corriere.core.network.cxense.dto.CxenseWidgetResponseDto

/**
 * Remote data source for the Cxense Content Recommendation widget.
 *
 * Sends a single request to the widget endpoint containing the browserId,
 * page URL and neighbors.
 */
class CxenseRemoteDataSource(
    private val widgetApi: CxenseWidgetApi,
    private val config: CxenseConfig
) {
    /**
     * Fetches content recommendations from the widget API.
     *
     * @param widgetId  Widget ID
     * @param browserId Cxense browser identifier
     * @param pageUrl   URL of the page being viewed
     * @param neighbors Neighbors sent in the request context
     * @return Widget response from the configured endpoint
     */
    suspend fun getWidgetData(
        widgetId: String,
        browserId: String,
        pageUrl: String,
        neighbors: List<String>
    ): CxenseWidgetResponseDto {
        // The browser ID goes under user.ids, and the page URL and neighbors go under context.
        // Neighbors are passed through with no filtering or deduplication.
        val requestBody = CxenseWidgetRequestDto(
            widgetId = widgetId,
            user = CxenseUserDto(ids = CxenseIdsDto(usi = browserId)),
            context = CxenseContextDto(url = pageUrl, neighbors = neighbors)
        )
        // The endpoint comes from config on every call, not from widgetId, which travels only in
        // the body. There is no retry here, so API failures reach the caller.
        return widgetApi.getWidgetData(
            url = config.endpointUrl,
            request = requestBody
        )
    }
}
