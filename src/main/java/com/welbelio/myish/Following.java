package com.welbelio.myish;

import java.util.Arrays;

/*
 * The users that the user in the extra "userid" follows
 */
public class Following extends Followers {

	public static String[] useridsstr = new String[0];

	@Override
	protected String listName() {
		return "following";
	}

	@Override
	protected void showUsers(String[] names, String[] ids, String[] imgs) {
		useridsstr = ids;
		list.setAdapter(new LazyAdapterfollowing(this, Arrays.asList(names), Arrays.asList(ids), Arrays.asList(imgs)));
	}
}
