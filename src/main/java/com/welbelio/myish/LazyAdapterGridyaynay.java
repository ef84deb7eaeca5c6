/*
 * Backs a grid of square images with short titles, pairing the URL and the title at each index.
 * Images are requested through the adapter's own ImageLoader.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelio.myish.imageutils.ImageLoader;

public class LazyAdapterGridyaynay extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] datatitle;
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;

	public LazyAdapterGridyaynay(Activity a, String[] d,String[] t) {
		activity = a;
		data=d;
		datatitle=t;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
		// Runs once per adapter, at construction, before any row calls DisplayImage on this
		// loader.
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
		if(convertView==null)
			vi = inflater.inflate(R.layout.single_profile_grid_yay_nay, null);

		TextView titletext = (TextView)vi.findViewById(R.id.title);
		// A title over 12 chars keeps its first 12 and gains "...", so a 13-char title shows as 15
		// chars; 12 or fewer pass through unchanged.
		if(datatitle[position].length()>12){
			titletext.setText(datatitle[position].substring(0,12)+"..."); 
		}else{
			titletext.setText(datatitle[position]);
		}
		
	SquareImageView image=(SquareImageView)vi.findViewById(R.id.propostimg);
	imageLoader.DisplayImage(data[position], image);
	return vi;
		
	}
}
