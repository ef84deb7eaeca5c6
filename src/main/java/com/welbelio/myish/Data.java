/*
 * Immutable holder for one feed post: every value is set once in the constructor and read back
 * through a getter, with no setters. All values are strings, ids and counts included.
 */
package com.welbelio.myish;

/*
 * One post of the feed, as a card
 */
public class Data {

	private String imagePath, description, username, category, tstp, comments, id, nonay, noyay, postedbyid, postedbypic;

	/**
	 * Argument order must match the field order; all eleven parameters are strings, so a swapped
	 * pair still compiles and only shows up as wrong text on a card.
	 */
	public Data(String imagePath, String description, String username, String category, String tstp, String comments,
			String id, String nonay, String noyay, String postedbyid, String postedbypic) {
		this.imagePath = imagePath;
		this.description = description;
		this.username = username;
		this.category = category;
		this.tstp = tstp;
		this.comments = comments;
		this.id = id;
		this.nonay = nonay;
		this.noyay = noyay;
		this.postedbyid = postedbyid;
		this.postedbypic = postedbypic;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getDescription() {
		return description;
	}

	public String getusername() {
		return username;
	}

	public String getcategory() {
		return category;
	}

	public String gettstp() {
		return tstp;
	}

	public String getcomments() {
		return comments;
	}

	public String getid() {
		return id;
	}

	public String getnonay() {
		return nonay;
	}

	public String getnoyay() {
		return noyay;
	}

	public String getpostedbyid() {
		return postedbyid;
	}

	public String getpostedbypic() {
		return postedbypic;
	}
}
