/*
 * Shows a user's followers. It fetches the user whose id came in the "userid" extra, reads the
 * array named by listName() from the reply's first element and passes names, ids and pictures to
 * showUsers. Following reuses the request and parsing by overriding just those two methods.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The followers of the user in the extra "userid"
 */
public class Followers extends Activity {

	// the ids of the listed users, which the adapter matches against Config.userFollowing
	public static String[] useridsstr = new String[0];

	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		list = (ListView) findViewById(R.id.list);

		new AsyncHttpGet() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONArray users = new JSONArray(result).getJSONObject(0).getJSONArray(listName());
					String[] names = new String[users.length()];
					String[] ids = new String[users.length()];
					String[] imgs = new String[users.length()];
					for (int i = 0; i < users.length(); i++) {
						JSONObject user = users.getJSONObject(i);
						names[i] = user.getString("username");
						ids[i] = user.getString("userid");
						imgs[i] = user.getString("profilepicture");
					}
					showUsers(names, ids, imgs);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("http://app-server.example:3000/api/finduser?userid=" + getIntent().getStringExtra("userid"));
	}

	/**
	 * Key of the user array in the reply; Following returns "following" instead.
	 */
	protected String listName() {
		return "followers";
	}

	protected void showUsers(String[] names, String[] ids, String[] imgs) {
		// Static, so the latest list shown replaces any earlier one; Following hides this field
		// with its own, which keeps the two lists apart.
		useridsstr = ids;
		list.setAdapter(new LazyAdapterfollowers(this, names, ids, imgs));
	}
}
