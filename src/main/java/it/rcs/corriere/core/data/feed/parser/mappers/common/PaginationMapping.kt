package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.model.FeedPagination
import it.rcs.corriere.core.network.feed.dto.top.PaginationDto

// Returns null when either the current or the last page is missing.
fun PaginationDto.toDomainOrNull(): FeedPagination? {
    val page = currentPage ?: return null
    val last = lastPage ?: return null
    // Absent optional counts become 0, so 0 here can mean either "not sent" or a real zero.
    return FeedPagination(
        currentPage = page,
        perPage = perPage ?: 0,
        fromItem = from ?: 0,
        toItem = to ?: 0,
        totalItems = totalItems ?: 0,
        lastPage = last,
    )
}
