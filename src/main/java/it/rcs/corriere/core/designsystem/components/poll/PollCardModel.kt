package it.rcs.corriere.core.designsystem.components.poll

/**
 * UI presentation model consumed by [PollCard].
 */
internal data class PollCardModel(
    val supratitle: String,
    val question: String,
    val usesPhotoLayout: Boolean,
    val showsResults: Boolean,
    val optionsEnabled: Boolean,
    val options: List<PollOptionModel>,
    val footer: PollFooterModel,
    val disclaimer: String,
)
