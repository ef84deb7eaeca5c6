/*
 * Fills following rows from raw Lists: a name, a profile image and a follow button. Entries are
 * cast to String as they are read, so data and dataimg must hold strings. The button's state comes
 * from the static Following.useridsstr array at the same position, checked against
 * Config.userFollowing. That array must stay aligned with the list. One loader, cleared once at
 * construction, serves all rows.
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

import java.util.List;

public class LazyAdapterfollowing extends BaseAdapter {

    private Activity activity;
    /**
     * Raw List types, so element types are only checked by the casts in getView.
     */
    private List data,dataid,dataimg;
    private LayoutInflater inflater=null;
    public ImageLoaderProfile imageLoader;

    public LazyAdapterfollowing(Activity a, List d,List did,List dimg) {
        activity = a;
        data=d;
        dataid=did;
        dataimg=dimg;

        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoaderProfile(activity.getApplicationContext());
        imageLoader.clearCache();
    }

    public int getCount() {
        // Logs on every call; the list framework may call getCount often.
        Log.i("Inside LazyAdapter", "getCount: "+data.size());
        return data.size();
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
            vi = inflater.inflate(R.layout.grid_single_following, null);

        TextView txtname = (TextView)vi.findViewById(R.id.grid_text);
        // The cast throws ClassCastException if an element is not a String.
        txtname.setText((String)data.get(position));
        ImageView image = (ImageView)vi.findViewById(R.id.grid_image1);
        imageLoader.DisplayImageForProfile((String)dataimg.get(position), image);

        Button b = (Button)vi.findViewById(R.id.btn);
        b.getText().toString();
        // Logging the first followed id only when the list is non-empty avoids an
        // IndexOutOfBoundsException from get(0).
        if(Config.userFollowing.size()>0)
        {
            Log.e("following1", Config.userFollowing.get(0));
        }
         // Following.useridsstr is indexed by row position, so it needs at least data.size()
         // entries or this line throws.
         if(Config.userFollowing.contains(Following.useridsstr[position])){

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
