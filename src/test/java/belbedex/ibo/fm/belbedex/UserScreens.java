/*
 * Drives MainActivity's User tab under Robolectric by finding list rows and visible texts in the
 * laid-out view tree and clicking them as a user would. Each lookup first runs pending main-looper
 * work and lays the window out at a fixed size, because a ListView creates row views only during
 * layout. Each click idles the looper again, so any screen it starts has been recorded before the
 * caller reads it. `started` takes intents off the application's started-activity queue one at a
 * time, so calls must follow the order in which screens were opened.
 */
package belbedex.ibo.fm.belbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;

/** Helpers of the User-tab tests (J37–J45, J56–J57): the user's way in and what the screen shows. */
final class UserScreens
{
	/** MainActivity as the launcher starts it, on its User ("我") tab. */
	static MainActivity userTab()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab button's click switches to the User tab, and the layout afterwards creates the
		// menu rows before any caller searches for them.
		main.findViewById(R.id.tab_rb_4).performClick();
		layout(main);
		return main;
	}

	/** The User tab's menu row with this title, tapped; the screen it starts, built from that intent. */
	static <T extends Activity> T open(MainActivity main, String row, Class<T> cls)
	{
		click(main.findViewById(R.id.mainUser_listView), row);
		// The activity is built with the intent the row actually sent, so the new screen receives
		// that intent's extras.
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	/** The next Activity the app started (from any context), checked to be of this class. */
	static Intent started(Class<?> cls)
	{
		// Each call removes the intent it returns from the queue; if nothing was started it gets
		// null, and the assert fails the test.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Lays the window out (480x1600) so list rows exist as views. */
	static void layout(Activity activity)
	{
		// Runs posted main-looper tasks first, so the views reflect them before they are measured.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor view to 480x1600; a ListView creates only the rows that
		// fit in this height, so rows below it cannot be found.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
		        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
	}

	/** The shown list row holding this text, or null. */
	static View row(ListView list, String text)
	{
		// The cast requires the list's context to be the Activity itself; a wrapped context would
		// throw ClassCastException.
		layout((Activity) list.getContext());
		// Only the current children are checked, which are the rows on screen; a row matches when
		// one of its visible TextViews has exactly this text.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	static void click(ListView list, String text)
	{
		View row = row(list, text);
		assertNotNull(text, row);
		// The position comes from the row view itself, so it counts header rows the same way the
		// list does.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		// Idling after the click lets the listener's work, such as starting a screen, finish
		// before the caller checks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the shown view with this text (e.g. an action-sheet button). */
	static void clickText(Activity activity, String text)
	{
		layout(activity);
		// Only views in the activity's own window are searched, so a view in another window is not
		// found and the assert fails.
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text equals this one
	 * exactly; a hidden view (INVISIBLE or GONE) is skipped together with all its children.
	 */
	private static View find(View view, String text)
	{
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Texts of the shown TextViews under the view. */
	static List<String> texts(View view)
	{
		// Follows the same walk as `find` but collects every text in tree order; a hidden view
		// yields an empty list, so its children are left out too.
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	/**
	 * Lays the window out again first, so the returned texts match what is currently shown; tests
	 * use it to check for presence or absence with `contains`.
	 */
	static List<String> screen(Activity activity)
	{
		layout(activity);
		return texts(activity.getWindow().getDecorView());
	}
}
