/*
 * Robolectric tests of the User tab that run its avatar flow and its menu. The camera, gallery and
 * crop screens never run; the test reads each request the activity started for a result and feeds
 * a result back with `receiveResult`, in the order the activity asked. After each result, the next
 * request the activity started is checked, so every step depends on the one before. External
 * storage state is set before MainActivity is built, because the avatar click checks it.
 */
package belbedex.ibo.fm.belbedex;

import static belbedex.ibo.fm.belbedex.UserScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.CollectActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.DownloadingActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.LatelyActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.MessageActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.SettingActivity;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

/** J37–J38: the User tab's header avatar and its menu. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest
{
	@Before
	public void server() throws Exception
	{
		LocalServer.start();
	}

	/** Whether the view's image request is for this URI (Fresco decodes nothing here; the request is what it shows). */
	private static boolean requests(SimpleDraweeView view, Uri uri)
	{
		// Matches by text: the expected fragment is "request=" followed by the class name, '@' and
		// the hex hash of a fresh request for the same URI. A match therefore needs the
		// controller's string form to print its request this way, and an equal request to give an
		// equal hash. With no controller, String.valueOf gives "null" and the result is false.
		String request = "request=" + ImageRequest.class.getName() + "@" + Integer.toHexString(ImageRequest.fromUri(uri).hashCode());
		return String.valueOf(view.getController()).contains(request);
	}

	// J37: camera -> crop -> saved head image, shown in the header; the gallery also leads to the crop
	@Test
	public void avatarFromCameraOrGalleryIsCroppedSavedAndShown() throws Exception
	{
		// With storage mounted, the avatar click opens the photo sheet; the next test shows that
		// removed storage gives a toast instead.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = userTab();
		File head = new File(ApiUrls.getUserHeadPath());
		// The old head file is removed, so the later checks for its length and for the header's
		// request can only pass because of this test's crop.
		head.delete();
		SimpleDraweeView icon = main.findViewById(R.id.userListHeader_iconImage);
		assertFalse(requests(icon, Uri.fromFile(head)));

		icon.performClick();
		clickText(main, "拍照");
		// The camera request must name the temp head path in EXTRA_OUTPUT; no photo is written
		// there, because only the URI handed to the crop matters.
		IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(Uri.fromFile(new File(ApiUrls.getTempUserHeadPath())), photo);
		// RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT may return; the activity
		// must then take the photo from the URI it chose.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop request must reuse the photo URI as its data and ask for an output 200 wide.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the "data" extra; the activity must write it to the head
		// path and point the header icon at that file, and the layout lets the header pick up the
		// change.
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		layout(main);
		assertTrue(head.length() > 0);
		assertTrue(requests(icon, Uri.fromFile(head)));

		icon.performClick();
		// The second round goes through the gallery: the picked content URI, returned as the
		// result's data, must become the data of the next crop request. No crop result follows, so
		// the test ends there.
		clickText(main, "从相册中选择");
		IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, shadowOf(main).getNextStartedActivityForResult().intent.getData());
	}

	// J37: without storage the sheet does not open and the toast says so
	@Test
	public void avatarWithoutStorageToasts()
	{
		// With storage removed, the click must only toast; `screen` then confirms that the sheet's
		// camera button is not shown in the activity's window.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity main = userTab();
		main.findViewById(R.id.userListHeader_iconImage).performClick();
		assertEquals("储存卡异常，请检查。", ShadowToast.getTextOfLatestToast());
		assertFalse(screen(main).contains("拍照"));
	}

	// J38
	@Test
	public void menuRowsOpenTheirScreens()
	{
		MainActivity main = userTab();
		// Rows and screens are paired by index. Each click is followed at once by `started`, which
		// takes that click's intent off the queue, so an intent left from one row cannot satisfy
		// the next check.
		String[] rows = { "我的消息", "最近收听", "我的收藏", "正在下载", "设置" };
		Class<?>[] screens = { MessageActivity.class, LatelyActivity.class, CollectActivity.class,
		        DownloadingActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++)
		{
			click(main.findViewById(R.id.mainUser_listView), rows[i]);
			// Every menu screen must receive "我", the User tab's title, as its upActivityTitle
			// extra.
			assertEquals("我", started(screens[i]).getStringExtra("upActivityTitle"));
		}
	}
}
