/*
 * Routes clicks to a static NoticiaDetailFragment handler along with two views: the one stored at
 * construction and the one Android reports as clicked.
 */
package it.rcs.corriere.views.detail.fragment;

import android.view.View;

public final class FragmentViewClickListener implements View.OnClickListener {
    public final NoticiaDetailFragment f$0;
    public final View f$1;

    public FragmentViewClickListener(NoticiaDetailFragment noticiaDetailFragment, View view) {
        this.f$0 = noticiaDetailFragment;
        this.f$1 = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // f$1 is fixed when the listener is built, while view comes from each click, so the
        // handler receives both and can compare them.
        NoticiaDetailFragment.$r8$lambda$0US_4Wz_St0suKKzEWvdwl_gWno(this.f$0, this.f$1, view);
    }
}
