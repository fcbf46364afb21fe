/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.pspdfkit.ui.transition;

public final class EpicenterTranslateClipReveal_IA {}
