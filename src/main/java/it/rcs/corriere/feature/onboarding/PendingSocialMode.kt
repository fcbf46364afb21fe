/*
 * Two-valued enum that tells SIGNUP apart from PRIVACY_RETRY for social-login handling.
 */
package it.rcs.corriere.feature.onboarding

enum class PendingSocialMode { SIGNUP, PRIVACY_RETRY }
