package com.ue.projects.framework.videos.utils;

import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;

/**
 * Kaltura image URLs for the list and detail rows. The URLs are built by the app's videos
 * interactor (UEMaster.getUeVideosInteractor), which knows the edition's Kaltura address.
 */
public class UtilsKaltura {

    /**
     * The still of a Kaltura entry at the given size; format is the interactor's extra argument
     * (a timestamp or image slot). Null when no interactor is set.
     */
    public static String generateImagenURLPXKaltura(String idImagen, int width, int height, String format) {
        UEMaster.UEVideosInteractor interactor = UEMaster.getUeVideosInteractor();
        return interactor == null ? null : interactor.generateImagenURLPXKaltura(idImagen, width, height, format);
    }
}
