/*
 * Built like FirstDialogClickListener but wired to a separate static NoticiaDetailFragment
 * handler, so the two listeners lead to different fragment code for the same dialog click
 * arguments.
 */
package it.rcs.corriere.views.detail.fragment;

import android.content.DialogInterface;

public final class SecondDialogClickListener implements DialogInterface.OnClickListener {
    public final NoticiaDetailFragment f$0;

    public SecondDialogClickListener(NoticiaDetailFragment noticiaDetailFragment) {
        this.f$0 = noticiaDetailFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        NoticiaDetailFragment.$r8$lambda$zqbIqU1jn0Hj6PYbn8oRQr3mqAY(this.f$0, dialogInterface, i);
    }
}
