/*
 * Runs the app once under Robolectric and reports what it shows, printing texts depth-first and
 * rendering the decor view into a bitmap. The settle pass, the text dump and the two draws must
 * happen in that order, since each works on the screen left by the step before.
 */
package belbedex.ibo.fm.belbedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import belbedex.host.ShadowNativeMemoryChunk;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;

/**
 * The app's start here: Robolectric is the host. Starts the local server, points the app at it,
 * launches MainActivity as the launcher would, lets it settle, prints the texts the screen shows
 * (and a dialog over it) and writes target/main-screen.png. Not a test (its name is outside
 * Surefire's patterns): README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowNativeMemoryChunk.class,
        instrumentedPackages = "com.facebook.imagepipeline.memory")
public class AppLauncher
{
	@Test
	public void start() throws Exception
	{
		System.out.println("local server: " + LocalServer.start().baseUrl());
		// setup() carries the activity through create, start, resume and visible, as a normal
		// launch would.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The condition turns true about three seconds of wall-clock time after this line, so
		// settle keeps working for roughly that long.
		final long until = System.currentTimeMillis() + 3000;
		LocalServer.settle(() -> System.currentTimeMillis() > until);

		View root = activity.getWindow().getDecorView();
		System.out.println("== texts on the screen ==");
		printTexts(root);
		// The latest dialog may be null or already dismissed, hence both checks before printing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("== dialog over it ==");
			printTexts(dialog.getWindow().getDecorView());
		}
		// 720 by 1280 pixels is 360 by 640 dp at xhdpi's factor of 2, the same screen the
		// qualifiers set.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
		        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		// Fresco fades pictures in by the clock, which stands still here: draw once, let a second pass, draw again.
		root.draw(new Canvas(bitmap));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		// try-with-resources closes the stream even when compress throws.
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + png.getAbsolutePath());
	}

	private static void printTexts(View view)
	{
		// isShown is false when this view or any ancestor is not visible, so a hidden subtree is
		// skipped whole.
		if (!view.isShown())
			return;
		// Empty texts are not printed, so blank labels add no lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
