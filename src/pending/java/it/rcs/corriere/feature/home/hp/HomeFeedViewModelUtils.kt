/*
 * Casts a Throwable to FeedException, returning null for any other type.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.feed.exception.FeedException

private fun Throwable.toFeedExceptionOrNull(): FeedException? = this as? FeedException
