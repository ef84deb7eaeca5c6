/*
 * Searches users by name and lists each match with up to three of its newest posts. The button
 * sends the URL-encoded text as a query. The reply's array of users is flattened into parallel
 * arrays for LazyAdapterSearchUsers, including three pairs of post-picture and post-id arrays.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Users whose name holds the text searched for, with their three newest posts
 */
public class UserProfile extends Activity {

	EditText searchtext;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		searchtext = (EditText) findViewById(R.id.searchtext);
		list = (ListView) findViewById(R.id.list);
		Button searchbtn = (Button) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Encoded so reserved characters in the typed name don't break the query.
					new AsyncHttpPostUsers().execute("http://app-server.example:3000/api/finduser?username="
							+ URLEncoder.encode(searchtext.getText().toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class AsyncHttpPostUsers extends AsyncHttpGet {

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray reader = new JSONArray(result);
				int n = reader.length();
				String[] names = new String[n], pics = new String[n], ids = new String[n];
				// the pictures and ids of each user's three newest posts, "blank" where there are fewer
				String[][] postimgs = new String[3][n], postids = new String[3][n];
				// A user without a "postscreated" array throws, which drops the whole result
				// rather than one row.
				for (int i = 0; i < n; i++) {
					JSONObject user = reader.getJSONObject(i);
					names[i] = user.getString("username");
					pics[i] = user.getString("profilepicture");
					ids[i] = user.getString("_id");
					JSONArray posts = user.getJSONArray("postscreated");
					for (int j = 0; j < 3; j++) {
						// Counting from the end takes the newest posts first. For a user with two
						// posts, j = 0, 1, 2 reads indexes 1, 0 and -1; optJSONObject returns null
						// for -1, so slot 2 becomes "blank".
						JSONObject post = posts.optJSONObject(posts.length() - 1 - j);
						postimgs[j][i] = post == null ? "blank" : post.getString("postimage");
						postids[j][i] = post == null ? "blank" : post.getString("postid");
					}
				}
				// Slot 0 is each user's newest post, slot 2 the third newest; picture and id
				// arrays of a slot stay index-aligned with names.
				list.setAdapter(new LazyAdapterSearchUsers(UserProfile.this, names, pics, ids, postimgs[0], postids[0],
						postimgs[1], postids[1], postimgs[2], postids[2]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
