/*
 * A dialog click listener holding a PortadillaListFragment. Each click passes the fragment, the
 * dialog and the clicked button value to a static method of the fragment class.
 */
package it.rcs.corriere.views.home.fragment;

import android.content.DialogInterface;

public final /* synthetic */ class PortadillaListFragment$$ExternalSyntheticLambda3
    implements DialogInterface.OnClickListener {
  public final /* synthetic */ PortadillaListFragment f$0;

  public /* synthetic */ PortadillaListFragment$$ExternalSyntheticLambda3(
      PortadillaListFragment portadillaListFragment) {
    this.f$0 = portadillaListFragment;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    PortadillaListFragment.$r8$lambda$865Shs0_zPz0cIUS_kaczNGVaeE(
        this.f$0, dialogInterface, i);
  }
}
