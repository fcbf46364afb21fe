/*
 * Builds a comma-separated string of short ad position codes from ad items, in list order, for
 * analytics logging. Each item's adUnitSufix is looked up in a fixed table first. A name that is
 * not in the table, starts with Frame and has digits after it becomes F plus those digits. Any
 * other name passes through unchanged.
 */
package it.rcs.corriere.utils

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import java.util.regex.Pattern

/**
 * Converts list of {@link UEAdItem} to string with position to be logged
 */
object AdvListConverter {
    /**
     * Example: items with suffixes Top, Frame3, Bottom2 and Custom give "T,F3,B2,Custom"; an empty
     * list gives an empty string.
     */
    fun getAnalyticsAdvListPosition(positions: Array<Int>?, adv: List<UEAdItem>): String {
        val sortedAdv: MutableList<UEAdItem> = ArrayList<UEAdItem>(adv)
        val conversionMap = createConversionMap()
        val positionsOfAdv: ArrayList<String> = convertAdvTypes(sortedAdv, conversionMap)

        return java.lang.String.join(",", positionsOfAdv)
    }

    private fun createConversionMap(): Map<String, String> {
        val conversionMap: MutableMap<String, String> = HashMap<String, String>()
        conversionMap["Position1"] = "P1"
        conversionMap["Top"] = "T"
        conversionMap["Left1"] = "L1"
        conversionMap["Right1"] = "R1"
        conversionMap["TopLeft"] = "TL"
        conversionMap["Frame1_mobile"] = "F1Mobile"

        conversionMap["BottomLeft"] = "BL"
        conversionMap["Bottom"] = "B"
        conversionMap["Bottom1"] = "B1"
        conversionMap["Bottom2"] = "B2"
        conversionMap["Bottom3"] = "B3"

        conversionMap["ExtTl"] = "ExtTl"
        return conversionMap
    }

    private fun convertAdvTypes(
        sortedAdv: List<UEAdItem>,
        conversionMap: Map<String, String>
    ): ArrayList<String> {
        val positionsOfAdv = ArrayList<String>()
        for (item in sortedAdv) {
            // Every item must have a non-null adUnitSufix; a null one throws and the whole
            // conversion fails.
            val advT: String = item.adUnitSufix!!
            positionsOfAdv.add(convertType(advT, conversionMap))
        }
        return positionsOfAdv
    }

    /**
     * The table is checked first, so Frame1_mobile becomes F1Mobile rather than F1.
     */
    private fun convertType(advType: String, conversionMap: Map<String, String>): String {
        return if (conversionMap.containsKey(advType)) {
            conversionMap[advType]!!
        } else if (advType.startsWith("Frame")) {
            val frameNumber = extractFrameNumber(advType)
            if (frameNumber != null) {
                "F$frameNumber"
            } else {
                advType
            }
        } else {
            advType
        }
    }

    /**
     * find does not need a full match, so the digits may be followed by more text: Frame12_x gives
     * 12, while Frame_x has no digits and gives null.
     */
    private fun extractFrameNumber(advType: String): String? {
        val pattern = Pattern.compile("Frame(\\d+)")
        val matcher = pattern.matcher(advType)
        return if (matcher.find()) {
            matcher.group(1)
        } else {
            null
        }
    }

}
