/*
 * Builds one grid row per found user from parallel string arrays: a name, a profile picture and up
 * to three post images. The row count comes from the username array alone, so each image column
 * checks the array length and the "blank" marker before loading. Rows are recycled through a
 * ViewHolder stored in the view tag. The holder caches the child views and four loaders, one per
 * image slot. Every image view is reset to transparent before its conditional load, so a recycled
 * row never keeps the previous user's picture.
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

public class LazyAdapterSearchUsersNew extends BaseAdapter {

    private Activity activity;
    public ImageLoaderProfile imageLoader;
    public ImageLoaderProfile imageLoader2;
    public ImageLoaderProfile imageLoader3;

    /**
     * Parallel arrays indexed by row position; only postusernameA sets the row count, so the image
     * arrays may be shorter.
     */
    private String[] postusernameA,postpicA,useridA,postimg1A,postid1A,postimg2A,postid2A,postimg3A,postid3A;
    private Context context;

    /**
     * Keeps the caller's array references in argument order; later changes to those arrays show up
     * in rows drawn afterwards.
     */
    public LazyAdapterSearchUsersNew(Activity a, String[] pun,String[] pp,String[] uid,String[] pi1,String[] posi1,String[] pi2,String[] posi2,String[] pi3,String[] posi3) {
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
    }

    /**
     * Row count is the username array length, so postusernameA must not be null.
     */
    public int getCount() {
        return postusernameA.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        // Inflating and creating loaders happens only for a fresh row; a recycled row takes its
        // cached holder from the tag.
        if (rowView == null) {
            holder = new ViewHolder();
            LayoutInflater li = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = li.inflate(R.layout.grid_single_users, null);
            holder.img = (ImageView) rowView.findViewById(R.id.proimg);
            holder.img1 = (ImageView) rowView.findViewById(R.id.grid_image1);
            holder.img2 = (ImageView) rowView.findViewById(R.id.grid_image2);
            holder.img3 = (ImageView) rowView.findViewById(R.id.grid_image3);

            // Each newly inflated row gets its own four loaders, all built on the application
            // context rather than the activity.
            holder.imageLoader = new ImageLoaderProfile(activity.getApplicationContext());
            holder.imageLoader1 = new ImageLoaderProfile(activity.getApplicationContext());
            holder.imageLoader2 = new ImageLoaderProfile(activity.getApplicationContext());
            holder.imageLoader3 = new ImageLoaderProfile(activity.getApplicationContext());

            holder.txt = (TextView) rowView.findViewById(R.id.grid_text);
            rowView.setTag(holder);
        }else{
            holder = (ViewHolder) rowView.getTag();
        }

        // Clearing first matters because the load below is conditional; without it a recycled row
        // whose entry is blank or missing would still show the old user's picture.
        holder.img.setImageResource(android.R.color.transparent);

        // "blank" marks an entry without an image
        if (postpicA.length > position && !postpicA[position].equals("blank")) {

            holder.imageLoader.DisplayImage(postpicA[position], holder.img);

        }


        holder.img1.setImageResource(android.R.color.transparent);

        // The length test comes first so the && short-circuits before indexing; for example, with
        // postimg1A of length 2 and position 3, nothing is indexed and img1 stays transparent.
        if (postimg1A.length > position &&  !postimg1A[position].equals("blank")) {

            holder.imageLoader1.DisplayImage(postimg1A[position], holder.img1);


        } else {


        // This branch covers both cases that skipped the load, the index past the array end or a
        // "blank" entry, and both leave the view transparent.
        if(postimg1A.length <= position)
        {
        holder.img1.setImageResource(android.R.color.transparent);
        }
        else if(postimg1A[position].equals("blank"))
        {
        holder.img1.setImageResource(android.R.color.transparent);
        }

        }



        holder.img2.setImageResource(android.R.color.transparent);

        // Second post slot, same rule as the first: load only when the index exists and the entry
        // is not "blank".
        if (postimg2A.length > position && !postimg2A[position].equals("blank")) {

            holder.imageLoader2.DisplayImage(postimg2A[position], holder.img2);


        } else {


            if(postimg2A.length <= position)
            {
                holder.img2.setImageResource(android.R.color.transparent);
            }
            else if(postimg2A[position].equals("blank"))
            {

                holder.img2.setImageResource(android.R.color.transparent);
            }

        }


        holder.img3.setImageResource(android.R.color.transparent);

        // Third post slot; a position beyond postimg3A's length is treated the same as a "blank"
        // entry.
        if (postimg3A.length > position &&  !postimg3A[position].equals("blank")) {

            holder.imageLoader3.DisplayImage(postimg3A[position], holder.img3);


        } else {


            if(postimg3A.length <= position)
            {
                holder.img3.setImageResource(android.R.color.transparent);
            }
            else if(postimg3A[position].equals("blank"))
            {
                holder.img3.setImageResource(android.R.color.transparent);
            }

        }

        holder.txt.setText("");
        // No bounds check is needed here because getCount is taken from this same array.
        holder.txt.setText(postusernameA[position]);

        rowView.setTag(holder);

        return rowView;
    }

    /**
     * Cached per-row state: the four image views, their matching loaders (imageLoader for img,
     * imageLoader1 to imageLoader3 for img1 to img3) and the name text.
     */
    class ViewHolder {
        ImageView img;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        public ImageLoaderProfile imageLoader;
        public ImageLoaderProfile imageLoader1;
        public ImageLoaderProfile imageLoader2;
        public ImageLoaderProfile imageLoader3;
        TextView txt;
    }
}
