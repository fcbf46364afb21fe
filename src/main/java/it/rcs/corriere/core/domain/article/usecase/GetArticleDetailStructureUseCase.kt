package it.rcs.corriere.core.domain.article.usecase

import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository

/**
 * Reads the [ArticleDetailStructureConfig] for the article detail screen from
 * the cached [StructureConfig]. Returns [ArticleDetailStructureConfig.DEFAULT]
 * when either the structure cache is empty or the config does not ship the field.
 */
class GetArticleDetailStructureUseCase(
    private val bootstrapRepository: BootstrapRepository,
) {
    suspend operator fun invoke(): ArticleDetailStructureConfig {
        val config = bootstrapRepository.getCachedStructure()
        return config?.articleDetailStructure ?: ArticleDetailStructureConfig.DEFAULT
    }
}
