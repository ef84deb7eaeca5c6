/*
 * Holds app-wide state as public static fields that activities read and write directly, so a value
 * set on one screen is seen by the next one opened. The fields last only as long as the process.
 */
package com.welbelio.myish;

import java.util.ArrayList;
import java.util.List;

/*
 * Values shared across the screens: the logged-in user, the post on screen and the alert texts
 */
public class Config {

	public static String uid = "";
	public static String token = "";
	public static String notpostId = "";
	public static String notpostby = "";
	public static String defaultprofilepic = "";
	public static String previousScreen = "";
	public static String posts = "";

	/**
	 * Set before opening a post's screens: viewPost and Comments build their request from
	 * currentPostId, and UserProfileThree reads currentPostpostedby.
	 */
	public static String currentPostId = "";
	public static String currentPostImg = "";
	public static String currentPostCat = "";
	public static String currentPostNoOfComments = "";
	public static String currentPostTitle = "";
	public static String currentPostpostedby = "";
	public static String currentPostpostedbyname = "";
	public static String currentPostpostedbyimg = "";
	public static String currentPostTstp = "";

	public static List<String> userFollowing = new ArrayList<String>();

	public static String InternetMsgTitle = "No Internet Connection";
	public static String InternetMsg = "Please check your internet connection and try again.";
}
