/*
 * Builds the same title-and-image grid rows with a profile image loader and a 15-char title
 * cutoff, requesting each image before its title is set.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class LazyAdapterGridyaynayOld extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] datatitle;
	private LayoutInflater inflater=null;
	public ImageLoaderProfile imageLoader;

	public LazyAdapterGridyaynayOld(Activity a, String[] d,String[] t) {
		activity = a;
		data=d;
		datatitle=t;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoaderProfile(activity.getApplicationContext());
		imageLoader.clearCache();
	}

	public int getCount() {
		return data.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		// Only a null convertView triggers inflation, so a recycled row keeps its views and only
		// the image and title are rebound.
		if(convertView==null)
			vi = inflater.inflate(R.layout.single_profile_grid_yay_nay, null);
	SquareImageView image=(SquareImageView)vi.findViewById(R.id.propostimg);
	imageLoader.DisplayImage(data[position], image);
	
	
	TextView titletext = (TextView)vi.findViewById(R.id.title);
	// The cut point is 15 here: "Weekend market finds" (20 chars) shows "Weekend market ...".
	if(datatitle[position].length()>15){
		titletext.setText(datatitle[position].substring(0,15)+"..."); 
	}else{
		titletext.setText(datatitle[position]);
	}
	 
	return vi;
		
	}
}
