package com.ue.projects.framework.uecoreeditorial.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

class UENoticiaDetailFragment$2 implements AsyncLoadInterface {
    final UENoticiaDetailFragment fragment;
    final MultimediaImagen imagePrincipal;

    UENoticiaDetailFragment$2(final UENoticiaDetailFragment fragment, final MultimediaImagen imagePrincipal) {
        this.fragment = fragment;
        this.imagePrincipal = imagePrincipal;
    }

    @Override
    public void onSuccess() {
        // On click, load the phantom image first if it differs from the current one, then open the image
        this.fragment.mImageHorizontal.setOnClickListener(view -> {
            Utils.preventMultiClick(view);
            // Holds the current height as a minimum so the view cannot shrink while a replacement
            // image loads.
            fragment.mImageHorizontal.setMinimumHeight(fragment.mImageHorizontal.getHeight());
            String phantomImage = Utils.getPhantomImage(fragment.getContext(), imagePrincipal, true);
            // Reloads only with a live context and a new URL; storing urlToLoad first makes a
            // repeat click skip straight to opening.
            if (fragment.getContext() != null && !TextUtils.equals(phantomImage, fragment.urlToLoad)) {
                fragment.urlToLoad = phantomImage;
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(fragment.getContext(), fragment.urlToLoad, fragment.mImageHorizontal, new AsyncLoadInterface() {
                    // The image opens whether or not the reload succeeds.
                    @Override
                    public void onSuccess() {
                        fragment.onNoticiaImageClick(view, imagePrincipal);
                    }

                    @Override
                    public void onError() {
                        fragment.onNoticiaImageClick(view, imagePrincipal);
                    }
                });
                // Opening happens in the callbacks, so returning here avoids opening twice.
                return;
            }
            fragment.onNoticiaImageClick(view, imagePrincipal);
        });
        final String autor = imagePrincipal.getAutor();
        final String titulo = imagePrincipal.getTitulo();
        // The container hides only when both are empty; the title is still set when only the
        // author exists.
        if (TextUtils.isEmpty(autor) && TextUtils.isEmpty(titulo)) {
            if (fragment.mImagenTextContainer != null) {
                fragment.mImagenTextContainer.setVisibility(View.GONE);
            }
        } else {
            if (fragment.mImagenTextContainer != null) {
                fragment.mImagenTextContainer.setVisibility(View.VISIBLE);
            }
            fragment.setTextToImageTitle(titulo, false);
        }
        if (fragment.mImagenAutor != null) {
            if (!TextUtils.isEmpty(autor)) {
                fragment.mImagenAutor.setText(Html.fromHtml(autor));
                fragment.mImagenAutor.setVisibility(View.VISIBLE);
            } else {
                fragment.mImagenAutor.setVisibility(View.GONE);
            }
        }
        fragment.launchMoveToTittle(false, true);
    }

    /**
     * On failure no click handler or caption is installed, and launchMoveToTittle is not called.
     */
    @Override
    public void onError() {
    }
}
