/*
 * Registers one OverlayCoordinatorImpl singleton and binds that same instance to its three
 * interfaces, so every caller shares one state and one effect stream.
 */
package it.rcs.corriere.shell.overlay

import it.rcs.corriere.core.common.overlay.BottomSheetPresenceController
import it.rcs.corriere.core.piano.manina.ManinaPresenceController
import org.koin.dsl.module

val overlayModule = module {
    single { OverlayCoordinatorImpl() }
    single<OverlayCoordinator> { get<OverlayCoordinatorImpl>() }
    single<ManinaPresenceController> { get<OverlayCoordinatorImpl>() }
    single<BottomSheetPresenceController> { get<OverlayCoordinatorImpl>() }
}
