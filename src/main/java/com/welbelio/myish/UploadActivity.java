/*
 * Previews an image file. When the "isImage" extra is true or absent, the file at the "filePath"
 * extra is decoded and shown.
 */
package com.welbelio.myish;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/*
 * Shows the picture taken or picked, at the filePath it is handed
 */
public class UploadActivity extends Activity {

	public static boolean crop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		ImageView imgPreview = (ImageView) findViewById(R.id.imgPreview);
		if (getIntent().getBooleanExtra("isImage", true)) {
			// decodeFile returns null when the file cannot be decoded, which leaves the preview
			// blank.
			imgPreview.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filePath")));
		}
	}
}
