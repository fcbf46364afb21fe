/*
 * Loads images through Picasso after passing each URL through
 * UEMaster.fixURLWithReplacementDomains. getImage fetches a Bitmap synchronously, blocking the
 * calling thread. The loadImage overloads fill in nulls for the omitted size, placeholder and
 * listener, and all delegate to the seven-argument loadImage, which builds one request and loads
 * it into the ImageView.
 */
package it.rcs.corriere.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;

import it.rcs.corriere.utils.listener.ImageListener;

import java.io.IOException;

public class UEImageLoader {

	public static Bitmap getImage(Context c, String urlImage)
			throws IOException {

		urlImage = UEMaster.fixURLWithReplacementDomains(urlImage);

		return Picasso.with(c).load(urlImage).get();
	}

	public static Bitmap getImage(Context c, String urlImage, int h, int v)
			throws IOException {
		urlImage = UEMaster.fixURLWithReplacementDomains(urlImage);

		// The first int is passed to resize as the width and the second as the height.
		return Picasso.with(c).load(urlImage).resize(h, v).get();
	}

	public static void loadImage(Context c, String urlImage,
			ImageView imageToAssign) {
		loadImage(c, urlImage, imageToAssign, null, null);
	}

	public static void loadImage(Context c, String urlImage,
			ImageView imageToAssign, Integer sizeX) {
		loadImage(c, urlImage, imageToAssign, sizeX, null);
	}

	public static void loadImage(Context c, String url, ImageView imageToAssign, final ImageListener listener) {
		loadImage(c, url, imageToAssign, null, listener);
	}

	public static void loadImage(Context c, String urlImage,
			ImageView imageToAssign, Integer sizeX,  final ImageListener listener) {
		loadImage(c, urlImage, imageToAssign, sizeX, null, null, listener);
	}

    public static void loadImage(Context c, String urlImage,
	                             ImageView imageToAssign, Integer sizeX, Integer sizeY, final ImageListener listener) {
	    loadImage(c, urlImage, imageToAssign, sizeX, sizeY, null, listener);
    }

	public static void loadImage(Context c, String urlImage,
								 ImageView imageToAssign, Integer sizeX, Drawable PlaceholderImage, final ImageListener listener) {
		loadImage(c, urlImage, imageToAssign, sizeX, null, PlaceholderImage, listener);
	}

	public static void loadImage(Context c, String urlImage,
								 ImageView imageToAssign, Integer sizeX, Integer sizeY, Drawable PlaceholderImage, final ImageListener listener) {

		urlImage = UEMaster.fixURLWithReplacementDomains(urlImage);

		RequestCreator request = Picasso.with(c).load(urlImage);

		// Resizing depends on sizeX alone. sizeX 200 with sizeY null requests 200 by 0, while
		// sizeY 300 with sizeX null does no resize at all.
		if (sizeX != null) {
			request.resize(sizeX, sizeY != null ? sizeY : 0);
		}

		if( PlaceholderImage != null ){
			request.placeholder( PlaceholderImage );
		}

		// Picasso's Callback reports only success or failure. Each is forwarded to the listener
		// only when a listener was given.
		request.into(imageToAssign, new Callback() {
			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onSuccess();
				}
			}

			@Override
			public void onError() {
				if (listener != null) {
					listener.onError();
				}
			}
		});
	}
}
