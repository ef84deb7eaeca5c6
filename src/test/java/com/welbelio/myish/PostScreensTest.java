package com.welbelio.myish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;

public class PostScreensTest extends AppTest {

	@Test
	public void viewPostShowsThePostOfTheId() throws Exception {
		Config.currentPostId = "p4";
		viewPost post = open(viewPost.class, intent(viewPost.class).putExtra("un", "carol"));
		assertEquals("carol", text(post, R.id.username));
		waitFor(() -> text(post, R.id.title).equals("Street cat"));
		assertEquals("Pets", text(post, R.id.category));
		assertEquals("Comments(2)", text(post, R.id.comments));
		assertTrue(text(post, R.id.tstp).endsWith("ago"));
		ImageView picture = (ImageView) post.findViewById(R.id.postimg);
		waitFor(() -> picture.getDrawable() != null);
	}

	@Test
	public void commentsListsThePostsComments() throws Exception {
		Config.currentPostId = "p4";
		Comments comments = open(Comments.class, intent(Comments.class));
		assertEquals("comments", Config.previousScreen);
		AdapterView<?> list = loaded(comments, R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("bob", text(row, R.id.grid_text));
		assertEquals("Mine now", text(row, R.id.comment));
		assertTrue(text(row, R.id.tstp).endsWith("ago"));
	}

	@Test
	public void searchShowsThePostsWhoseNameHoldsTheText() throws Exception {
		Search search = open(Search.class, intent(Search.class));
		AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.grid);
		((EditText) search.findViewById(R.id.searchtext)).setText("EE");
		search.findViewById(R.id.searchbtn).performClick();
		Adapter found = loaded(search, R.id.grid).getAdapter();
		assertEquals(2, found.getCount());
		assertEquals("Green salad", text(found.getView(0, null, grid), R.id.grid_text));
		assertEquals("Street cat", text(found.getView(1, null, grid), R.id.grid_text));

		((EditText) search.findViewById(R.id.searchtext)).setText("zebra");
		search.findViewById(R.id.searchbtn).performClick();
		waitFor(() -> grid.getAdapter() != found);
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void uploadShowsThePictureAtThePath() throws Exception {
		String path = new File("stubs/data/img/p1.png").getAbsolutePath();
		UploadActivity upload = open(UploadActivity.class,
				intent(UploadActivity.class).putExtra("filePath", path).putExtra("isImage", true));
		ImageView preview = (ImageView) upload.findViewById(R.id.imgPreview);
		assertNotNull(preview.getDrawable());
		assertEquals(64, preview.getDrawable().getIntrinsicWidth());
	}
}
