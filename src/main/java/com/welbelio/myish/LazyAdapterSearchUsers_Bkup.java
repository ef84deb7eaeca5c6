/*
 * Builds grid rows of found users from parallel string arrays: a name, a profile picture, three
 * post images and a follow button. Four image loaders are created once in the constructor and
 * shared by every row. A recycled row view is reused, but its children are looked up again with
 * findViewById on each call. The follow button's look comes from whether the row's user id is in
 * Config.userFollowing. It is hidden on the row whose id matches Config.uid.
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

public class LazyAdapterSearchUsers_Bkup extends BaseAdapter {

    private Activity activity;
    public ImageLoaderProfile imageLoader;
    public ImageLoaderProfile imageLoader1;
    public ImageLoaderProfile imageLoader2;
    public ImageLoaderProfile imageLoader3;
    private LayoutInflater inflater=null;

    private String[] postusernameA,postpicA,useridA,postimg1A,postid1A,postimg2A,postid2A,postimg3A,postid3A;
    private Context context;

    /**
     * Stores the arrays as given, fetches the inflater once, and creates the shared loaders before
     * any row is drawn.
     */
    public LazyAdapterSearchUsers_Bkup(Activity a, String[] pun,String[] pp,String[] uid,String[] pi1,String[] posi1,String[] pi2,String[] posi2,String[] pi3,String[] posi3) {
        activity = a;
        postusernameA=pun;
        postpicA=pp;
        useridA=uid;
        postimg1A=pi1;
        postid1A=posi1;
        postimg2A=pi2;
        postid2A=posi2;
        postimg3A=pi3;
        postid3A=posi3;


        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoaderProfile(activity.getApplicationContext());
        imageLoader1=new ImageLoaderProfile(activity.getApplicationContext());
        imageLoader2=new ImageLoaderProfile(activity.getApplicationContext());
        imageLoader3=new ImageLoaderProfile(activity.getApplicationContext());
        context=activity.getApplicationContext();
        // clearCache runs on each of the four loaders once per adapter construction, before
        // getView can use them.
        imageLoader.clearCache();
        imageLoader1.clearCache();
        imageLoader2.clearCache();
        imageLoader3.clearCache();
    }

    public int getCount() {
        return postusernameA.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.grid_single_users, null);

        // The debug log runs only for row 0, and only when all three post arrays are non-empty, so
        // index 0 is known to exist in each.
        if(position == 0 && postimg1A.length > 0 && postimg2A.length > 0 && postimg3A.length > 0)
        {
            Log.e("test1"+position, postimg1A[position]);
            Log.e("test2"+position, postimg2A[position]);
            Log.e("test3"+position, postimg3A[position]);
        }
        TextView txtname = (TextView)vi.findViewById(R.id.grid_text);
        txtname.setText(postusernameA[position]);
        ImageView proimg = (ImageView)vi.findViewById(R.id.proimg);
        // The profile picture has no length or "blank" check, so postpicA must be at least as long
        // as postusernameA.
        imageLoader.DisplayImage(postpicA[position], proimg);
        ImageView postImgView1 = (ImageView)vi.findViewById(R.id.grid_image1);
        // Each post slot is reset to transparent before its conditional load so a recycled row
        // does not keep an earlier image.
        postImgView1.setImageResource(android.R.color.transparent);

        if(postimg1A.length > position)
        {
            if(!postimg1A[position].equals("blank")){
                imageLoader1.DisplayImage(postimg1A[position], postImgView1);}
        }



        ImageView postImgView2 = (ImageView)vi.findViewById(R.id.grid_image2);
        postImgView2.setImageResource(android.R.color.transparent);

        if (postimg2A.length > position) {

            if (!postimg2A[position].equals("blank")) {
                imageLoader2.DisplayImage(postimg2A[position], postImgView2);
            } else {
                // placeholder drawable for a missing image
                imageLoader2.DisplayImage("drawable://" + R.drawable.default_profile, postImgView2);
            }
        }



        ImageView postImgView3 = (ImageView)vi.findViewById(R.id.grid_image3);
        postImgView3.setImageResource(android.R.color.transparent);

        if(postimg3A.length > position)
        {
            if(!postimg3A[position].equals("blank")) {
                imageLoader3.DisplayImage(postimg3A[position], postImgView3);
            }
        }


        Button b = (Button)vi.findViewById(R.id.btn);
        b.getText().toString();

        // useridA must cover every position; the membership test on Config.userFollowing chooses
        // between the following and follow styles.
        if(Config.userFollowing.contains(useridA[position])){

            b.setBackgroundResource(R.drawable.followingbtn);
            b.setText("FOLLOWING");
            b.setTextColor(Color.parseColor("#FFFFFF"));

        }else {

            b.setBackgroundResource(R.drawable.followbtn);
            b.setText("+ FOLLOW");
            b.setTextColor(Color.parseColor("#c2c9d1"));
        }

        // The match is case-insensitive. INVISIBLE hides the button on the viewer's own row but
        // keeps its layout space, so row alignment stays the same.
        if(Config.uid.equalsIgnoreCase(useridA[position]))
        {
            b.setVisibility(View.INVISIBLE);

        } else {
            // Resetting to VISIBLE is needed because a recycled view may come from the viewer's
            // own row, where the button was hidden.
            b.setVisibility(View.VISIBLE);
        }

        return vi;
    }


}
