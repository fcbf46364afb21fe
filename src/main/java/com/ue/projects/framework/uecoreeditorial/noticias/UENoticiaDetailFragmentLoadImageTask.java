/*
 * Packages a fragment and an image as a Runnable whose run hands both to a static handler on the
 * fragment.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

final class UENoticiaDetailFragmentLoadImageTask implements Runnable {
    private final UENoticiaDetailFragment fragment;
    private final MultimediaImagen imagen;

    UENoticiaDetailFragmentLoadImageTask(UENoticiaDetailFragment fragment, MultimediaImagen imagen) {
        this.fragment = fragment;
        this.imagen = imagen;
    }

    @Override
    public final void run() {
        // Uses the pair fixed at construction, on whichever thread calls run.
        UENoticiaDetailFragment.runLoadImagePrincipal(fragment, imagen);
    }
}
