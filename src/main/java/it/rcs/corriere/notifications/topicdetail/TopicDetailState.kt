/*
 * Holds one visit's screen state, where filteredItems is the subset of items whose name matches
 * searchQuery.
 */
package it.rcs.corriere.notifications.topicdetail

/**
 * Modellazione dello stato della schermata di dettaglio argomento.
 */
data class TopicDetailState(
    val topicId: String = "",
    val isLoading: Boolean = true,
    val topicName: String = "",
    val searchQuery: String = "",
    val items: List<TopicItemUiModel> = emptyList(),
    val filteredItems: List<TopicItemUiModel> = emptyList(),
    val hasLoadError: Boolean = false,
    val showPermissionDeniedPopup: Boolean = false,
    val visitKey: String? = null
) {
    /**
     * Equal keys, both null included, keep this state; any other key returns a fresh state holding
     * only topicId, with isLoading true again.
     */
    fun forVisit(visitKey: String?, topicId: String): TopicDetailState =
        if (this.visitKey == visitKey) this else TopicDetailState(topicId = topicId)
}
