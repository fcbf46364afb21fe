/*
 * Groups link rectangles on one page index together with a Document.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentLinkResponse(
    val rects: List<LinkRect>,
    val pageIndex: Int,
    val document: Document
)
