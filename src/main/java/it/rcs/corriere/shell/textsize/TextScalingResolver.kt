package it.rcs.corriere.shell.textsize

import it.rcs.corriere.core.designsystem.theme.textscale.TextScaling
import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference

/**
 * Resolves the [TextScaling] the design-system theme consumes from the feature flags and the stored
 * [TextSizePreference]. Both inputs may be `null` (not yet observed), in which case their defaults are
 * used; unless the text size settings flag is enabled the disabled variant is returned.
 */
fun resolveTextScaling(featureFlags: FeatureFlags?, preference: TextSizePreference?): TextScaling =
    if ((featureFlags ?: FeatureFlags.DEFAULT).textSizeSettingsEnabled) {
        // A null preference falls back to DEFAULT only when the flag is on.
        TextScaling.Enabled(preference ?: TextSizePreference.DEFAULT)
    } else {
        // A stored preference is ignored while the flag is off.
        TextScaling.Disabled
    }
