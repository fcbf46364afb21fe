/*
 * A dialog click listener that keeps an integer chosen when it was built. It passes that integer,
 * the fragment, the dialog and the clicked button index to a static fragment handler.
 */
package it.rcs.corriere.views.detail.fragment;

import android.content.DialogInterface;

public final class IndexedDialogClickListener implements DialogInterface.OnClickListener {
    public final NoticiaDetailFragment f$0;
    public final int f$1;

    public IndexedDialogClickListener(NoticiaDetailFragment noticiaDetailFragment, int i) {
        this.f$0 = noticiaDetailFragment;
        this.f$1 = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The stored f$1 goes before the dialog and the click's i goes after it. Swapping them
        // would mix the stored value with the button index.
        NoticiaDetailFragment.$r8$lambda$89Kmt7NeyzidS5o8UZmMuyh79zc(this.f$0, this.f$1, dialogInterface, i);
    }
}
