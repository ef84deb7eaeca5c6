/*
 * Shows the post in Config.currentPostId. It fetches the post, fills title, category, comment
 * count, poster name and relative time, and loads the picture. timeAgo turns a server timestamp
 * into relative text and is shared with Comments.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.myish.imageutils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/*
 * One post: Config.currentPostId, loaded from the server
 */
public class viewPost extends Activity {

	TextView title, category, comments, username, tstp;
	ImageView postimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_post);
		title = (TextView) findViewById(R.id.title);
		category = (TextView) findViewById(R.id.category);
		comments = (TextView) findViewById(R.id.comments);
		username = (TextView) findViewById(R.id.username);
		tstp = (TextView) findViewById(R.id.tstp);
		postimg = (ImageView) findViewById(R.id.postimg);

		// a notified post comes with its poster's name
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Set at once so a name is on screen before the fetch returns; the reply's poster name
			// then replaces it.
			username.setText(extras.getString("un"));
		}

		new AsyncHttpGet() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject post = new JSONArray(result).getJSONObject(0);
					title.setText(post.getString("postname"));
					category.setText(post.getString("category"));
					comments.setText("Comments(" + post.getString("commentcount") + ")");
					username.setText(post.getString("postedbyusername"));
					tstp.setText(timeAgo(post.optString("timestamp")));
					new ImageLoader(getApplicationContext()).DisplayImage(post.getString("postimage"), postimg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("http://app-server.example:3000/api/getpostbyid?postid=" + Config.currentPostId);
	}

	// "2026-12-01T10:00:00.000Z" as the time since then, "" for no time
	static String timeAgo(String timestamp) {
		// The pattern stops at seconds; parse(String) reads from the start and ignores what
		// follows, so fractional seconds and a trailing zone letter are dropped, and the time is
		// read as UTC.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			// PrettyTime measures against the current clock, so a time ten minutes back reads like
			// "10 minutes ago"; an empty or malformed string raises ParseException.
			return new PrettyTime().format(formatter.parse(timestamp));
		} catch (ParseException e) {
			return "";
		}
	}
}
