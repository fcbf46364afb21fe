/*
 * Drives SaveSheetViewModel on the shared app graph for one article, "a-1002". A signed-in user
 * saves it and the bookmark is read back through BookmarksListProvider, while an anonymous user's
 * login request yields exactly one NavigateToLogin effect.
 */
package it.rcs.corriere.shell.save

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The save sheet: a signed-in user's save lands on the user-manager stand-in; anonymous users are sent to log in. */
class SaveSheetViewModelTest : AppGraphTest() {

    @Test
    fun signedInUserSavesAnArticle() {
        online()
        bootstrap()
        signIn("reader@mail.example")
        val vm = app<SaveSheetViewModel>()
        vm.onEvent(SaveSheetEvent.Initialize("a-1002"))
        until { vm.state.value.variant !is SaveSheetVariant.Loading }
        // The article starts unsaved, so the later saved state comes from this test's action.
        assertTrue(!vm.state.value.isSaved)
        vm.onEvent(SaveSheetEvent.AddToSavedContents)
        until { vm.state.value.isSaved }
        assertEquals(listOf("a-1002"), runBlocking { app<BookmarksListProvider>().getBookmarkedArticleIds() })
    }

    @Test
    fun anonymousUserIsAskedToLogIn() {
        online()
        bootstrap()
        val vm = app<SaveSheetViewModel>()
        // Recording starts before Initialize, so no effect is missed.
        val effects = record(vm.effect)
        vm.onEvent(SaveSheetEvent.Initialize("a-1002"))
        until { vm.state.value.variant is SaveSheetVariant.Unauthenticated }
        vm.onEvent(SaveSheetEvent.LoginRequested)
        until { effects.isNotEmpty() }
        assertEquals(SaveSheetEffect.NavigateToLogin, effects.single())
    }
}
