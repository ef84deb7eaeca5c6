/*
 * Fills comment rows from five parallel arrays. Each row shows a name, the comment text, a
 * timestamp string and a profile image drawn through the loader's DisplayImageForProfile. One
 * loader, built once in the constructor, serves every row. The row count comes from data, so
 * datacomment, datatstp and dataimg must be at least as long.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdaptercomments extends BaseAdapter {

    private Activity activity;
    private String[] data,dataid,dataimg,datacomment,datatstp;
    private LayoutInflater inflater=null;
    public ImageLoaderProfile imageLoader;

    public LazyAdaptercomments(Activity a, String[] d,String[] did,String[] dimg,String[] dcomm,String[] dtstp) {
        activity = a;
        data=d;
        dataid=did;
        dataimg=dimg;
        datacomment=dcomm;
        datatstp=dtstp;


        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This loader uses the two-argument constructor, which receives the activity as well as
        // its application context.
        imageLoader=new ImageLoaderProfile(activity,activity.getApplicationContext());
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
        // A recycled row is reused as is; each text and the image are set again below, so no value
        // from a previous row survives.
        if(convertView==null)
            vi = inflater.inflate(R.layout.grid_single_comments, null);

        TextView txtname = (TextView)vi.findViewById(R.id.grid_text);
        txtname.setText(data[position]);

        TextView txtcomment = (TextView)vi.findViewById(R.id.comment);
        txtcomment.setText(datacomment[position]);


        TextView txttstp = (TextView)vi.findViewById(R.id.tstp);
        txttstp.setText(datatstp[position]);
        ImageView image = (ImageView)vi.findViewById(R.id.grid_image1);
        imageLoader.DisplayImageForProfile(dataimg[position], image);

        return vi;
    }


}
