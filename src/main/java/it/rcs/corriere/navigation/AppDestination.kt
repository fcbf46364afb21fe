package it.rcs.corriere.navigation

/**
 * Showcase tag strings for the upselling, onboarding and default contexts.
 */
const val UPSELLING_PIANO_SHOWCASE_TAG = "vetrina-upselling"

const val ONBOARDING_PIANO_SHOWCASE_TAG = "vetrina-onboarding"

const val DEFAULT_PIANO_SHOWCASE_TAG = "vetrina"
