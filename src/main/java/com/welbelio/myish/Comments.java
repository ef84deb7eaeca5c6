/*
 * Lists the comments of the post in Config.currentPostId. It fetches that post, reads the comments
 * array of the reply's first element and hands five parallel arrays, index-aligned per comment, to
 * LazyAdaptercomments. Timestamps become relative text through viewPost.timeAgo.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The comments on Config.currentPostId
 */
public class Comments extends Activity {

	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		list = (ListView) findViewById(R.id.list);
		// the feed reloads when it comes back from here
		Config.previousScreen = "comments";

		new AsyncHttpGet() {
			@Override
			protected void onPostExecute(String result) {
				try {
					// The reply is a JSON array whose first element is the post; an empty reply or
					// a missing key throws JSONException and leaves the list without an adapter.
					JSONArray reader = new JSONArray(result).getJSONObject(0).getJSONArray("comments");
					String[] names = new String[reader.length()];
					String[] ids = new String[reader.length()];
					String[] imgs = new String[reader.length()];
					String[] texts = new String[reader.length()];
					String[] tstps = new String[reader.length()];
					for (int i = 0; i < reader.length(); i++) {
						JSONObject comment = reader.getJSONObject(i);
						names[i] = comment.getString("username");
						ids[i] = comment.getString("userid");
						imgs[i] = comment.getString("profilepicture");
						texts[i] = comment.getString("comment");
						// optString gives "" for a comment without a timestamp, and timeAgo turns
						// that into "".
						tstps[i] = viewPost.timeAgo(comment.optString("timestamp"));
					}
					list.setAdapter(new LazyAdaptercomments(Comments.this, names, ids, imgs, texts, tstps));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("http://app-server.example:3000/api/getpostbyid?postid=" + Config.currentPostId);
	}
}
