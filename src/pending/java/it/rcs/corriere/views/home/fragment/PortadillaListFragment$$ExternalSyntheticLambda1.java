/*
 * A dialog click listener holding a PortadillaListFragment and an int. Each click passes both to a
 * static fragment method, together with the dialog and the clicked button value.
 */
package it.rcs.corriere.views.home.fragment;

import android.content.DialogInterface;

public final /* synthetic */ class PortadillaListFragment$$ExternalSyntheticLambda1
    implements DialogInterface.OnClickListener {
  public final /* synthetic */ PortadillaListFragment f$0;
  /**
   * An int fixed at construction and passed unchanged to the handler on every click.
   */
  public final /* synthetic */ int f$1;

  public /* synthetic */ PortadillaListFragment$$ExternalSyntheticLambda1(
      PortadillaListFragment portadillaListFragment, int i) {
    this.f$0 = portadillaListFragment;
    this.f$1 = i;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    PortadillaListFragment.$r8$lambda$i5oYILB3sXRlseuRnp5dpjoRKps(
        this.f$0, this.f$1, dialogInterface, i);
  }
}
