package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

/** Navigazione e azioni aperte dalla pagina. */
internal data class ArticleDetailPageCallbacks(
    val onBack: () -> Unit,
    val onNavigateToMain: () -> Unit,
    val onOpenSaveSheet: (String) -> Unit,
    val onOpenSaveSheetForRemoval: (String) -> Unit,
    val onNavigateToVetrina: (String) -> Unit,
    val onNavigateFromArticle: (ArticleNavigationTarget) -> Unit,
    val onNavigateToLogin: () -> Unit,
    val onOpenNotificationSettings: () -> Unit,
    val onOpenTextSizeSettings: () -> Unit,
    val onPlayAudio: (AudioArticle, ArticleAudioPlayOrigin) -> ArticlePodcastPlayOutcome,
)
