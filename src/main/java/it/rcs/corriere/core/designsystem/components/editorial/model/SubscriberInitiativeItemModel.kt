/*
 * One initiative entry: an image, an optional title and a required call-to-action choice.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class SubscriberInitiativeItemModel(
    val id: String,
    val image: ArticleImageModel,
    val title: String? = null,
    val cta: SubscriberInitiativeCta
)
