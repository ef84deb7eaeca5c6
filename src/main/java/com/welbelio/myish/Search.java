/*
 * Searches posts by name. Each button press URL-encodes the typed text and sends it as a query.
 * The reply's array of posts is split into eight parallel arrays, one per key, for
 * LazyAdapterSearch in the grid. Each press starts its own request, and whichever finishes last
 * sets the adapter.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Posts whose name holds the text searched for
 */
public class Search extends Activity {

	EditText searchtext;
	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchtext = (EditText) findViewById(R.id.searchtext);
		grid = (GridView) findViewById(R.id.grid);
		Button searchbtn = (Button) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Encoding keeps spaces, ampersands and other reserved characters from
					// breaking the query; UTF-8 is always supported in Java, so the catch is not
					// reached in practice.
					new AsyncHttpPostSearch().execute("http://app-server.example:3000/api/searchposts?postname="
							+ URLEncoder.encode(searchtext.getText().toString(), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class AsyncHttpPostSearch extends AsyncHttpGet {

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray reader = new JSONArray(result);
				// fields[f][k] is key f of post k, so fields[0] holds every post's name in reply
				// order.
				String[][] fields = new String[8][reader.length()];
				String[] keys = { "postname", "postimage", "_id", "category", "commentcount", "postedby",
						"postedbyusername", "postedbyprofilepicture" };
				for (int k = 0; k < reader.length(); k++) {
					JSONObject post = reader.getJSONObject(k);
					for (int f = 0; f < keys.length; f++) {
						// A post missing any of the keys throws, and the grid keeps whatever
						// adapter it had.
						fields[f][k] = post.getString(keys[f]);
					}
				}
				grid.setAdapter(new LazyAdapterSearch(Search.this, fields[0], fields[1], fields[2], fields[3],
						fields[4], fields[5], fields[6], fields[7]));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
