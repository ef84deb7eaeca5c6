/*
 * Feeds a grid of square thumbnails with captions, pairing the image URL and the caption at the
 * same index of the two arrays; the URL array alone sets the row count.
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
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

public class LazyAdapterGrid extends BaseAdapter {

	private Activity activity;
	private String[] data;
	private String[] datatxt;
	private LayoutInflater inflater=null;
	public ImageLoader imageLoader;

	public LazyAdapterGrid(Activity a, String[] d,String[] e) {
		activity = a;
		data=d;
		datatxt=e;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(activity.getApplicationContext());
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
	
	/**
	 * Reuses convertView when given and inflates the layout otherwise. A caption over 12 chars
	 * keeps its first 12 plus "...", so "Summer holiday pics" shows "Summer holid...". The caption
	 * array must be at least as long as the URL array.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.single_profile_grid, null);

		TextView txtv = (TextView)vi.findViewById(R.id.txt);
		if(datatxt[position].length()>12){
		txtv.setText(datatxt[position].substring(0,12)+"...");
		}else{
		txtv.setText(datatxt[position]);
		}
	SquareImageView image=(SquareImageView)vi.findViewById(R.id.propostimg);
	UrlImageViewHelper.setUrlDrawable(image, data[position]);
	return vi;
		
	}
}
