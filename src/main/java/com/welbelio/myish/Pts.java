/*
 * Shows the logged-in user's points. It fetches the user Config.uid and writes the first element's
 * points value followed by " points".
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * The logged-in user's points
 */
public class Pts extends Activity {

	TextView pts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pts);
		pts = (TextView) findViewById(R.id.pts);

		new AsyncHttpGet() {
			@Override
			protected void onPostExecute(String result) {
				try {
					// On an empty or malformed reply the exception is caught and the text keeps
					// its layout value.
					pts.setText(new JSONArray(result).getJSONObject(0).getString("points") + " points");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute("http://app-server.example:3000/api/finduser?userid=" + Config.uid);
	}
}
