package com.ue.projects.framework.uecoreeditorial.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads the image at a url into an ImageView for the editorial screens, optionally resized to
 * a width (and height) in pixels and reporting the outcome to an {@link AsyncLoadInterface}.
 * The app supplies it to {@link com.ue.projects.framework.uecoreeditorial.UECoreManager}.
 */
public interface ImageLoaderInterface {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, ImageView imageView, AsyncLoadInterface listener);

    void loadImage(Context context, String url, ImageView imageView, int width);

    void loadImage(Context context, String url, ImageView imageView, int width, AsyncLoadInterface listener);

    void loadImage(Context context, String url, ImageView imageView, int width, int height, AsyncLoadInterface listener);
}
