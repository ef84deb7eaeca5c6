/*
 * Profile-picture variant of the shared image loader: DisplayImageForProfile passes one option set
 * that shows the default picture while loading and for an empty address.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welbelio.myish.imageutils.ImageLoader;

/*
 * The image loader for profile pictures: the default picture while loading and for an empty address
 */
public class ImageLoaderProfile extends ImageLoader {

	/**
	 * Built once and shared by every instance, since the options hold no per-view state.
	 */
	private static DisplayImageOptions profileOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaultprofilepicture)
			.showImageForEmptyUri(R.drawable.defaultprofilepicture).build();

	public ImageLoaderProfile(Context context) {
		super(context);
	}

	public ImageLoaderProfile(Activity activity, Context context) {
		super(context);
	}

	public void DisplayImageForProfile(String url, ImageView imageView) {
		loader.displayImage(url, imageView, profileOptions);
	}
}
