/*
 * Models a node of the menu tree and carries it, with its whole subtree, through a Parcel. The
 * long constructor copies the parsed values and the child list, and add, get and size edit and
 * read the children in order. writeToParcel writes the scalars, then the typed lists of colors,
 * statistics, continuous-navigation sections and section-list widgets, then the children. The
 * private constructor reads all of these back in the same order and re-links each child to its new
 * parent. hasTabs and isSubMenu decide how an entry opens, going by either its actionType text or
 * its numeric elementType.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * An entry of the app menu: a section, a tab container, a submenu or a header/separator row
 * ([elementType]), what it opens ([actionType] with its urls), its place in the menu tree
 * ([level], [positionInLevel], [positionInMenu], [parent], [children]) and the extra views its
 * section list shows (section links and widgets).
 *
 * [parent] (a [MenuItem] or the [MenuConfiguration]) is not written to a parcel.
 */
class MenuItem : Parcelable {
    var id: String? = null
    var name: String? = null
    var actionType: String? = null
    /**
     * -1 marks a value not set; elementType, level and the two positions all start there.
     */
    var elementType: Int = -1
    var level: Int = -1
    var positionInLevel: Int = -1
    var positionInMenu: Int = -1
    /**
     * Typed Any so a top-level entry can point to the MenuConfiguration and a nested one to its
     * MenuItem. The parcel round trip rebuilds only the MenuItem links.
     */
    var parent: Any? = null
    var adModel: String? = null
    var idAnalitica: String? = null
    var titleNav: String? = null
    var permissions: String? = null
    var icono: String? = null
    var url: String? = null
    var urlWeb: String? = null
    var forceOpenPremium: String? = null
    var urlJSON: String? = null
    var urlJSONAPI: String? = null
    var androidScheme: String? = null

    /** The id of the tab a tab container opens on; set with [setTabSelected]. */
    var initialTabSelected: String? = null
    var preset: String? = null
    var idEquipo: String? = null
    /**
     * Entries start selectable; a tap on a non-selectable entry in the menu list leaves the check
     * where it was.
     */
    var selectable: Boolean = true
    var positionColors: List<PositionAPIColor>? = null
    var statisticsConfig: List<StatisticsConfig>? = null
    var navegacionContinuaMenuItem: Array<NavegacionContinuaMenuItem?>? = null
    var extras: Bundle? = null
    var sectionLinks: List<SectionLink>? = null
    var flexWidgets: List<FlexWidget>? = null
    var moduloPremiumWidgets: List<ModuloPremiumWidget>? = null
    var blogsWidget: BlogsWidget? = null
    var storiesWidget: StoriesWidget? = null
    var htmlWidgets: List<HtmlWidget>? = null

    /** The entries under this one (tabs of a tab container, items of a submenu). */
    var children: ArrayList<MenuItem> = ArrayList()

    constructor()

    constructor(
        actionType: String?,
        elementType: Int,
        name: String?,
        level: Int,
        positionInLevel: Int,
        positionInMenu: Int,
        parent: Any?,
        id: String?,
        adModel: String?,
        idAnalitica: String?,
        url: String?,
        urlWeb: String?,
        urlJSON: String?,
        urlJSONAPI: String?,
        children: ArrayList<MenuItem>?,
        selectable: Boolean
    ) {
        this.actionType = actionType
        this.elementType = elementType
        this.name = name
        this.level = level
        this.positionInLevel = positionInLevel
        this.positionInMenu = positionInMenu
        this.parent = parent
        this.id = id
        this.adModel = adModel
        this.idAnalitica = idAnalitica
        this.url = url
        this.urlWeb = urlWeb
        this.urlJSON = urlJSON
        this.urlJSONAPI = urlJSONAPI
        // Goes through setmChildren, so a null list becomes empty. The caller's list is copied, so
        // later adds here don't change it.
        setmChildren(children)
        this.selectable = selectable
    }

