/*
 * Fetches one URL, given as the first execute argument, with an HTTP GET on a background thread
 * and returns the body decoded as UTF-8. Callers subclass it, mostly anonymously, and parse the
 * text in onPostExecute on the main thread.
 */
package com.welbelio.myish;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * Gets an API address; each screen reads the answer in its onPostExecute
 */
public class AsyncHttpGet extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		// Stays empty on any status other than 200 and on any exception, so callers get "" and
		// their JSON parsing throws.
		String responseText = "";
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(params[0]);
		try {
			HttpResponse response = client.execute(get);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				byte[] result = EntityUtils.toByteArray(response.getEntity());
				responseText = new String(result, "UTF-8");
				Log.e("res", "res" + responseText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseText;
	}
}
