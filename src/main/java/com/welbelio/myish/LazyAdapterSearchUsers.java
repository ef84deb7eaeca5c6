/*
 * Backs a grid of user search results in which each row shows a user's name, profile picture,
 * follow-state button and up to three post thumbnails, all read by position from parallel arrays
 * whose count comes from the username array. Tapping a thumbnail shows a loading dialog and starts
 * AsyncHttpPost, which fetches the user's record, collects their post ids and picks one by slot.
 * AsyncHttpPostId then fetches that post, copies its fields into Config and opens viewPost. Both
 * tasks write the shared responseBody field and dismiss the shared ringProgressDialog, so
 * launchRingDialog must run before either finishes.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LazyAdapterSearchUsers extends BaseAdapter {

	private Activity activity;

	private String[] postusernameA;
	private String[] postpicA;
	private String[] useridA;
	private String[] postimg1A;
	private String[] postid1A;
	private String[] postimg2A;
	private String[] postid2A;
	private String[] postimg3A;
	private String[] postid3A;
	/**
	 * Holds the body of the latest response. Both task types reset it to empty before each request
	 * and return it, so a failed request yields an empty string.
	 */
	String responseBody;
	private Context context;
	/**
	 * Replaced with a new list on each AsyncHttpPost result and filled with that user's post ids
	 * in response order.
	 */
	List<String> usersPostsId=new ArrayList<String>();
	public ImageLoaderProfile imageLoader;
	public ImageLoaderProfile imageLoader2;
	public ImageLoaderProfile imageLoader3;
	
    /**
     * Set by launchRingDialog and dismissed by the tasks; it is null until the first thumbnail
     * tap.
     */
    public ProgressDialog ringProgressDialog;
	
	public LazyAdapterSearchUsers(Activity a, String[] pun,String[] pp,String[] uid,String[] pi1,String[] posi1,String[] pi2,String[] posi2,String[] pi3,String[] posi3) {

		
		activity = a;

		postusernameA = pun;
		postpicA = pp;
		useridA = uid;
		postimg1A = pi1;
		postid1A = posi1;
		postimg2A = pi2;
		postid2A = posi2;
		postimg3A = pi3;
		postid3A = posi3;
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

	/**
	 * Inflates a new row on every call and does not read convertView, so nothing from an earlier
	 * position carries over. Each row also gets its own four profile image loaders in a ViewHolder
	 * tagged onto the view.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		// ViewHolder of objects in a single grid entry
		final ViewHolder holder = new ViewHolder();
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(R.layout.grid_single_users, null);

	
		holder.img=(ImageView) v.findViewById(R.id.proimg);
		holder.img1=(ImageView) v.findViewById(R.id.grid_image1);
		holder.img2=(ImageView) v.findViewById(R.id.grid_image2);
		holder.img3=(ImageView)v.findViewById(R.id.grid_image3);
		holder.imageLoader=new ImageLoaderProfile(activity.getApplicationContext());
		holder.imageLoader1=new ImageLoaderProfile(activity.getApplicationContext());
		holder.imageLoader2=new ImageLoaderProfile(activity.getApplicationContext());
		holder.imageLoader3=new ImageLoaderProfile(activity.getApplicationContext());
		holder.txt=(TextView) v.findViewById(R.id.grid_text);
		holder.b=(Button) v.findViewById(R.id.btn);
		v.setTag(holder);
		Log.e("Length : ", " "+postpicA[position]+"Position : "+position);
		holder.b.getText().toString();
		// The button shows FOLLOWING when Config.userFollowing holds this user's id and + FOLLOW
		// otherwise. The row whose id equals Config.uid then hides it with INVISIBLE, which keeps
		// its layout space.
		if(Config.userFollowing.contains(useridA[position])){
			holder.b.setBackgroundResource(R.drawable.followingbtn);
			holder.b.setText("FOLLOWING");
			holder.b.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			holder.b.setBackgroundResource(R.drawable.followbtn);
			holder.b.setText("+ FOLLOW");
			holder.b.setTextColor(Color.parseColor("#c2c9d1"));
			
			}
		if(Config.uid.equalsIgnoreCase(useridA[position])){
			holder.b.setVisibility(View.INVISIBLE);
		}
		
		// A picture value that contains "drawable" or is empty leaves the layout's own image. The
		// one fixed URL below maps to the bundled default_profile resource instead of a download,
		// and any other URL goes to the loader.
		if(postpicA[position].contains("drawable")||postpicA[position].isEmpty())
			{
				
			}
			else
			{
				
				if(postpicA[position].equalsIgnoreCase("https://media.example/profile.png")){
					holder.img.setImageResource(R.drawable.default_profile);
				}
				else{
					holder.imageLoader.DisplayImageForProfile(postpicA[position], holder.img);
					
					}
				
			}
		
		// Each of the three thumbnail listeners captures position, shows the dialog and runs the
		// same finduser request for this row's user. The request is tagged "one", "two" or "three"
		// so the result can pick which post to open.
		holder.img1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					HashMap<String, String> d = new HashMap<String, String>();
					
					launchRingDialog();
					AsyncHttpPost asyncHttpPost = new AsyncHttpPost(d);
					asyncHttpPost.execute("http://api.example:3000/api/finduser?userid=" + useridA[position], "one");
			}
			});
		
		holder.img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					HashMap<String, String> d = new HashMap<String, String>();
					
					launchRingDialog();
					AsyncHttpPost asyncHttpPost = new AsyncHttpPost(d);
					asyncHttpPost.execute("http://api.example:3000/api/finduser?userid=" + useridA[position], "two");
			}
			});
		
		holder.img3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				HashMap<String, String> d = new HashMap<String, String>();
				
				launchRingDialog();
				AsyncHttpPost asyncHttpPost = new AsyncHttpPost(d);
				asyncHttpPost.execute("http://api.example:3000/api/finduser?userid=" + useridA[position], "three");
				
				
				
			}
			});
		
			// Each thumbnail is cleared to transparent before loading. A slot whose URL is the
			// literal "blank" stays transparent, and any other value is loaded by that slot's own
			// loader.
			holder.img1.setImageResource(android.R.color.transparent);

			if(!postimg1A[position].equals("blank")){
				holder.imageLoader1.DisplayImageForProfile(postimg1A[position], holder.img1);
			}else{
				holder.img1.setImageResource(android.R.color.transparent);
				
			}
			holder.img2.setImageResource(android.R.color.transparent);

				if(!postimg2A[position].equals("blank")){
							holder.imageLoader2.DisplayImageForProfile(postimg2A[position], holder.img2);
						
					}else{
							holder.img2.setImageResource(android.R.color.transparent);
							
					}
			holder.img3.setImageResource(android.R.color.transparent);
			
							if(!postimg3A[position].equals("blank")){
								holder.imageLoader3.DisplayImageForProfile(postimg3A[position], holder.img3);
							}else{
								holder.img3.setImageResource(android.R.color.transparent);
								
							}
			
			holder.txt.setText("");
			holder.txt.setText(postusernameA[position]);
		
			
		v.setTag(holder);
		
		
		return v;

	}
	
	//Holder object for each element of the grid view
			class ViewHolder
			{
				Button b;
				ImageView img,img1,img2,img3;
				TextView txt;
				ImageLoaderProfile imageLoader,imageLoader1,imageLoader2,imageLoader3;
			}
			
			/**
			 * Shows a cancelable, indeterminate "Loading ..." dialog over the activity and keeps
			 * it in ringProgressDialog for the tasks to dismiss.
			 */
			public void launchRingDialog() 

			{
				ringProgressDialog = ProgressDialog.show(activity, "" , "Loading ...", true);
				ringProgressDialog.setCancelable(true);
				
				new Thread(new Runnable() {

					@Override
					public void run() {

					}
				}).start();
				
			}
			
			/**
			 * Requires launchRingDialog to have run first, since ringProgressDialog is otherwise
			 * null; it dismisses only while the dialog is still showing.
			 */
			public void cancelRingDialog(){
				if (ringProgressDialog.isShowing()) {
					ringProgressDialog.dismiss();
				} 
			}
			
			// Loads a single post by id and opens it
			private class AsyncHttpPostId extends AsyncTask<String, String, String> {
				private HashMap<String, String> mData = null;
				public AsyncHttpPostId(HashMap<String, String> data) {
					mData = data;
				}
				/**
				 * Issues a GET to params[0] and returns the UTF-8 body only on HTTP 200. Any other
				 * status or an exception returns the empty string set at the start.
				 */
				@Override
				protected String doInBackground(String... params) {
					
					responseBody = "";
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(params[0]);
					try {
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						Iterator<String> it = mData.keySet().iterator();
						while (it.hasNext()) {
							String key = it.next();
							nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
						}
						
						HttpResponse response = httpClient.execute(httpGet);
						StatusLine statusLine = response.getStatusLine();
						if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
							byte[] result = EntityUtils.toByteArray(response.getEntity());
							responseBody = new String(result, "UTF-8");
							
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return responseBody;
				}
				
				/**
				 * Reads only the first object of the returned array and copies its eight post
				 * fields into Config, then dismisses the dialog and opens viewPost. An empty body
				 * or a missing key throws JSONException, which is logged, and nothing opens.
				 */
				@Override
				protected void onPostExecute(String data) {	
					try {
						JSONArray reader = new JSONArray(data);
				
						JSONObject obj;
					
						obj = reader.getJSONObject(0);
						Config.currentPostId = obj.getString("_id");
						Config.currentPostImg = obj.getString("postimage");
						Config.currentPostCat = obj.getString("category");
						Config.currentPostNoOfComments = obj.getString("commentcount");
						Config.currentPostTitle = obj.getString("postname");
						Config.currentPostpostedby = obj.getString("postedby");
						Config.currentPostpostedbyname = obj.getString("postedbyusername");
						Config.currentPostpostedbyimg = obj.getString("postedbyprofilepicture");
						
						ringProgressDialog.dismiss();
				           
						Intent i = new Intent(activity, viewPost.class);
						activity.startActivity(i);
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			
			// Loads the user's posts, then opens the one matching the tapped thumbnail
			private class AsyncHttpPost extends AsyncTask<String, String, String> {
				private HashMap<String, String> mData = null;
				// the tapped slot, this task's own, so that a second tap can't change it
				private String pos;
				public AsyncHttpPost(HashMap<String, String> data) {
					mData = data;
				}
				/**
				 * Makes the same GET as AsyncHttpPostId, but general exceptions are caught without
				 * logging. Any failure leaves the empty body, which the result step parses to zero
				 * posts, so nothing opens.
				 */
				@Override
				protected String doInBackground(String... params) {
					// The slot tag is the second argument; the first is the request URL.
					pos = params[1];
					
					responseBody = "";
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(params[0]);
					try {
						List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
						Iterator<String> it = mData.keySet().iterator();
						while (it.hasNext()) {
							String key = it.next();
							nameValuePair.add(new BasicNameValuePair(key, mData.get(key)));
						}
						
						HttpResponse response = httpClient.execute(httpGet);
						StatusLine statusLine = response.getStatusLine();
						if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
							byte[] result = EntityUtils.toByteArray(response.getEntity());
							responseBody = new String(result, "UTF-8");
							
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
					}
					return responseBody;
				}
				
				/**
				 * Flattens every returned user's postscreated list into three lists kept in step
				 * by index, then opens one post chosen from the ids by the tapped slot.
				 */
				@Override
				protected void onPostExecute(String data) {	
					List<String> usersPosts=new ArrayList<String>();
					List<String> usersPostsName=new ArrayList<String>();
					usersPostsId=new ArrayList<String>();
					
					try {
						JSONArray reader = new JSONArray(data);
						for (int i = 0; i<reader.length(); i++) {
							JSONObject obj = reader.getJSONObject(i);
							
							String followerscount = "<font color='#ffffff'>" +obj.getString("followerscount") + "</font><br>";
							String followingcount = "<font color='#ffffff'>" + obj.getString("followingcount") + "</font><br>";
							// postscreated is read as a string and parsed again as its own JSON
							// array.
							JSONArray aa = new JSONArray(obj.getString("postscreated"));
								for(int j=0;j<aa.length();j++){
									JSONObject bb = aa.getJSONObject(j);
									usersPosts.add(bb.getString("postimage"));
									usersPostsId.add(bb.getString("postid"));
									usersPostsName.add(bb.getString("postname"));
									// Config.posts ends as the count of the last user's posts, as
									// text: four posts leave "4", and a user with none leaves it
									// unchanged.
									Config.posts = ""+(j+1);
								}
						}
					} catch (JSONException e) {				e.printStackTrace();
					}
					String[] imageUrls = new String[usersPosts.size()];
				    String[] postNames = new String[usersPostsName.size()];
					String[] imageUrls1 = usersPosts.toArray(imageUrls);
				    String[] postNames1 = usersPostsName.toArray(postNames);
					
				    // reversing the array
				    String[] reverse_imageUrls = new String[imageUrls1.length];
				    String[] reverse_postNames = new String[usersPostsName.size()];
				    
				    int m = 0;
				    for(int i = imageUrls1.length-1; i >= 0;i--) {
				         reverse_imageUrls[m] = imageUrls1[i];
				         m++;
				    }
				    
				    int k = 0;
				    for(int i = postNames1.length-1; i >= 0;i--) {
				         reverse_postNames[k] = postNames1[i];
				         k++;
				    }
					Log.i("User Profile", "onPostExecute: " + reverse_imageUrls);
					Log.i("User post names", "onPostExecute: " + reverse_postNames);
					
					// Dismissed here whatever the result, before any second request starts.
					ringProgressDialog.dismiss();
					  
					  // Slots count back from the end of the id list: with ids [a, b, c, d], one
					  // opens d, two opens c and three opens b. A slot whose number exceeds the id
					  // count opens nothing.
					  if(pos.equalsIgnoreCase("one")){
						   if(usersPostsId.size()!=0){
							   HashMap<String, String> d = new HashMap<String, String>();
								AsyncHttpPostId asyncHttpPostid = new AsyncHttpPostId(d);
								asyncHttpPostid.execute("http://api.example:3000/api/getpostbyid?postid=" + usersPostsId.get(usersPostsId.size()-1));
						   }
							
				   }else if(pos.equalsIgnoreCase("two")){
					   if(usersPostsId.size()>=2){
						   HashMap<String, String> d = new HashMap<String, String>();
							AsyncHttpPostId asyncHttpPostid = new AsyncHttpPostId(d);
							asyncHttpPostid.execute("http://api.example:3000/api/getpostbyid?postid=" + usersPostsId.get(usersPostsId.size()-2));
					   }
				   }else if(pos.equalsIgnoreCase("three")){
					   if(usersPostsId.size()>=3){
						   HashMap<String, String> d = new HashMap<String, String>();
							AsyncHttpPostId asyncHttpPostid = new AsyncHttpPostId(d);
							asyncHttpPostid.execute("http://api.example:3000/api/getpostbyid?postid=" + usersPostsId.get(usersPostsId.size()-3));
					   }
				   }
					
					
				}
			}
	 
}
