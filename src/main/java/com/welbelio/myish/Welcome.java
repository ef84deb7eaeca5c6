/*
 * Shows a swipeable stack of posts fetched from the app server for the current user and records
 * each swipe back to that server. A GET to getpostsforuser fills the parallel lists al and pid,
 * and element 0 of both is treated as the card on top; the header views and the shared Config
 * current-post fields are refreshed from that element whenever it changes. A left swipe ends in
 * nay() or skip() and a right swipe in yay(), or in a plain removal when an abuse report started
 * it; each posts a JSON body through its own AsyncTask and then drops element 0 from both lists.
 * The screen also lets the user pick or capture a picture and hands the chosen file to an upload
 * screen, and it opens the search, points, profile, comments and category screens.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andtinder.view.CardContainer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.welbelio.myish.tindercard.RoundedImageView;
import com.welbelio.myish.tindercard.SwipeFlingAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

public class Welcome extends Activity{

	/**
	 * Written by the imageSet task on a worker thread and then read by the Runnable that task
	 * posts to the UI thread.
	 */
	Bitmap bitmap1;
    /**
     * The two buttons of the bottom abuse menu: Cancel hides the menu and Report asks for
     * confirmation before sending the report; bm receives the result of getImageBitmap in
     * AsyncHttpPost.onPostExecute.
     */
    Button abusemenuabuse,abusemenucancel;	Bitmap bm;



    /**
     * Request codes that let onActivityResult tell the results apart; with RESULT_LOAD_IMAGE at 3,
     * all three codes differ, so any result matches at most one branch there.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * Media types for getOutputMediaFile; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static final String TAG = Welcome.class.getSimpleName();
    /**
     * Request code for the gallery picker. It is static but not final, and it is compared in
     * onActivityResult.
     */
    private static  int RESULT_LOAD_IMAGE = 3;

    /**
     * Set just before the camera or gallery intent starts and read by launchUploadActivity after
     * the camera returns. It is kept in the saved-state bundle because the activity may be
     * recreated while the camera is open.
     */
    private Uri fileUri; // file url to store image/video

    private Uri imageUri;
    FutureTarget<Bitmap> myBitmap;

    LinearLayout bottomabusemenu;
    /**
     * Shared by every AsyncTask below: each doInBackground resets it to the empty string, fills it
     * only on HTTP 200 and returns it, so concurrent tasks all write the same field.
     */
    String responseText;
    TextView username;
    TextView category;TextView comments;
    TextView description;
    private ArrayAdapter<String> arrayAdapter;
    ConnectionDetector cd;
    /**
     * Checked once in onCreate to decide whether the first post fetch runs; click handlers make
     * their own check each time.
     */
    Boolean isInternetPresent;
    private ImageView btnCapturePicture;LinearLayout l3;RelativeLayout emtpypost;
    ImageView search;RelativeLayout l2,rl;
    ImageView searchUsers;
	ProgressDialog ringProgressDialog;
    Button left;
    Button right;
    LinearLayout overlay;
    /**
     * Data for the cards still to be shown, in display order. The adapter wraps this same list, so
     * removals appear after notifyDataSetChanged.
     */
    ArrayList<Data> al;
    /**
     * Post ids aligned by index with al. Every add or remove on one list is paired with the same
     * operation on the other, so pid.get(0) is always the id of al.get(0).
     */
    ArrayList<String> pid;
    String picturePath;
    /**
     * True until the first post of a response has filled the header views; after that, later
     * fetches only append to the lists.
     */
    Boolean setCat = true;
    /**
     * Set by skipall so that the next left exit calls skip() instead of nay(). The listener resets
     * it after use.
     */
    boolean skipb = false;
    /**
     * Set when an abuse report is confirmed, so that the right exit it triggers removes the post
     * without recording a yay.
     */
    boolean abusep = false;
    /**
     * Request bodies for the swipe, points and abuse calls. datayay and dataaddpoints are replaced
     * with new objects before each use; dataabuse is reused and its keys are overwritten.
     */
    JSONObject datayay = new JSONObject();
    JSONObject dataaddpoints = new JSONObject();
    JSONObject dataabuse = new JSONObject();
    /**
     * Stays true until the first getpostsforuser response arrives; until then
     * onAdapterAboutToEmpty does not fetch more posts.
     */
    Boolean initial = true;
    /**
     * Screen size in pixels, taken in onCreate. getView uses height to pick the card image height.
     */
    int width,height;
    Boolean working = true;
    /**
     * Body for the recordtimestamp call, holding only the user id.
     */
    public JSONObject datall;
    ImageButton nay,yay,skip;
    TextView nonay,noyay,tstp;
    ImageView ham;

    private SwipeFlingAdapterView flingContainer;

    /**
     * The holder last inflated or bound by getView. It is static so that removeBackground can
     * reach it without an instance.
     */
    public static ViewHolder viewHolder;
    JSONObject datadeviceupdate = new JSONObject();
    /**
     * Counts swipe exits and wraps back to 0 when it reaches 4, so it only ever holds 0 to 3; for
     * example, the fourth exit sets it to 4 and then immediately to 0. It is only logged.
     */
    public int yaynaycounter = 0;
    Bitmap bit = null;
    private int index;
    ImageLoaderProfile imageLoader;

    /**
     * Hides the background of the card held in the static viewHolder and redraws through the
     * static adapter. It needs onCreate to have built myAppAdapter and getView to have run at
     * least once; before that both static fields are null.
     */
    public static void removeBackground() {
        // remove swipe background
        viewHolder.background.setVisibility(View.GONE);
        myAppAdapter.notifyDataSetChanged();
    }

	CardContainer mCardContainer;
	/**
	 * The adapter is static so that removeBackground, which is static, can refresh it.
	 */
	ImageView userimg;ImageView pts1;public static MyAppAdapter myAppAdapter;
	
	TextView abuse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Wires up the views, reports the device token and login time to the server, builds the
		// swipe stack and its listeners, and starts the first post fetch when a connection is
		// present.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		btnCapturePicture = (ImageView) findViewById(R.id.btnCapturePicture);
		search = (ImageView) findViewById(R.id.search);
		searchUsers = (ImageView) findViewById(R.id.profile);
		userimg = (ImageView) findViewById(R.id.userimg);

		imageLoader = new ImageLoaderProfile(getApplicationContext());

		pts1 = (ImageView) findViewById(R.id.pts);
		ham = (ImageView) findViewById(R.id.ham);
		right = (Button) findViewById(R.id.right);
		left = (Button) findViewById(R.id.left);
		overlay = (LinearLayout) findViewById(R.id.overlay);

		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			String intentval = extras.getString("dialog");
			if(intentval.equalsIgnoreCase("true"))
			{
			}
		}


		HashMap<String, String> datadevice = new HashMap<String, String>();
		// Body {"id": uid, "deviceid": token}. Each put has its own try, so a failure on the first
		// key still lets the second be attempted.
		datadeviceupdate = new JSONObject();
		try {
			datadeviceupdate.put("id", Config.uid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			datadeviceupdate.put("deviceid", Config.token);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Posted as JSON to updatedeviceid. The reply is only logged in onPostExecute.
		AsyncHttpPostupdateDeviceId asyncHttpPostdevice = new AsyncHttpPostupdateDeviceId(
				datadevice, datadeviceupdate);
		asyncHttpPostdevice
				.execute("http://app-server.example:3000/api/updatedeviceid");

		nay = (ImageButton) findViewById(R.id.nay);
		yay = (ImageButton) findViewById(R.id.yay);
		skip = (ImageButton) findViewById(R.id.skip);
		comments = (TextView) findViewById(R.id.comments);
		username = (TextView) findViewById(R.id.username);
		nonay = (TextView) findViewById(R.id.nonay);
		noyay = (TextView) findViewById(R.id.noyay);
		tstp = (TextView) findViewById(R.id.tstp);

		abuse = (TextView) findViewById(R.id.abuse);


		abusemenuabuse = (Button) findViewById(R.id.abusemenuabuse);
		// A pending post id in Config.notpostId becomes the current post and opens straight into
		// viewPost, with the poster passed as "un". The id is cleared before the screen starts so
		// that it opens only once.
		if (!Config.notpostId.equalsIgnoreCase("")) {
			Config.currentPostId = Config.notpostId;
			
			Config.notpostId = "";
			Intent intent = new Intent(Welcome.this, viewPost.class);
			intent.putExtra("un", Config.notpostby);
		
			startActivity(intent);

		}

		// creating connection detector class instance
		cd = new ConnectionDetector(getApplicationContext());
		// Checked once here; the result decides below whether posts are fetched or the
		// no-connection dialog is shown.
		isInternetPresent = cd.isConnectingToInternet();

		// permitAll lifts StrictMode limits on this thread, which lets the network call in
		// getImageBitmap run on the UI thread from onPostExecute.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultprofilepicture)
				.showImageForEmptyUri(R.drawable.defaultprofilepicture)
				.displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();

		Log.e("profilepic", ":" + Config.defaultprofilepic);
		// The avatar is loaded only when the configured picture is non-empty and does not contain
		// "drawable"; otherwise userimg keeps its layout image. The loader's cache is cleared
		// before each display.
		if (!Config.defaultprofilepic.equalsIgnoreCase("") && !Config.defaultprofilepic.contains("drawable") && !Config.defaultprofilepic.isEmpty()) {
			
			imageLoader.clearCache();
			imageLoader.DisplayImage(Config.defaultprofilepic, userimg);

		}

		bottomabusemenu = (LinearLayout) findViewById(R.id.bottomabusemenu);
		abusemenucancel = (Button) findViewById(R.id.abusemenucancel);
		// Cancel only hides the bottom menu; nothing is sent to the server.
		abusemenucancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomabusemenu.setVisibility(View.INVISIBLE);

			}

		});

		// Report checks the connection on every click. When offline it shows the configured
		// message; otherwise the confirmation dialog from alertbox appears, and its OK button
		// sends the report.
		abusemenuabuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// creating connection detector class instance
				ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (!isInternetPresent) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Welcome.this);

					// set title
					alertDialogBuilder.setTitle(Config.InternetMsgTitle);

					// set dialog message
					alertDialogBuilder
							.setMessage(
									Config.InternetMsg)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
										                    int id) {
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
				else
				{
					alertbox("Report Abuse","This post has been reported as abuse.");

				}
			}

		});

		emtpypost= (RelativeLayout) findViewById(R.id.emtpypost);

		// Tapping the avatar or the user name opens UserProfileThree.
		userimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Welcome.this,
						UserProfileThree.class);
				startActivity(intent);
			}
		});

		username.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Welcome.this,
						UserProfileThree.class);
				startActivity(intent);
			}
		});
		// The abuse text only reveals the bottom menu; reporting happens through that menu's
		// buttons.
		abuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomabusemenu.setVisibility(View.VISIBLE);

			}
		});

		HashMap<String, String> datalastlogin = new HashMap<String, String>();
		// Body {"userid": uid} for recordtimestamp, posted once each time the activity is created.
		datall = new JSONObject();
		try {
			datall.put("userid", Config.uid);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		Log.e("userid", "" + Config.uid);
		AsyncHttpPostlastlogin asyncHttpPostlastlogin = new AsyncHttpPostlastlogin(
				datalastlogin, datall);
		asyncHttpPostlastlogin
				.execute("http://app-server.example:3000/api/recordtimestamp");

		datalastlogin.clear();

		category = (TextView) findViewById(R.id.category);
		description = (TextView) findViewById(R.id.description);

		l3 = (LinearLayout) findViewById(R.id.l3);
		l2 = (RelativeLayout) findViewById(R.id.l2);
		rl = (RelativeLayout) findViewById(R.id.rl);
		emtpypost.setVisibility(View.INVISIBLE);
		flingContainer = (SwipeFlingAdapterView) findViewById(R.id.frame);
		flingContainer.setMaxVisible(4);
		flingContainer.setMinStackInAdapter(0);

        // The real display size in pixels. getView reads height when it inflates each card.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        Log.e("height","height:"+height);

        al = new ArrayList<>();
        pid = new ArrayList<>();
        // The adapter is built before any fetch. ringProgressDialog is still null here, and
        // launchRingDialog later hands the adapter the live dialog.
        myAppAdapter = new MyAppAdapter(ringProgressDialog, al, this);

        // Check for Internet Connection
        if (!isInternetPresent) {
            // alert dialog
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    Welcome.this);

            // set title
            alertDialogBuilder.setTitle(Config.InternetMsgTitle);

            // set dialog message
            alertDialogBuilder
                    .setMessage(Config.InternetMsg)
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } else {
            // The first fetch uses an empty limit parameter. When this branch is skipped because
            // there is no connection, initial stays true, so onAdapterAboutToEmpty never fetches
            // either.
            HashMap<String, String> dat = new HashMap<String, String>();

            AsyncHttpPost asyncHttpPost = new AsyncHttpPost(dat);
            asyncHttpPost
                    .execute("http://app-server.example:3000/api/getpostsforuser?userid=" + Config.uid + "&limit=");
        }
		flingContainer.setAdapter(myAppAdapter);
		// Dispatches each swipe exit to the matching server call and keeps the indicator alpha in
		// step with the drag.
		flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			public Object dataObject;

			// Left empty: nay(), skip(), yay() and the abuse branch below remove the top entries
			// from al and pid themselves.
			@Override
			public void removeFirstObjectInAdapter() {

			}

			// A left exit clears the avatar so the previous poster's picture is not shown while
			// the next one loads, advances the counter, and records either a skip or a nay.
			@Override
			public void onLeftCardExit(Object dataObject) {
				this.dataObject = dataObject;

				Log.e("yaynaycounter", "yaynaycounter" + yaynaycounter);
				userimg.setImageDrawable(null);
				yaynaycounter++;
				if (yaynaycounter >= 4) {
					yaynaycounter = 0;
				}

				// skipb is true only when skipall started this swipe. It is cleared after use so
				// that later plain left swipes count as nay.
				if (skipb) {
					skip();
					skipb = false;
				} else {
					nay();

				}

			}

			// A right exit clears the avatar and advances the same counter as the left exit.
			@Override
			public void onRightCardExit(Object dataObject) {
				yaynaycounter++;
				Log.e("yaynaycounter", "yaynaycounter" + yaynaycounter);
				userimg.setImageDrawable(null);
				if (yaynaycounter >= 4) {
					yaynaycounter = 0;
				}
				// In the abuse path, alertbox has already posted the nay and the report, so here
				// the top post is only dropped and the next one is shown, with no yay and no
				// points.
				if (abusep) {
					abusep = false;
					al.remove(0);
					pid.remove(0);
					myAppAdapter.notifyDataSetChanged();
					if (!al.isEmpty()) {

						// The same header refresh as in nay(): the new element 0 becomes the
						// current post in both the views and the Config fields.
						Data dt = al.get(0);
						Config.currentPostId = dt.getid();
						Config.currentPostpostedby = dt.getpostedbyid();

						category.setText(dt.getcategory());
						description.setText(dt.getDescription());
						comments.setText(dt.getcomments());

						Log.e("profilepic", ":" + dt.getpostedbypic());
						// The poster picture is loaded only when it is non-empty and does not
						// contain "drawable"; otherwise userimg stays cleared from above.
						if (!dt.getpostedbypic().equalsIgnoreCase("") && !dt.getpostedbypic().contains("drawable") && !dt.getpostedbypic().isEmpty()) {
							imageLoader.clearCache();
							imageLoader.DisplayImageForProfile(dt.getpostedbypic(), userimg);

						}

						username.setText(dt.getusername());

						nonay.setText(dt.getnonay());

						noyay.setText(dt.getnoyay());

						Config.currentPostpostedbyname = dt.getusername();
						Config.currentPostTitle = dt.getDescription();
						Config.currentPostImg = dt.getpostedbypic();

						// The abuse link is hidden on the user's own posts, so a user cannot
						// report a post they made.
						if (Config.uid.equalsIgnoreCase(dt.getpostedbyid())) {
							abuse.setVisibility(View.INVISIBLE);
						} else {
							abuse.setVisibility(View.VISIBLE);
						}

						// The server timestamp is rebuilt as UTC text. For example,
						// "2015-11-05T05:14:37.260Z" splits on "T" into "2015-11-05" and
						// "05:14:37.260Z", and the first 8 characters of the second part give
						// "2015-11-05 05:14:37".
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");

						formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
						Date date;

						// A timestamp with no "T", or with fewer than 8 characters after it,
						// throws here, outside the try, which catches only ParseException.
						String[] dt1 = dt.gettstp().split("T");
						String dateInString = dt1[0] + " " + dt1[1].substring(0, 8);

						try {

							date = formatter.parse(dateInString);
							Log.e("tstp", " " + date);
							long curTimeInMs = date.getTime();
							// The parsed instant is moved back by 360000 ms, which is six minutes,
							// before PrettyTime turns it into a phrase relative to now.
							Date afterSubtractingMins = new Date(curTimeInMs
									- (360000));
							date = afterSubtractingMins;
							Log.e("tstp1", " " + date);

							System.out.println(date.getTime());
							System.out.println(formatter.format(date));
							PrettyTime p = new PrettyTime();
							System.out.println(p.format(date));

								tstp.setText(p.format(date));
							
							// The same relative phrase is kept in Config so that other screens can
							// show it for the current post.
							Config.currentPostTstp = p.format(date);

						} catch (java.text.ParseException e) {
							e.printStackTrace();
						}

						myAppAdapter.notifyDataSetChanged();
					} else {
						// With no posts left, the empty-post panel replaces the card details and
						// any loading dialog is closed.
						postfinish();
						cancelRingDialog();


					}
				} else {
					yay();
				}
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				// Ask for more data here
				Log.e("items", "items:" + itemsInAdapter);
				if (!initial) {
					Log.e("items", "items:" + itemsInAdapter);

					HashMap<String, String> data = new HashMap<String, String>();


					AsyncHttpPost asyncHttpPost = new AsyncHttpPost(data);
					asyncHttpPost
							.execute("http://app-server.example:3000/api/getpostsforuser?userid=" + Config.uid + "&limit=");
				}
			}

			@Override
			public void onScroll(float scrollProgressPercent) {

				View view = flingContainer.getSelectedView();
				view.findViewById(R.id.item_swipe_right_indicator).setAlpha(
						scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
				view.findViewById(R.id.item_swipe_left_indicator).setAlpha(
						scrollProgressPercent > 0 ? scrollProgressPercent : 0);

			}
		});

		// Optionally add an OnItemClickListener
		flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // Tapping a card makes its background frame fully transparent and redraws the
                // stack.
                flingContainer.getSelectedView().findViewById(R.id.background).setAlpha(0);
                myAppAdapter.notifyDataSetChanged();
            }
        });

		// The capture button checks the connection first, then offers a gallery or camera choice
		// through captureImage.
		btnCapturePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// creating connection detector class instance
				ConnectionDetector cd = new ConnectionDetector(
						getApplicationContext());
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (!isInternetPresent) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Welcome.this);

					// set title
					alertDialogBuilder.setTitle(Config.InternetMsgTitle);

					// set dialog message
					alertDialogBuilder
							.setMessage(
									Config.InternetMsg)
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				} else {
					captureImage();
				}
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();
			}
		});

		pts1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pts();
			}
		});

		searchUsers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchUsers();
			}
		});
		// Opens the comment list. When the user returns with Config.previousScreen set to
		// "comments", onResume restarts this screen.
		comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(Welcome.this, Comments.class);
                startActivity(intent);
			}
		});

		// The menu icon opens the category subscription screen.
		ham.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Welcome.this,
						subscribeCategory.class);

				startActivity(intent);
			}
		});

		// Checking camera availability
		if (!isDeviceSupportCamera()) {
			// finish() only asks for the activity to close; the rest of onCreate, including the
			// log dump below, still runs.
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support camera",
					Toast.LENGTH_LONG).show();
			// will close the app if the device does't have camera
			finish();
		}

		// dump logcat into a file in the app's private storage
		File filename = new File(getFilesDir(), "myish.log");
		try {
			filename.createNewFile();
		} catch (IOException e4) {
			e4.printStackTrace();
		}

		// "logcat -d" writes the current log buffer once and exits, and "-f" directs that output
		// into myish.log in the app's private files directory.
		String cmd = "logcat -d -f" + filename.getAbsolutePath();
		try {
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e4) {
			e4.printStackTrace();
		}

	}

	/**
	 * Records a nay for the top post and awards points to its poster, then advances to the next
	 * post. al and pid must not be empty, since pid.get(0) is read first.
	 */
	public void nay() {
		HashMap<String, String> data = new HashMap<String, String>();
		datayay = new JSONObject();
		dataaddpoints = new JSONObject();
		try {
			datayay.put("userid", Config.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The id is read before the removal below, so it belongs to the card that was just
			// swiped away.
			datayay.put("postid", pid.get(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpPostNay asyncHttpPostNay = new AsyncHttpPostNay(data, datayay);
		asyncHttpPostNay
				.execute("http://app-server.example:3000/api/postnayall");

		data.clear();

		try {
			// Config.currentPostpostedby still names the poster of the swiped post here; the
			// header refresh further down overwrites it with the next poster.
			dataaddpoints.put("userid", Config.currentPostpostedby);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The task keeps a reference to the dataaddpoints object built above. Because each call
		// creates a fresh object, a later swipe does not change this request's body.
		AsyncHttpPostaddpoints asyncHttpPostaddpoints = new AsyncHttpPostaddpoints(
				data);
		asyncHttpPostaddpoints
				.execute("http://app-server.example:3000/api/addpoints");

		// Both lists drop their first element together, which keeps pid aligned with al.
		al.remove(0);
		pid.remove(0);
		if (!al.isEmpty()) {

			// Shows the new top post: the views and the Config current-post fields are copied from
			// al.get(0).
			Data dt = al.get(0);
			Config.currentPostId = dt.getid();
			Config.currentPostpostedby = dt.getpostedbyid();

			category.setText(dt.getcategory());
			description.setText(dt.getDescription());
			comments.setText(dt.getcomments());

			Log.e("profilepic", ":" + dt.getpostedbypic());
			if (!dt.getpostedbypic().equalsIgnoreCase("") && !dt.getpostedbypic().contains("drawable") && !dt.getpostedbypic().isEmpty()) {
				imageLoader.clearCache();
				imageLoader.DisplayImageForProfile(dt.getpostedbypic(), userimg);

			}

			nonay.setText(dt.getnonay());

			noyay.setText(dt.getnoyay());

			username.setText(dt.getusername());
			Config.currentPostpostedbyname = dt.getusername();
			Config.currentPostTitle = dt.getDescription();
			Config.currentPostImg = dt.getpostedbypic();

			if (Config.uid.equalsIgnoreCase(dt.getpostedbyid())) {
				abuse.setVisibility(View.INVISIBLE);
			} else {
				abuse.setVisibility(View.VISIBLE);
			}

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date;

			String[] dt1 = dt.gettstp().split("T");
			String dateInString = dt1[0] + " " + dt1[1].substring(0, 8);

			try {

				date = formatter.parse(dateInString);
				Log.e("tstp", " " + date);
				long curTimeInMs = date.getTime();
				Date afterSubtractingMins = new Date(curTimeInMs - (360000));
				date = afterSubtractingMins;
				Log.e("tstp1", " " + date);

				System.out.println(date.getTime());
				System.out.println(formatter.format(date));
				PrettyTime p = new PrettyTime();
				System.out.println(p.format(date));
				
					
					tstp.setText(p.format(date));
				
				Config.currentPostTstp = p.format(date);

			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			myAppAdapter.notifyDataSetChanged();
		} else {

			// With nothing left, the empty-post panel is shown and any loading dialog is closed.
			postfinish();
			cancelRingDialog();

		}
	}

	/**
	 * Records a skip for the top post with no points call, then advances exactly as nay() does.
	 */
	public void skip() {

		HashMap<String, String> data = new HashMap<String, String>();
		datayay = new JSONObject();
		try {
			datayay.put("userid", Config.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			datayay.put("postid", pid.get(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// AsyncHttpPostNay only posts its body to the given URL, so it also serves the postskipall
		// endpoint.
		AsyncHttpPostNay asyncHttpPostNay = new AsyncHttpPostNay(data, datayay);
		asyncHttpPostNay
				.execute("http://app-server.example:3000/api/postskipall");

		data.clear();

		al.remove(0);
		pid.remove(0);
		if (!al.isEmpty()) {

			Data dt = al.get(0);
			Config.currentPostId = dt.getid();
			Config.currentPostpostedby = dt.getpostedbyid();

			category.setText(dt.getcategory());
			description.setText(dt.getDescription());
			comments.setText(dt.getcomments());

			Log.e("profilepic", ":" + dt.getpostedbypic());
			if (!dt.getpostedbypic().equalsIgnoreCase("") && !dt.getpostedbypic().contains("drawable") && !dt.getpostedbypic().isEmpty()) {
				imageLoader.clearCache();
				imageLoader.DisplayImageForProfile(dt.getpostedbypic(), userimg);
			}

			username.setText(dt.getusername());
			nonay.setText(dt.getnonay());

			noyay.setText(dt.getnoyay());
			Config.currentPostpostedbyname = dt.getusername();
			Config.currentPostTitle = dt.getDescription();
			Config.currentPostImg = dt.getpostedbypic();

			if (Config.uid.equalsIgnoreCase(dt.getpostedbyid())) {
				abuse.setVisibility(View.INVISIBLE);
			} else {
				abuse.setVisibility(View.VISIBLE);
			}

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date;

			String[] dt1 = dt.gettstp().split("T");
			String dateInString = dt1[0] + " " + dt1[1].substring(0, 8);

			try {

				date = formatter.parse(dateInString);
				Log.e("tstp", " " + date);
				long curTimeInMs = date.getTime();
				Date afterSubtractingMins = new Date(curTimeInMs - (360000));
				date = afterSubtractingMins;
				Log.e("tstp1", " " + date);

				System.out.println(date.getTime());
				System.out.println(formatter.format(date));
				PrettyTime p = new PrettyTime();
				System.out.println(p.format(date));
				
					
					tstp.setText(p.format(date));
				
				Config.currentPostTstp = p.format(date);

			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			myAppAdapter.notifyDataSetChanged();
		} else {

			postfinish();
			cancelRingDialog();

		}
	}

	/**
	 * Takes a View so that it can act as a click handler. When online, it swipes the top card
	 * right, which ends in onRightCardExit and from there in yay().
	 */
	public void right(View view) {

		// creating connection detector class instance
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Welcome.this);

			// set title
			alertDialogBuilder.setTitle(Config.InternetMsgTitle);

			// set dialog message
			alertDialogBuilder
					.setMessage(
							Config.InternetMsg)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} else {

			flingContainer.getTopCardListener().selectRight();
		}
	}

	/**
	 * Clears skipb before swiping left, so the resulting exit is recorded as a nay.
	 */
	public void left(View view) {

		// creating connection detector class instance
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Welcome.this);

			// set title
			alertDialogBuilder.setTitle(Config.InternetMsgTitle);

			// set dialog message
			alertDialogBuilder
					.setMessage(
							Config.InternetMsg)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} else {
			skipb = false;
			flingContainer.getTopCardListener().selectLeft();
		}
	}

	/**
	 * Sets skipb before swiping left, so the resulting exit calls skip(). When offline, skipb is
	 * left as it was.
	 */
	public void skipall(View view) {
		// creating connection detector class instance
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		Boolean isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					Welcome.this);

			// set title
			alertDialogBuilder.setTitle(Config.InternetMsgTitle);

			// set dialog message
			alertDialogBuilder
					.setMessage(
							Config.InternetMsg)
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} else {
			skipb = true;
			flingContainer.getTopCardListener().selectLeft();
		}

	}

	/**
	 * Records a yay for the top post and awards points to its poster, then advances. It needs a
	 * non-empty pid, and it reads Config.currentPostpostedby before the refresh replaces it.
	 */
	public void yay() {

		HashMap<String, String> data = new HashMap<String, String>();
		datayay = new JSONObject();
		try {
			datayay.put("userid", Config.uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			datayay.put("postid", pid.get(0));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.e("userid", "" + Config.uid);
		Log.e("postid", "" + pid.get(0));
		AsyncHttpPostYay asyncHttpPostYay = new AsyncHttpPostYay(data, datayay);
		asyncHttpPostYay
				.execute("http://app-server.example:3000/api/postyayall");

		data.clear();

		dataaddpoints = new JSONObject();
		try {
			dataaddpoints.put("userid", Config.currentPostpostedby);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		AsyncHttpPostaddpoints asyncHttpPostaddpoints = new AsyncHttpPostaddpoints(
				data);
		asyncHttpPostaddpoints
				.execute("http://app-server.example:3000/api/addpoints");

		al.remove(0);
		pid.remove(0);
		// The stack is redrawn right after the removal and again after the header refresh below.
		myAppAdapter.notifyDataSetChanged();

		if (!al.isEmpty()) {

			Data dt = al.get(0);
			Config.currentPostId = dt.getid();
			Config.currentPostpostedby = dt.getpostedbyid();

			category.setText(dt.getcategory());
			description.setText(dt.getDescription());
			comments.setText(dt.getcomments());

			Log.e("profilepic", ":" + dt.getpostedbypic());
			if (!dt.getpostedbypic().equalsIgnoreCase("") && !dt.getpostedbypic().contains("drawable") && !dt.getpostedbypic().isEmpty()) {
				imageLoader.clearCache();
				imageLoader.DisplayImageForProfile(dt.getpostedbypic(), userimg);
				Log.e("pic", dt.getpostedbypic());

			}

			username.setText(dt.getusername());
			nonay.setText(dt.getnonay());

			noyay.setText(dt.getnoyay());
			Config.currentPostpostedbyname = dt.getusername();
			Config.currentPostTitle = dt.getDescription();
			Config.currentPostImg = dt.getpostedbypic();

			if (Config.uid.equalsIgnoreCase(dt.getpostedbyid())) {
				abuse.setVisibility(View.INVISIBLE);
			} else {
				abuse.setVisibility(View.VISIBLE);
			}

			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date;

			String[] dt1 = dt.gettstp().split("T");
			String dateInString = dt1[0] + " " + dt1[1].substring(0, 8);

			try {

				date = formatter.parse(dateInString);
				Log.e("tstp", " " + date);
				long curTimeInMs = date.getTime();
				Date afterSubtractingMins = new Date(curTimeInMs - (360000));
				date = afterSubtractingMins;
				Log.e("tstp1", " " + date);

				System.out.println(date.getTime());
				System.out.println(formatter.format(date));
				PrettyTime p = new PrettyTime();
				System.out.println(p.format(date));

					tstp.setText(p.format(date));

				Config.currentPostTstp = p.format(date);

			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}

			myAppAdapter.notifyDataSetChanged();
		} else {

			postfinish();
			cancelRingDialog();

		}
	}

	/**
	 * Downloads and decodes an image on the calling thread, blocking until it finishes. It returns
	 * null when an IOException occurs or when the stream cannot be decoded as a bitmap.
	 */
	private Bitmap getImageBitmap(String url) {
		Bitmap bm = null;
		try {
			URL aURL = new URL(url);
			URLConnection conn = aURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			bm = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (IOException e) {
		}
		return bm;
	}

	/**
	 * POSTs the device body as JSON and returns the UTF-8 reply on HTTP 200. Any other status
	 * returns the empty string.
	 */
	private class AsyncHttpPostupdateDeviceId extends
			AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdatadeviceobj;

		public AsyncHttpPostupdateDeviceId(HashMap<String, String> data,
				JSONObject datadeviceobj) {
			mData = data;
			mdatadeviceobj = datadeviceobj;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);
			try {
				StringEntity param = new StringEntity(mdatadeviceobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				// The pairs built from mData are collected but never attached to the request; only
				// the JSON entity is sent.
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");
				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();
				Log.e("status",  statusLine.getStatusCode() + params[0]);
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);
				
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

				
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("update device id", ":" + result);
		}

	}

	/**
	 * Sends an abuse report. The body is turned into a string when the task is constructed, so
	 * later puts on dataabuse do not change a task that already exists.
	 */
	private class AsyncHttpPostabuse extends AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private String mdataabuse;

		public AsyncHttpPostabuse(HashMap<String, String> data) {
			mData = data;
			mdataabuse = dataabuse.toString();
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdataabuse);
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();

				Log.e("status",  statusLine.getStatusCode() + params[0]);

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * POSTs the given JSON body and ignores the reply. It is used for postnayall and postskipall.
	 */
	private class AsyncHttpPostNay extends AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdatanayobj;

		public AsyncHttpPostNay(HashMap<String, String> data,
				JSONObject datanayobj) {
			mData = data;
			mdatanayobj = datanayobj;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdatanayobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * POSTs the object held in dataaddpoints at construction time and ignores the reply.
	 */
	private class AsyncHttpPostaddpoints extends
			AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdataaddpointsobj;

		public AsyncHttpPostaddpoints(HashMap<String, String> data) {
			mData = data;
			mdataaddpointsobj = dataaddpoints;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdataaddpointsobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Unlike the other tasks, this one reads the datayay field when doInBackground runs, not when
	 * the task is built, so it sends whatever body the field holds at that moment.
	 */
	private class AsyncHttpPostpostseenbyuser extends
			AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;

		public AsyncHttpPostpostseenbyuser(HashMap<String, String> data) {
			mData = data;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(datayay.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * POSTs a JSON body given at construction, logs the status and reply, and ignores the result.
	 */
	private class AsyncHttpPostuserpostseen extends
			AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdatayayobj;

		public AsyncHttpPostuserpostseen(HashMap<String, String> data,
				JSONObject datayayobj) {
			mData = data;
			mdatayayobj = datayayobj;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdatayayobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();
				Log.e("status",  statusLine.getStatusCode() + params[0]);

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/**
	 * POSTs the {"userid": uid} body from onCreate to recordtimestamp and ignores the reply.
	 */
	private class AsyncHttpPostlastlogin extends
			AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdatalastloginobj;

		public AsyncHttpPostlastlogin(HashMap<String, String> data,
				JSONObject datalastloginobj) {
			mData = data;
			mdatalastloginobj = datalastloginobj;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdatalastloginobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();
				Log.e("status",  statusLine.getStatusCode() + params[0]);

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/**
	 * POSTs the yay body, logs the status and URL, and ignores the result.
	 */
	private class AsyncHttpPostYay extends AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;
		private JSONObject mdatayayobj;

		public AsyncHttpPostYay(HashMap<String, String> data,
				JSONObject datayayobj) {
			mData = data;
			mdatayayobj = datayayobj;
		}

		@Override
		protected String doInBackground(String... params) {
			// Post Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(params[0]);

			try {
				StringEntity param = new StringEntity(mdatayayobj.toString());
				post.setEntity(param);
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				post.setHeader("Content-Type", "application/json");

				HttpResponse response = client
						.execute(post);
				StatusLine statusLine = response.getStatusLine();
				Log.e("status",  statusLine.getStatusCode() + params[0]);

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					responseText = new String(result, "UTF-8");
					Log.e("res", "res" + responseText);
				
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Fetches a page of posts with GET and then fills al and pid on the UI thread. A loading
	 * dialog stays up from onPreExecute until onPostExecute closes it.
	 */
	private class AsyncHttpPost extends AsyncTask<String, String, String> {
		private HashMap<String, String> mData = null;

		public AsyncHttpPost(HashMap<String, String> data) {
			mData = data;

		}

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before the request starts, so the dialog blocks swipes while
			// posts load.
			launchRingDialog();

		}

		@Override
		protected String doInBackground(String... params) {

			// Get Data
			responseText = "";
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(params[0]);

			try {
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				for (String key : mData.keySet()) {
					nameValuePair.add(new BasicNameValuePair(key, mData
							.get(key)));
				}

				// The map entries are never attached to the GET; the user id and limit travel only
				// in the URL.
				HttpResponse response = client
						.execute(get);
				StatusLine statusLine = response.getStatusLine();

				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					byte[] result = EntityUtils.toByteArray(response.getEntity());
					if (result != null) {
						responseText = new String(result, "UTF-8");
						Log.e("res", "res" + responseText);
					}

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

				e.printStackTrace();
			}
			return responseText;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any non-null result ends the initial phase, which lets onAdapterAboutToEmpty fetch
			// more posts.
			if (result != null)
				initial = false;
			if (result != null) {
                // "[]" and "{}" mean there are no posts, so the empty panel is shown. An empty
                // string from a failed request is not caught here; it fails in the JSONArray parse
                // below, which also closes the dialog.
                if (result.equals("[]") || result.equals("{}")) {

                    postfinish();
                    cancelRingDialog();
                } else {
    				try {

							JSONArray reader = new JSONArray(result);
							Boolean bl = true;
							Log.e("response", "" + reader);
							for (int k = 0; k < reader.length(); k++) {
								JSONObject reader1 = reader.getJSONObject(k);
								// Entries with no postimage key, or with a null one, are skipped,
								// so al and pid receive only posts that have an image.
								if (reader1.has("postimage")) {
									String img = reader1.getString("postimage");

									if (!reader1.isNull("postimage")) {

										String tstp1;
										if (reader1.isNull("timestamp")) {
											// A null timestamp is replaced with a fixed one, so
											// the split and parse used for the header always get a
											// value in the expected form.
											tstp1 = "2015-11-05T05:14:37.260Z";
										} else {
											tstp1 = reader1
													.getString("timestamp");
										}
										// Builds the card data from the post fields. The comment
										// count is wrapped as text, so a commentcount of 3 becomes
										// "Comments(3)".
										al.add(new Data(img, reader1
												.getString("postname"),
												reader1.getString("postedbyusername"),
												reader1.getString("category"),
												tstp1,
												"Comments("
														+ reader1
																.getString("commentcount") + ")",
												reader1.getString("_id"),
												reader1.getString("postnaycount"),
												reader1.getString("postyaycount"),
												reader1.getString("postedby"),
												reader1.getString("postedbyprofilepicture")));

										pid.add(reader1.getString("_id"));

										// The header is filled from the first kept post of the
										// first non-empty response only; setCat keeps later posts
										// and later fetches from overwriting it.
										if (setCat) {
											setCat = false;

											Data dt = al.get(0);
											Config.currentPostId = dt.getid();
											Config.currentPostpostedby = dt
													.getpostedbyid();

											category.setText(dt.getcategory());
											description.setText(dt.getDescription());
											comments.setText(dt.getcomments());

											Log.e("profilepic",
													":" + dt.getpostedbypic());
											if (!dt.getpostedbypic().equalsIgnoreCase("") && !dt.getpostedbypic().contains("drawable") && !dt.getpostedbypic().isEmpty()) {
												imageLoader.clearCache();
												imageLoader.DisplayImageForProfile(dt.getpostedbypic(), userimg);

											}

											username.setText(dt.getusername());

											nonay.setText(dt.getnonay());

											noyay.setText(dt.getnoyay());

											Config.currentPostpostedbyname = dt
													.getusername();
											Config.currentPostTitle = dt
													.getDescription();
											Config.currentPostImg = dt
													.getpostedbypic();

											Log.e("postedby id",
													"1" + dt.getpostedbyid());
											Log.e("uid", Config.uid);
											if (Config.uid.equalsIgnoreCase(dt
													.getpostedbyid())) {
												abuse.setVisibility(View.INVISIBLE);
											} else {
												abuse.setVisibility(View.VISIBLE);
											}

											SimpleDateFormat formatter = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");

											formatter.setTimeZone(TimeZone
													.getTimeZone("UTC"));
											Date date;

											String[] dt1 = dt.gettstp().split(
													"T");
											String dateInString = dt1[0] + " "
													+ dt1[1].substring(0, 8);

											try {

												date = formatter
														.parse(dateInString);
												Log.e("tstp", " " + date);
												long curTimeInMs = date.getTime();
												Date afterSubtractingMins = new Date(
														curTimeInMs - (360000));
												date = afterSubtractingMins;
												Log.e("tstp1", " " + date);

												System.out.println(date
														.getTime());
												System.out
														.println(formatter
																.format(date));
												PrettyTime p = new PrettyTime();
												System.out.println(p
														.format(date));
												
													
													tstp.setText(p
															.format(date));
												
												Config.currentPostTstp = p
														.format(date);

											} catch (java.text.ParseException e) {
												e.printStackTrace();
											}
											
											if(bl && index>0)
											{
												bm = getImageBitmap(img);
												
												bl = false;
											}

									

										}

									}

								}

                            }

                            // Redrawn once, after all the entries of this response have been
                            // added.
                            myAppAdapter.notifyDataSetChanged();

                            cancelRingDialog();
                        } catch (JSONException e) {

                            e.printStackTrace();
                            // On a JSON error, entries added before the failing one stay in al and
                            // pid, and the dialog is closed.
                            cancelRingDialog();
                        }
                    }
                } else {
                    // Shown only when doInBackground returned null.
                    Toast.makeText(Welcome.this,
                            "No data", Toast.LENGTH_SHORT).show();
                }
			}
	}
	
	
	
	/**
	 * Binds each Data in postList, which is the same list as al, to a card view showing its image.
	 * The cards' order matches al.
	 */
	public class MyAppAdapter extends BaseAdapter {public List<Data> postList;
		public Context context;ProgressDialog rd;
		public int i = 0;

		private MyAppAdapter(ProgressDialog ringProgressDialog,
				List<Data> apps, Context context) {
			this.postList = apps;
			this.context = context;
			this.rd = ringProgressDialog;
		}

		@Override
		public int getCount() {
			return postList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Data at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				final LayoutInflater inflater = getLayoutInflater();
				rowView = inflater.inflate(R.layout.item, parent, false);
				// configure view holder
				viewHolder = new ViewHolder();
				viewHolder.background = (FrameLayout) rowView
						.findViewById(R.id.background);
				viewHolder.cardImage = (ImageView) rowView
						.findViewById(R.id.cardImage);
				Log.e("height", ":" + height);
				// Picks a fixed image height from the screen height, checked top to bottom. For
				// example, a height of 1280 fails every earlier test and falls into the range
				// above 1184 up to 1776, giving 810; a height of exactly 960 gives 500.
				if (height < 600) {
					viewHolder.cardImage.getLayoutParams().height = 200;

				} else if (height < 800) {
					viewHolder.cardImage.getLayoutParams().height = 300;
				} else if (height >= 800 && height < 900) {
					viewHolder.cardImage.getLayoutParams().height = 430;
					
				} else if (height >= 900 && height < 960) {
					viewHolder.cardImage.getLayoutParams().height = 850;
					
				} else if (height == 960) {
					viewHolder.cardImage.getLayoutParams().height = 500;
					
				} else if (height > 960 && height <= 1184) {
					viewHolder.cardImage.getLayoutParams().height = 580;
					
				} else if (height > 1184 && height <= 1776) {
					viewHolder.cardImage.getLayoutParams().height = 810;
					
				} else {
					viewHolder.cardImage.getLayoutParams().height = 930;
				}
                working = true;

				// Storing the holder in the tag lets a recycled view skip the lookups and the
				// sizing.
				rowView.setTag(viewHolder);
			} else {
				// A recycled view keeps the height set when it was first inflated; only the static
				// viewHolder reference moves to it.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Runs for new and recycled views alike, so a recycled card always shows the image of
			// its new position.
			Glide.with(Welcome.this)
					.load(postList.get(position).getImagePath())
					.asBitmap().into(viewHolder.cardImage);
	         
			return rowView;
		}
		
		 /**
		  * Given a position as text, waits on the worker thread for Glide to load that post's
		  * bitmap at its full size (-1, -1), rounds its corners with a radius of 100, and then
		  * sets it on the static viewHolder's image on the UI thread. A non-numeric argument
		  * throws from parseInt before the try.
		  */
		 class imageSet extends AsyncTask<String, String, String> {

	            @Override
	            protected String doInBackground(String... params) {
	                // Get input
	                String s = params[0];
	                int position = Integer.parseInt(s);

	                try {
	                	bitmap1 = Glide.with(Welcome.this).load(postList.get(position).getImagePath()).asBitmap().into(-1, -1).get();
					Welcome.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							viewHolder.cardImage.setImageBitmap(
	                      		RoundedImageView.getRoundedCornerBitmap(bitmap1,100));
						}
					});

	                } catch (Exception e) {

	                	e.printStackTrace();}
	                    return null;
	                }

	            }
	}

	/**
	 * Holds a card's views. background is static, so it always refers to the frame of the most
	 * recently inflated card, whichever holder it is read through.
	 */
	public static class ViewHolder {
		public static FrameLayout background;
		public TextView DataText;
		public ImageView cardImage;

	}

	/**
	 * Creating file uri to store image/video
	 */
	public Uri getOutputMediaFileUri(int type) {
		// Wraps the file from getOutputMediaFile in a file URI; the camera writes to it and
		// launchUploadActivity reads its path.
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/**
	 * returning image / video
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Android File Upload");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the directory under public Pictures cannot be created, no file is returned.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(TAG, "Oops! Failed create "
						+ "Android File Upload" + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
				.format(new Date());
		// Names the file IMG_ or VID_ plus the local time in yyyyMMdd_HHmmss form, so two captures
		// within the same second get the same name.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Here we store the file url as it will be null after returning from camera
	 * app
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The matching restore below puts fileUri back, so launchUploadActivity still has the path
		// when the camera returns to a recreated activity.
		super.onSaveInstanceState(outState);

		// save file url in bundle as it will be null on screen orientation
		// changes
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Receiving activity result method will be called after closing the camera
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A gallery pick gives a content URI. The DATA column of its first row supplies a file
		// path, which goes to the upload screen through picturePath rather than through fileUri.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
			cursor.close();
			launchUploadActivityGallery(true);
		}

		// The camera wrote its image to fileUri through EXTRA_OUTPUT, so the returned Intent is
		// not needed here.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// launching upload activity
				launchUploadActivity(true);
			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(),
						"User cancelled image capture",
						Toast.LENGTH_SHORT).show();
			} else {
				// failed to capture image
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
			// The video result is handled the same way, with isImage set to false.
			if (resultCode == RESULT_OK) {
				// video successfully recorded
				// launching upload activity
				launchUploadActivity(false);

			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled recording
				Toast.makeText(getApplicationContext(),
						"User cancelled video recording",
						Toast.LENGTH_SHORT).show();

			} else {
				// failed to record video
				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to record video", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Checking device has camera hardware or not
	 * */
	private boolean isDeviceSupportCamera() {
		// Checks for a back camera feature through the package manager.
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/**
	 * Offers a Gallery choice on the positive button and a Camera choice on the negative button.
	 * Each choice starts an activity for a result that onActivityResult handles.
	 */
	private void captureImage() {
		final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(Welcome.this);
		myAlertDialog.setTitle("Upload Pictures Option");
		myAlertDialog.setMessage("How do you want to set your picture?");

		myAlertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent i = new Intent(
						Intent.ACTION_PICK,	MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				// Asks the picker to offer only items already stored on the device.
				i.putExtra(Intent.EXTRA_LOCAL_ONLY,
						true);
				startActivityForResult(i,
						RESULT_LOAD_IMAGE);
			}
		});

		myAlertDialog.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// start the image capture Intent
				fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
				// The camera saves the full-size image to this URI instead of returning a
				// thumbnail.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						fileUri);
				startActivityForResult(intent,
						CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

			}
		});
		myAlertDialog.show();

	}

	/**
	 * Launching camera app to record video
	 */
	private void recordVideo() {
		// Starts a video capture that writes to a new VID_ file; quality 1 asks the camera for
		// high quality.
		Intent intent = new Intent(
				MediaStore.ACTION_VIDEO_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);

		// set video quality
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file
														// name

		// start the video capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
	}

	// Launching upload activity

	private void launchUploadActivity(boolean isImage) {
		// The static crop flag is set before the upload screen starts, so that screen sees false
		// for both camera and gallery files.
		Intent i = new Intent(Welcome.this, UploadActivity.class);
		i.putExtra("filePath", fileUri.getPath());
		i.putExtra("isImage", isImage);
		UploadActivity.crop = false;
		startActivity(i);

	}

	/**
	 * search, pts and searchUsers each only open their screen, with no extras.
	 */
	private void search() {
		Intent i = new Intent(Welcome.this, Search.class);
		startActivity(i);

	}

	private void pts() {
		Intent i = new Intent(Welcome.this, Pts.class);
		startActivity(i);

	}

	private void searchUsers() {
		Intent i = new Intent(Welcome.this, UserProfile.class);
		startActivity(i);

	}

	/**
	 * Like launchUploadActivity, except the path comes from the gallery query rather than from
	 * fileUri.
	 */
	private void launchUploadActivityGallery(boolean isImage) {
		Intent i = new Intent(Welcome.this, UploadActivity.class);
		i.putExtra("filePath", picturePath);
		i.putExtra("isImage", isImage);
		UploadActivity.crop = false;
		startActivity(i);

	}

	@Override
	public void onBackPressed() {
		// Sends the whole task to the background instead of finishing, so this screen and its
		// loaded stack survive a back press.
		moveTaskToBack(true);
	}

	/**
	 * Replaces the card details with the empty-post panel and hides the abuse link, since there is
	 * no post left to report.
	 */
	public void postfinish() {
		comments.setVisibility(View.INVISIBLE);
		description.setVisibility(View.INVISIBLE);
		rl.setVisibility(View.INVISIBLE);
		l2.setVisibility(View.INVISIBLE);
		l3.setVisibility(View.INVISIBLE);
		emtpypost.setVisibility(View.VISIBLE);
		abuse.setVisibility(View.INVISIBLE);
	}

	public void launchRingDialog() {
		// Shows a non-cancelable loading dialog and stores it both in the field and in the
		// adapter. A second call before dismissal replaces the field, so only the newest dialog is
		// closed by cancelRingDialog.
		ringProgressDialog = ProgressDialog.show(Welcome.this, "",
				"Loading ...", true);
		ringProgressDialog.setCancelable(false);

		myAppAdapter.rd = ringProgressDialog;

		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	public void cancelRingDialog() {
		// Does nothing when no dialog exists, for example after onPause has set the field to null,
		// or when the dialog is already hidden.
		if (ringProgressDialog != null) {
			if (ringProgressDialog.isShowing()) {

				ringProgressDialog.dismiss();
			}
		}
	}

	/**
	 * The same checks as above, applied to a dialog the caller passes in.
	 */
	public void cancelRingDialog(ProgressDialog rd) {
		if (rd != null) {

			if (rd.isShowing()) {
				Log.e("dismiss", "dismiss");

				rd.dismiss();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Returning with previousScreen set to "comments" clears that marker and restarts this
		// screen, which fetches posts again from the start.
		if (Config.previousScreen.equalsIgnoreCase("comments")) {
			Config.previousScreen = "";
			finish();
			startActivity(getIntent());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The dialog is dismissed and dropped while the screen is paused, so a later
		// cancelRingDialog does nothing.
		if (ringProgressDialog != null) {
			if (ringProgressDialog.isShowing()) {

				ringProgressDialog.dismiss();
			}
		}

		ringProgressDialog = null;

	}
	
	
	/**
	 * Asks the user to confirm an abuse report. On OK it records a nay, sends the report, and
	 * swipes the card right; the abusep flag makes that exit only drop the post.
	 */
	private void alertbox(String title, String mymessage) {
		// showing alert dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Welcome.this);

		alertDialogBuilder.setTitle(title);

		alertDialogBuilder
				.setMessage(mymessage)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.cancel();


								// Set before selectRight below, so onRightCardExit takes the abuse
								// branch instead of calling yay().
								abusep = true;
								HashMap<String, String> data = new HashMap<String, String>();
								datayay = new JSONObject();
								dataaddpoints = new JSONObject();
								try {
									datayay.put("userid", Config.uid);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								try {
									// The top post, still at index 0 because the swipe that
									// removes it happens only at the end of this handler.
									datayay.put("postid", pid.get(0));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								AsyncHttpPostNay asyncHttpPostNay = new AsyncHttpPostNay(
										data, datayay);
								asyncHttpPostNay
										.execute("http://app-server.example:3000/api/postnayall");


								HashMap<String, String> dat = new HashMap<String, String>();
								try {
									// The keys of the reused dataabuse object are overwritten, and
									// AsyncHttpPostabuse copies it to a string when constructed
									// below, so this report's body is fixed at that point.
									dataabuse.put("userid", Config.uid);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								try {
									// Config.currentPostId was set when this card reached the top,
									// so it names the same post as pid.get(0).
									dataabuse.put("postid", Config.currentPostId);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								AsyncHttpPostabuse asyncHttpPostabuse = new AsyncHttpPostabuse(
										dat);
								asyncHttpPostabuse
										.execute("http://app-server.example:3000/api/reportabusepost");

								// Triggers onRightCardExit, which removes the post and shows the
								// next one; the bottom menu is hidden afterwards.
								flingContainer.getTopCardListener().selectRight();
								bottomabusemenu.setVisibility(View.INVISIBLE);
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
