/*
 * Thin wrapper over the Universal Image Loader singleton. Every instance shares one loader, and
 * the first instance built initializes it with default settings.
 */
package com.welbelio.myish.imageutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/*
 * Shows pictures from an address, "drawable://<id>" included, through Universal Image Loader
 */
public class ImageLoader {

	protected com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();

	public ImageLoader(Context context) {
		if (!loader.isInited()) {
			// The application context is passed so the singleton holds no reference to an
			// activity.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void DisplayImage(String url, ImageView imageView) {
		loader.displayImage(url, imageView);
	}

	public void clearCache() {
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}
}
