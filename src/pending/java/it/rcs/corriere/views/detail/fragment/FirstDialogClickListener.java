/*
 * Turns a dialog button click into a call to a static NoticiaDetailFragment handler, passing the
 * stored fragment, the dialog and the clicked button index.
 */
package it.rcs.corriere.views.detail.fragment;

import android.content.DialogInterface;

public final class FirstDialogClickListener implements DialogInterface.OnClickListener {
    public final NoticiaDetailFragment f$0;

    public FirstDialogClickListener(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is passed on as it arrives, and this listener never branches on it.
        NoticiaDetailFragment.$r8$lambda$kzKSrCY78oU_Ab8IB8Nm46718bM(this.f$0, dialogInterface, i);
    }
}