    private constructor(parcel: Parcel) {
        id = parcel.readString()
        name = parcel.readString()
        actionType = parcel.readString()
        elementType = parcel.readInt()
        level = parcel.readInt()
        positionInLevel = parcel.readInt()
        positionInMenu = parcel.readInt()
        adModel = parcel.readString()
        idAnalitica = parcel.readString()
        titleNav = parcel.readString()
        permissions = parcel.readString()
        icono = parcel.readString()
        url = parcel.readString()
        urlWeb = parcel.readString()
        forceOpenPremium = parcel.readString()
        urlJSON = parcel.readString()
        urlJSONAPI = parcel.readString()
        androidScheme = parcel.readString()
        initialTabSelected = parcel.readString()
        preset = parcel.readString()
        idEquipo = parcel.readString()
        selectable = parcel.readInt() != 0
        // A list written as null comes back null from createTypedArrayList, and an empty list
        // comes back empty.
        positionColors = parcel.createTypedArrayList(PositionAPIColor.CREATOR)
        statisticsConfig = parcel.createTypedArrayList(StatisticsConfig.CREATOR)
        navegacionContinuaMenuItem = parcel.createTypedArray(NavegacionContinuaMenuItem.CREATOR)
        // The class loader lets the Bundle rebuild any Parcelable values it holds.
        extras = parcel.readBundle(javaClass.classLoader)
        sectionLinks = parcel.createTypedArrayList(SectionLink.CREATOR)
        flexWidgets = parcel.createTypedArrayList(FlexWidget.CREATOR)
        moduloPremiumWidgets = parcel.createTypedArrayList(ModuloPremiumWidget.CREATOR)
        blogsWidget = parcel.readParcelable(BlogsWidget::class.java.classLoader)
        storiesWidget = parcel.readParcelable(StoriesWidget::class.java.classLoader)
        htmlWidgets = parcel.createTypedArrayList(HtmlWidget.CREATOR)
        // Children are read recursively with this same CREATOR. Since parent is not parceled, each
        // child is pointed back at this item here, while a top-level item's link to the
        // MenuConfiguration stays null after the round trip.
        val children = parcel.createTypedArrayList(CREATOR) ?: ArrayList()
        children.forEach { it.parent = this }
        this.children = children
    }

    /**
     * The write order must match the private constructor field for field; the flags are passed on
     * to the array and to the single widgets.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(actionType)
        dest.writeInt(elementType)
        dest.writeInt(level)
        dest.writeInt(positionInLevel)
        dest.writeInt(positionInMenu)
        dest.writeString(adModel)
        dest.writeString(idAnalitica)
        dest.writeString(titleNav)
        dest.writeString(permissions)
        dest.writeString(icono)
        dest.writeString(url)
        dest.writeString(urlWeb)
        dest.writeString(forceOpenPremium)
        dest.writeString(urlJSON)
        dest.writeString(urlJSONAPI)
        dest.writeString(androidScheme)
        dest.writeString(initialTabSelected)
        dest.writeString(preset)
        dest.writeString(idEquipo)
        dest.writeInt(if (selectable) 1 else 0)
        dest.writeTypedList(positionColors)
        dest.writeTypedList(statisticsConfig)
        dest.writeTypedArray(navegacionContinuaMenuItem, flags)
        dest.writeBundle(extras)
        dest.writeTypedList(sectionLinks)
        dest.writeTypedList(flexWidgets)
        dest.writeTypedList(moduloPremiumWidgets)
        dest.writeParcelable(blogsWidget, flags)
        dest.writeParcelable(storiesWidget, flags)
        dest.writeTypedList(htmlWidgets)
        // Children go last, each writing its own subtree, so the parcel holds every level of the
        // menu below this entry.
        dest.writeTypedList(children)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun setmChildren(children: List<MenuItem>?) {
        // Takes a copy of the given list, or an empty list for null, so children is never null.
        this.children = ArrayList(children ?: emptyList())
    }

    fun add(child: MenuItem) {
        children.add(child)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size().
     */
    fun get(index: Int): MenuItem = children[index]

    fun size(): Int = children.size

    fun setTabSelected(idSelected: String?) {
        initialTabSelected = idSelected
    }

    /** Whether this entry opens as tabs, one per child. */
    fun hasTabs(): Boolean = actionType in TABS_ACTION_TYPES || elementType == ELEMENT_TYPE_TAB

    /** Whether this entry opens a list of its children. */
    fun isSubMenu(): Boolean = actionType == ACTION_SUBMENU || elementType == ELEMENT_TYPE_SUBMENU

    /**
     * Either test in hasTabs and isSubMenu suffices on its own. An entry with actionType
     * "tabs_android" and elementType -1 has tabs, and one with elementType 23 and no actionType is
     * a submenu.
     */
    companion object {
        private const val ACTION_SUBMENU = "submenu"
        /**
         * Matched exactly and case-sensitively, so "Tabs" would not count.
         */
        private val TABS_ACTION_TYPES = setOf("tabs", "tabs_android", "podcast-tabs")

        /** Element types as the menu parser numbers them ("tab" and "submenu"). */
        private const val ELEMENT_TYPE_TAB = 21
        private const val ELEMENT_TYPE_SUBMENU = 23

        @JvmField
        val CREATOR: Parcelable.Creator<MenuItem> =
            object : Parcelable.Creator<MenuItem> {
                override fun createFromParcel(source: Parcel): MenuItem = MenuItem(source)
                override fun newArray(size: Int): Array<MenuItem?> = arrayOfNulls(size)
            }
    }
}
