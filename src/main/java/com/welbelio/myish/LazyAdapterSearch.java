/*
 * Shows search results as a grid of post images with post names. Of the eight parallel arrays
 * passed in, getView reads only the names and the image URLs, and the names array sets the row
 * count.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * Search Lazy Adapters
 */
public class LazyAdapterSearch extends BaseAdapter {

	Activity activity;
	ImageView image;
	public ArrayList<HashMap<String, String>> list;
	TextView txtname;

	private String[] postnameA;
	private String[] imgA;
	private String[] idA;
	private String[] categoryA;
	private String[] commentcountA;
	private String[] postedbyA;
	private String[] postedbynameA;
	private String[] postedbyimgA;
	private LayoutInflater inflater = null;
	public ImageLoaderProfile imageLoader;

	public LazyAdapterSearch(Activity a, String[] pn, String[] i,String[]id, String[]cat, String[]comm,String[]pb,String[]pbn,String[]pbi ) {
		activity = a;

		postnameA = pn;
		imgA = i;
		idA = id;
		categoryA = cat;
		commentcountA = comm;
		postedbyA = pb;
		postedbynameA = pbn;
		postedbyimgA = pbi;
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoaderProfile(activity.getApplicationContext());
		imageLoader.clearCache();
	}

	/**
	 * Declares one view type per result and never fewer than one, since an adapter must report at
	 * least one type; with no results it returns 1 instead of 0.
	 */
	@Override
	public int getViewTypeCount() {
		return getCount() != 0 ? getCount() : 1;
	}
	
	public int getCount() {
		return postnameA.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A fresh row is inflated against parent without attaching it. A recycled row first gets a
	 * white image background, a profile image request and an emptied caption before the common
	 * binding below runs.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		View v;

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.grid_single, parent, false);

		} else {
			v = convertView;
			ImageView image = (ImageView) v.findViewById(R.id.grid_image);
			image.setBackgroundColor(Color.WHITE);
			imageLoader.DisplayImageForProfile(imgA[position], image);
			TextView txt;
			txt = (TextView) v.findViewById(R.id.grid_text);
			txt.setText("");

		}

		// Every row, new or recycled, then gets its post name, and the same image URL is passed to
		// both the profile loader and UrlImageViewHelper for one view.
		TextView text = (TextView) v.findViewById(R.id.grid_text);
		text.setText(postnameA[position]);
		ImageView image = (ImageView) v.findViewById(R.id.grid_image);
		imageLoader.DisplayImageForProfile(imgA[position], image);
		UrlImageViewHelper.setUrlDrawable(image, imgA[position]);
		return v;

	}
}
