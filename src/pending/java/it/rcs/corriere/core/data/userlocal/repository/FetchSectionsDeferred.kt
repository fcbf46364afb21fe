package it.rcs.corriere.core.data.userlocal.repository

import it.rcs.corriere.core.domain.userlocal.model.LocalSection

/** Loads the local sections, failing when the sections URL is missing or blank. */
internal suspend fun fetchSectionsDeferred(
    impl: UserLocalRepositoryImpl,
    localSectionsUrl: String?
): Result<List<LocalSection>> {
    return if (localSectionsUrl.isNullOrBlank()) {
        Result.failure(IllegalStateException("local_sections URL missing"))
    } else {
        impl.loadSectionsResult(localSectionsUrl)
    }
}
