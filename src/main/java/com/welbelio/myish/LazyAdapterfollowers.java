/*
 * Fills follower rows with a name, a profile image and a follow button. The button's state is
 * decided by looking up the user id at the same position in the static Followers.useridsstr array
 * and checking Config.userFollowing. Followers.useridsstr must therefore be populated and aligned
 * with the data array before the list is drawn. One loader, cleared once at construction, serves
 * all rows.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdapterfollowers extends BaseAdapter {

    private Activity activity;
    private String[] data,dataid,dataimg;
    private LayoutInflater inflater=null;
    public ImageLoaderProfile imageLoader;

    public LazyAdapterfollowers(Activity a, String[] d,String[] did,String[] dimg) {
        activity = a;
        data=d;
        dataid=did;
        dataimg=dimg;

        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoaderProfile(activity.getApplicationContext());
        // Runs once, when the adapter is built, before any row is displayed.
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
            vi = inflater.inflate(R.layout.grid_single_followers, null);

        TextView txtname = (TextView)vi.findViewById(R.id.grid_text);
        txtname.setText(data[position]);
        ImageView image = (ImageView)vi.findViewById(R.id.grid_image1);
        // dataimg must be at least as long as data, since the row count comes from data.length.
        imageLoader.DisplayImageForProfile(dataimg[position], image);

        Button b = (Button)vi.findViewById(R.id.btn);
        b.getText().toString();
        // The size check keeps get(0) from throwing on an empty following list.
        if(Config.userFollowing.size()>0)
        {
            Log.e("following1", Config.userFollowing.get(0));
        }
         // The id is read from the static Followers.useridsstr by position, so a shorter array
         // throws here. For example, with 5 names but 4 ids, row 4 fails.
         if(Config.userFollowing.contains(Followers.useridsstr[position])){

             b.setBackgroundResource(R.drawable.followingbtn);
             b.setText("FOLLOWING");
             b.setTextColor(Color.parseColor("#FFFFFF"));

        }else {

             b.setBackgroundResource(R.drawable.followbtn);
             b.setText("+ FOLLOW");
             b.setTextColor(Color.parseColor("#c2c9d1"));
        }

        return vi;
    }


}
