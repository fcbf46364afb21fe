/*
 * Function object returning the current wall-clock time from System.currentTimeMillis.
 */
package it.rcs.corriere.feature.home.sectiondetail

private object SectionDetailClock : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
