/*
 * Abstracts a suspending lookup of an identifier that may be null.
 */
package it.rcs.corriere.core.domain.adv.identity

interface ExperienceCloudIdProvider {

    suspend fun experienceCloudId(): String?
}
