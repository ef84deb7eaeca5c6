package com.welbelio.myish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welbelio.myish.stub.ApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/*
 * The stub API server for each test, and the app logged in as u1 (alice), on a phone with a camera
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

	protected ApiServer api;

	@Before
	public void startServer() throws Exception {
		api = new ApiServer(new File("stubs/data"));
		api.start();
		for (Field field : Config.class.getFields()) {
			if (field.getType() == String.class && !field.getName().startsWith("InternetMsg")) {
				field.set(null, "");
			}
		}
		// as the login would: the user and the ids that user follows
		Config.uid = "u1";
		Config.userFollowing = new ArrayList<String>();
		JSONArray following = api.user("u1").getJSONArray("following");
		for (int i = 0; i < following.length(); i++) {
			Config.userFollowing.add(following.getString(i));
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	@After
	public void stopServer() {
		api.stop();
	}

	// runs the main looper, its clock 20 ms on at each turn, until the condition holds, for at most ten seconds
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	protected static AdapterView<?> loaded(Activity screen, int id) throws Exception {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
