/*
 * Built like FragmentRunnable but bound to a different static callback on NoticiaDetailFragment,
 * so the two classes cannot replace each other.
 */
package it.rcs.corriere.views.detail.fragment;

public final class FragmentRunnableTwo implements Runnable {
    public final NoticiaDetailFragment f$0;

    public FragmentRunnableTwo(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NoticiaDetailFragment.$r8$lambda$_WBZR6iSlfcqPZC4U5_9J9XOW1g(this.f$0);
    }
}
