/*
 * Shows the profile of the user in Config.currentPostpostedby: name, follower and following
 * counts, profile picture and a grid of that user's posts. The id is copied into userid at
 * creation. The count labels double as buttons that open Followers or Following for that id, and
 * they work even before the fetch returns.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The profile of the current post's poster, Config.currentPostpostedby
 */
public class UserProfileThree extends Activity {

	TextView username, followers, following;
	ImageView profileimg;
	GridView grid;
	String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile_three);
		username = (TextView) findViewById(R.id.username);
		followers = (TextView) findViewById(R.id.followers);
		following = (TextView) findViewById(R.id.following);
		profileimg = (ImageView) findViewById(R.id.profileimg);
		grid = (GridView) findViewById(R.id.grid);
		// Copied once so the buttons and the request keep this user even if another screen later
		// changes the shared field.
		userid = Config.currentPostpostedby;

		followers.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserProfileThree.this, Followers.class).putExtra("userid", userid));
			}
		});
		following.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserProfileThree.this, Following.class).putExtra("userid", userid));
			}
		});

		new AsyncHttpGet() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject user = new JSONArray(result).getJSONObject(0);
					username.setText(user.getString("username"));
					followers.setText(user.getString("followerscount") + " Followers");
					following.setText(user.getString("followingcount") + " Following");
					// Building a loader here is cheap because the underlying Universal Image
					// Loader is a process-wide singleton that is initialized only once.
					new ImageLoaderProfile(getApplicationContext()).DisplayImageForProfile(
							user.getString("profilepicture"), profileimg);
					// posted oldest first, shown newest first
					JSONArray posts = user.getJSONArray("postscreated");
					String[] imgs = new String[posts.length()];
					String[] names = new String[posts.length()];
					for (int i = 0; i < posts.length(); i++) {
						// Reading from the end reverses the order: with three posts, i = 0, 1, 2
						// reads indexes 2, 1, 0.
						JSONObject post = posts.getJSONObject(posts.length() - 1 - i);
						imgs[i] = post.getString("postimage");
						names[i] = post.getString("postname");
					}
					// imgs and names stay index-aligned, both newest first.
					grid.setAdapter(new LazyAdapterGrid(UserProfileThree.this, imgs, names));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("http://app-server.example:3000/api/finduser?userid=" + userid);
	}
}
