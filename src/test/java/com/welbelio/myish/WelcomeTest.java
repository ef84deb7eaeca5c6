package com.welbelio.myish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welbelio.myish.tindercard.SwipeFlingAdapterView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class WelcomeTest extends AppTest {

	ActivityController<Welcome> controller;
	Welcome welcome;
	SwipeFlingAdapterView frame;

	// starts the app as its launcher does, and waits for the first card
	void openFeed() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welbelio.myish");
		controller = Robolectric.buildActivity(Welcome.class, launch).setup();
		welcome = controller.get();
		frame = (SwipeFlingAdapterView) welcome.findViewById(R.id.frame);
		waitFor(() -> frame.getSelectedView() != null);
	}

	void click(int id) {
		welcome.findViewById(id).performClick();
	}

	void waitForPost(String title) throws Exception {
		waitFor(() -> title.equals(text(welcome, R.id.description)));
	}

	// drags the top card dx pixels sideways and lets it go
	void swipe(float dx) throws Exception {
		View card = frame.getSelectedView();
		long t = SystemClock.uptimeMillis();
		float[] xs = { 100, 100 + dx / 2, 100 + dx, 100 + dx };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < xs.length; i++) {
			card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, actions[i], xs[i], 100, 0));
		}
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertNoConnectionAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Config.InternetMsgTitle, shadowOf(alert).getTitle().toString());
		assertEquals(Config.InternetMsg, shadowOf(alert).getMessage().toString());
		alert.dismiss();
	}

	@Test
	public void opensTheFeedAtTheNewestPost() throws Exception {
		openFeed();
		assertEquals("My new bike", text(welcome, R.id.description));
		assertEquals("Sport", text(welcome, R.id.category));
		assertEquals("Comments(2)", text(welcome, R.id.comments));
		assertEquals("alice", text(welcome, R.id.username));
		assertEquals("0", text(welcome, R.id.nonay));
		assertEquals("1", text(welcome, R.id.noyay));
		assertTrue(text(welcome, R.id.tstp).endsWith("ago"));
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.abuse).getVisibility());
		assertEquals(4, frame.getChildCount());
		ImageView card = (ImageView) frame.getSelectedView().findViewById(R.id.cardImage);
		waitFor(() -> card.getDrawable() != null);
		assertEquals("", api.user("u1").getString("deviceid"));
		assertNotNull(api.user("u1").optString("lastlogin", null));

		click(R.id.skip);
		waitForPost("Autumn hills");
		assertEquals("dave", text(welcome, R.id.username));
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.abuse).getVisibility());
	}

	@Test
	public void aFeedThatCannotLoadClosesItsLoadingDialog() throws Exception {
		api.stop();
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		frame = (SwipeFlingAdapterView) welcome.findViewById(R.id.frame);
		assertEquals(0, frame.getAdapter().getCount());
	}

	@Test
	public void yayBySwipeOrButtonCountsAVoteAndAPoint() throws Exception {
		openFeed();
		swipe(40);
		waitFor(() -> frame.getSelectedView().getTranslationX() == 0);
		assertEquals("My new bike", text(welcome, R.id.description));

		swipe(200);
		waitForPost("Autumn hills");
		click(R.id.yay);
		waitForPost("Green salad");
		waitFor(() -> api.user("u4").optInt("points") == 2);
		assertEquals(2, api.post("p7").getInt("yay"));
		assertEquals(3, api.post("p6").getInt("yay"));
		assertEquals(6, api.user("u1").getInt("points"));
		assertTrue(api.hasSeen("u1", "p6"));
	}

	@Test
	public void nayBySwipeOrButtonCountsAVoteAndAPoint() throws Exception {
		openFeed();
		swipe(-200);
		waitForPost("Autumn hills");
		click(R.id.nay);
		waitForPost("Green salad");
		waitFor(() -> api.user("u4").optInt("points") == 2);
		assertEquals(1, api.post("p7").getInt("nay"));
		assertEquals(4, api.post("p6").getInt("nay"));
		assertEquals(2, api.post("p6").getInt("yay"));
		assertEquals(6, api.user("u1").getInt("points"));
	}

	@Test
	public void votesCastBeforeTheirPointsAreSentEachCreditTheirOwnPoster() throws Exception {
		openFeed();
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		click(R.id.nay);
		waitForPost("Autumn hills");
		click(R.id.yay);
		waitForPost("Green salad");
		background.runAll();
		assertEquals(6, api.user("u1").getInt("points"));
		assertEquals(2, api.user("u4").getInt("points"));
	}

	@Test
	public void skipMarksThePostSeenWithNoVote() throws Exception {
		openFeed();
		click(R.id.skip);
		waitForPost("Autumn hills");
		waitFor(() -> api.hasSeen("u1", "p7"));
		assertEquals(1, api.post("p7").getInt("yay"));
		assertEquals(0, api.post("p7").getInt("nay"));
		assertEquals(5, api.user("u1").getInt("points"));
	}

	@Test
	public void reportAbuseRecordsTheReportAndShowsTheNextPost() throws Exception {
		openFeed();
		click(R.id.skip);
		waitForPost("Autumn hills");
		View menu = welcome.findViewById(R.id.bottomabusemenu);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		click(R.id.abuse);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(R.id.abusemenucancel);
		assertEquals(View.INVISIBLE, menu.getVisibility());

		click(R.id.abuse);
		click(R.id.abusemenuabuse);
		assertEquals("Report Abuse", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		waitForPost("Green salad");
		assertEquals(View.INVISIBLE, menu.getVisibility());
		waitFor(() -> api.post("p6").optJSONArray("reports").length() == 1);
		assertEquals("u1", api.post("p6").getJSONArray("reports").getString(0));
		assertEquals(4, api.post("p6").getInt("nay"));
		assertEquals(1, api.user("u4").getInt("points"));
	}

	@Test
	public void afterTheLastCardTheEmptyPostViewShows() throws Exception {
		openFeed();
		String[] rest = { "Autumn hills", "Green salad", "Street cat", "Morning run", "Lemon tart", "Old lighthouse" };
		for (String title : rest) {
			click(R.id.skip);
			waitForPost(title);
		}
		// the post without a time shows the feed's default time
		assertTrue(text(welcome, R.id.tstp).endsWith("ago"));
		int loads = ShadowDialog.getShownDialogs().size();
		click(R.id.yay);
		waitFor(() -> welcome.findViewById(R.id.emtpypost).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.description).getVisibility());
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.l3).getVisibility());
		// the empty stack asks for more, and none comes
		waitFor(() -> ShadowDialog.getShownDialogs().size() == loads + 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, frame.getAdapter().getCount());
		assertNull(frame.getSelectedView());
		assertEquals(5, api.post("p1").getInt("yay"));
	}

	@Test
	public void withoutAConnectionTheAlertShows() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertNoConnectionAlert();
		frame = (SwipeFlingAdapterView) welcome.findViewById(R.id.frame);
		assertEquals(0, frame.getAdapter().getCount());
		for (int button : new int[] { R.id.yay, R.id.nay, R.id.skip, R.id.btnCapturePicture, R.id.abusemenuabuse }) {
			click(button);
			assertNoConnectionAlert();
		}
	}

	@Test
	public void aTapOnACardClearsItsBackground() throws Exception {
		openFeed();
		View card = frame.getSelectedView();
		swipe(0);
		shadowOf(welcome.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(card, frame.getSelectedView());
		assertEquals(0f, card.findViewById(R.id.background).getAlpha(), 0f);
	}

	@Test
	public void aPictureComesFromTheCameraOrTheGallery() throws Exception {
		openFeed();
		ShadowActivity shadow = shadowOf(welcome);
		click(R.id.btnCapturePicture);
		assertEquals("Upload Pictures Option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		Intent capture = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		UploadActivity.crop = true;
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		Intent upload = shadow.getNextStartedActivity();
		assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(output.getPath(), upload.getStringExtra("filePath"));
		assertTrue(upload.getBooleanExtra("isImage", false));
		assertFalse(UploadActivity.crop);
		shadow.clearNextStartedActivities();

		shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		Robolectric.setupContentProvider(PickedImages.class, "media");
		click(R.id.btnCapturePicture);
		press(DialogInterface.BUTTON_POSITIVE);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/42")));
		assertEquals("/sdcard/DCIM/42.jpg", shadow.getNextStartedActivity().getStringExtra("filePath"));
	}

	// the device's media provider: the file of a picked picture
	public static class PickedImages extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theIconsOpenTheirScreens() throws Exception {
		Config.notpostId = "p4";
		Config.notpostby = "carol";
		openFeed();
		ShadowActivity shadow = shadowOf(welcome);
		Intent notified = shadow.getNextStartedActivity();
		assertEquals(viewPost.class.getName(), notified.getComponent().getClassName());
		assertEquals("carol", notified.getStringExtra("un"));
		assertEquals("", Config.notpostId);

		int[] icons = { R.id.search, R.id.profile, R.id.pts, R.id.comments, R.id.ham, R.id.userimg, R.id.username };
		Class<?>[] screens = { Search.class, UserProfile.class, Pts.class, Comments.class, subscribeCategory.class,
				UserProfileThree.class, UserProfileThree.class };
		for (int i = 0; i < icons.length; i++) {
			click(icons[i]);
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backFromCommentsTheFeedReloads() throws Exception {
		openFeed();
		click(R.id.comments);
		Intent comments = shadowOf(welcome).getNextStartedActivity();
		controller.pause();
		Robolectric.buildActivity(Comments.class, comments).setup();
		controller.resume();
		assertTrue(welcome.isFinishing());
		assertEquals(Welcome.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", Config.previousScreen);
	}

	@Test
	public void withoutACameraWelcomeCloses() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		assertEquals("Sorry! Your device doesn't support camera", ShadowToast.getTextOfLatestToast());
		assertTrue(welcome.isFinishing());
	}
}
