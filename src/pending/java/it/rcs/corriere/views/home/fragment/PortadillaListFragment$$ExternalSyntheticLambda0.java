/*
 * A Runnable holding a PortadillaListFragment from its constructor. When run, it passes that
 * fragment to a static method of the fragment class and adds no logic of its own.
 */
package it.rcs.corriere.views.home.fragment;

public final /* synthetic */ class PortadillaListFragment$$ExternalSyntheticLambda0
    implements Runnable {
  public final /* synthetic */ PortadillaListFragment f$0;

  public /* synthetic */ PortadillaListFragment$$ExternalSyntheticLambda0(
      PortadillaListFragment portadillaListFragment) {
    this.f$0 = portadillaListFragment;
  }

  @Override // java.lang.Runnable
  public final void run() {
    PortadillaListFragment.$r8$lambda$g4ToE0JeciloYyYgHobKaroICM0(this.f$0);
  }
}
