/*
 * Turns each user-local state into a city title, which is the resolved title or else the default,
 * and writes it into the feed state.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import kotlinx.coroutines.flow.FlowCollector

internal class UserLocalTitleCollector(private val viewModel: SectionFeedViewModel) :
    FlowCollector<UserLocalState> {
    override suspend fun emit(value: UserLocalState) {
        val userLocalTitle = viewModel.userLocalTitleOrDefault(value)
        viewModel.updateState { copy(userLocalTitle = userLocalTitle) }
    }
}
