/*
 * Holds a NoticiaDetailFragment and a CMSItem so that a later run() can pass both to a static
 * callback on the fragment class.
 */
package it.rcs.corriere.views.detail.fragment;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;

public final class CmsItemRunnable implements Runnable {
    public final NoticiaDetailFragment f$0;
    public final CMSItem f$1;

    public CmsItemRunnable(NoticiaDetailFragment noticiaDetailFragment, CMSItem cMSItem) {
        this.f$0 = noticiaDetailFragment;
        this.f$1 = cMSItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both stored values go to the callback unchanged, and run() adds no checks, so a null
        // field reaches the callback as null.
        NoticiaDetailFragment.$r8$lambda$2IDJgVJNnjnUqEfMpJC5PYIQQts(this.f$0, this.f$1);
    }
}
