/*
 * Function object supplying wall-clock milliseconds wherever a () -> Long clock is expected.
 */
package it.rcs.corriere.feature.articledetail

private object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
