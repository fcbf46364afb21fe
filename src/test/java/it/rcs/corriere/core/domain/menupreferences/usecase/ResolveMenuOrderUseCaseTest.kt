/*
 * Builds structures with a single home element and passes them to ResolveMenuOrderUseCase with a
 * list of saved section ids. The result must be the saved ids that name eligible home children, in
 * saved order and without repeats. The remaining eligible children follow in structure order,
 * capped at nine.
 */
package it.rcs.corriere.core.domain.menupreferences.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import org.junit.Assert.assertEquals
import org.junit.Test

/** Home menu order: the user's saved sections first, then the structure's, fixed/hidden ones never. */
class ResolveMenuOrderUseCaseTest {

    private val resolve = ResolveMenuOrderUseCase()

    /**
     * Only id, type, hidden, fixed and children vary; every other field is neutral, so only these
     * inputs drive the result.
     */
    private fun element(id: String?, type: String? = "section", hidden: Boolean = false, fixed: Boolean = false, children: List<StructureElement> = emptyList()) =
        StructureElement(
            id = id, type = type, name = id, url = null, icon = null, isHidden = hidden, defaultSelected = null,
            tabSelectorColor = null, tintColor = null, showSeparator = false, tutorial = null, message = null,
            menuReferenceId = null, header = null, overrides = emptyList(), validPids = null, elements = children,
            options = null, infoText = null, fixed = fixed,
        )

    private fun structure(vararg homeChildren: StructureElement) =
        StructureConfig(id = "s", type = null, elements = listOf(element("h", type = "home", children = homeChildren.toList())), menus = emptyList())

    /**
     * The eligible children here are a, b and c: primo is fixed, nascosta is hidden, and
     * all_sections is left out by its id.
     */
    private val home = structure(
        element("primo", fixed = true), element("a"), element("b"), element("c"),
        element("nascosta", hidden = true), element("all_sections"),
    )

    @Test
    fun savedOrderFirstThenRemainingEligibleSections() {
        assertEquals(listOf("b", "a", "c"), resolve(home, listOf("b", "a")))
    }

    @Test
    fun unknownFixedHiddenBlankAndRepeatedPreferencesAreIgnored() {
        // Trace: the blank entry is skipped and c is taken. The second c is dropped, and primo,
        // nascosta, all_sections and zz are rejected. a and b then follow in structure order.
        assertEquals(listOf("c", "a", "b"), resolve(home, listOf("", "c", "c", "primo", "nascosta", "all_sections", "zz")))
    }

    @Test
    fun noPreferencesGiveStructureOrderCappedAtNine() {
        val many = structure(*(1..12).map { element("s$it") }.toTypedArray())
        // Twelve eligible sections with no saved order give s1 to s9.
        assertEquals((1..9).map { "s$it" }, resolve(many, emptyList()))
    }

    @Test
    fun missingStructureOrHomeGivesEmptyMenu() {
        assertEquals(emptyList<String>(), resolve(null, listOf("a")))
        // A structure whose top element is not of type home yields nothing, even when the saved id
        // exists in it.
        assertEquals(emptyList<String>(), resolve(StructureConfig("s", null, listOf(element("x")), emptyList()), listOf("x")))
    }
}
