package com.ue.projects.framework.uecoreeditorial.noticias;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;

/**
 * Same shape as UENoticiaDetailFragmentLoadImageTask, but it delivers the captured fragment and image
 * to a different static handler.
 */
final class UENoticiaDetailFragmentLoadVideoImageTask implements Runnable {
    private final UENoticiaDetailFragment fragment;
    private final MultimediaImagen imagen;

    UENoticiaDetailFragmentLoadVideoImageTask(UENoticiaDetailFragment fragment, MultimediaImagen imagen) {
        this.fragment = fragment;
        this.imagen = imagen;
    }

    @Override
    public final void run() {
        UENoticiaDetailFragment.runLoadVideoPrincipal(fragment, imagen);
    }
}
