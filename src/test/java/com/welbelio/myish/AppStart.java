/*
 * Launches Welcome through the package's launch intent, the same way a launcher would, and waits
 * until the swipe stack's top card has its picture. It then walks the visible view tree printing
 * every non-empty text, draws the decor view into a bitmap and writes it out as a PNG.
 */
package com.welbelio.myish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.myish.tindercard.SwipeFlingAdapterView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/*
 * The app's start (mvn test -Pstart), not a test: the stub API server, then Welcome as its launcher
 * opens it, logged in as alice; prints what the screen shows and saves it to target/welcome.png
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class, RuntimeEnvironment.getApplication()
				.getPackageManager().getLaunchIntentForPackage("com.welbelio.myish")).setup().get();
		SwipeFlingAdapterView frame = (SwipeFlingAdapterView) welcome.findViewById(R.id.frame);
		// Without this wait the output would be captured before the top card or its picture
		// exists.
		waitFor(() -> frame.getSelectedView() != null
				&& ((ImageView) frame.getSelectedView().findViewById(R.id.cardImage)).getDrawable() != null);

		View root = welcome.getWindow().getDecorView();
		System.out.println("---- the screen shows ----");
		print(root);
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, which under Maven is the project root.
		try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("---- screenshot: target/welcome.png ----");
	}

	private static void print(View view) {
		// Hidden or gone views are skipped along with all their children, so only what is shown
		// gets printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
