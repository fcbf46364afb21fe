/*
 * Wraps a NoticiaDetailFragment in a Runnable whose run() calls one static fragment callback with
 * that fragment as its only argument.
 */
package it.rcs.corriere.views.detail.fragment;

public final class FragmentRunnable implements Runnable {
    public final NoticiaDetailFragment f$0;

    public FragmentRunnable(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NoticiaDetailFragment.$r8$lambda$D_auKt39Kf441HKekCMpCRYMZNM(this.f$0);
    }
}
