package com.welbelio.myish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

public class PeopleScreensTest extends AppTest {

	@Test
	public void userProfileListsTheUsersFoundAndOpensATappedPost() throws Exception {
		UserProfile people = open(UserProfile.class, intent(UserProfile.class));
		((EditText) people.findViewById(R.id.searchtext)).setText("A");
		people.findViewById(R.id.searchbtn).performClick();
		AdapterView<?> list = loaded(people, R.id.list);
		assertEquals(3, list.getAdapter().getCount());
		View alice = row(list, 0), carol = row(list, 1), dave = row(list, 2);
		assertEquals("alice", text(alice, R.id.grid_text));
		assertEquals(View.INVISIBLE, alice.findViewById(R.id.btn).getVisibility());
		assertEquals("+ FOLLOW", text(carol, R.id.btn));
		assertEquals("FOLLOWING", text(dave, R.id.btn));
		ImageView davePicture = (ImageView) dave.findViewById(R.id.proimg);
		assertEquals(R.drawable.default_profile, shadowOf(davePicture.getDrawable()).getCreatedFromResId());
		ImageView newest = (ImageView) carol.findViewById(R.id.grid_image1);
		waitFor(() -> newest.getDrawable() != null && shadowOf(newest.getDrawable()).getCreatedFromResId() == -1);

		newest.performClick();
		waitFor(() -> shadowOf(people).peekNextStartedActivity() != null);
		assertEquals(viewPost.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
		assertEquals("p4", Config.currentPostId);
		assertEquals("Street cat", Config.currentPostTitle);
	}

	@Test
	public void userProfileThreeShowsThePostersCountsAndPosts() throws Exception {
		Config.currentPostpostedby = "u3";
		UserProfileThree profile = open(UserProfileThree.class, intent(UserProfileThree.class));
		AdapterView<?> grid = loaded(profile, R.id.grid);
		assertEquals("carol", text(profile, R.id.username));
		assertEquals("1 Followers", text(profile, R.id.followers));
		assertEquals("1 Following", text(profile, R.id.following));
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Street cat", text(row(grid, 0), R.id.txt));
		assertEquals("Old lighthou...", text(row(grid, 1), R.id.txt));

		profile.findViewById(R.id.followers).performClick();
		Intent followers = shadowOf(profile).getNextStartedActivity();
		assertEquals(Followers.class.getName(), followers.getComponent().getClassName());
		assertEquals("u3", followers.getStringExtra("userid"));
		profile.findViewById(R.id.following).performClick();
		assertEquals(Following.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void followersAndFollowingListTheirUsersWithFollowStates() throws Exception {
		AdapterView<?> followers = loaded(open(Followers.class, intent(Followers.class).putExtra("userid", "u1")), R.id.list);
		assertArrayEquals(new String[] { "u2", "u3" }, Followers.useridsstr);
		assertEquals("bob", text(row(followers, 0), R.id.grid_text));
		assertEquals("FOLLOWING", text(row(followers, 0), R.id.btn));
		assertEquals("+ FOLLOW", text(row(followers, 1), R.id.btn));

		AdapterView<?> following = loaded(open(Following.class, intent(Following.class).putExtra("userid", "u3")), R.id.list);
		assertArrayEquals(new String[] { "u1" }, Following.useridsstr);
		assertArrayEquals(new String[] { "u2", "u3" }, Followers.useridsstr);
		assertEquals("alice", text(row(following, 0), R.id.grid_text));
		assertEquals("+ FOLLOW", text(row(following, 0), R.id.btn));
	}

	@Test
	public void ptsShowsThePointsAfterAYay() throws Exception {
		Welcome welcome = open(Welcome.class, intent(Welcome.class));
		waitFor(() -> text(welcome, R.id.description).equals("My new bike"));
		welcome.findViewById(R.id.yay).performClick();
		waitFor(() -> api.user("u1").optInt("points") == 6);
		welcome.findViewById(R.id.pts).performClick();
		Pts pts = open(Pts.class, shadowOf(welcome).getNextStartedActivity());
		waitFor(() -> text(pts, R.id.pts).equals("6 points"));
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}
}
