/*
 * Casts its single argument to String and passes it to an EpisodeListSectionKt function.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class EpisodeListSectionKtExternalSyntheticLambda34 : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return EpisodeListSectionKt.`$r8$lambda$kzirk5LCrFLIrr2A6eLEfltKTvQ`(value as String)
    }
}
