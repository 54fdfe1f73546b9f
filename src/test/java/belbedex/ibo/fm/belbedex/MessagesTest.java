/*
 * Robolectric tests of stored push messages: the Messages list, marking a message read and opening
 * what it points at, and clearing the list. They also cover the push receiver, which fetches a
 * message by id from the local server when a notification arrives or is clicked. Each test starts
 * from the user tab with an empty message table. Pushes are simulated by broadcasting the intents
 * the push service would send. Fetches finish off the main thread, so results are awaited with
 * LocalServer.settle. server.fail makes the message 4 fetch fail and is always switched off again
 * before the test ends.
 */
package belbedex.ibo.fm.belbedex;

import static belbedex.ibo.fm.belbedex.UserScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.db.MessageDao;
import belbedex.ibo.fm.belbedex.entity.Selection;
import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.state.MessageCallback;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import belbedex.ibo.fm.belbedex.ui.activity.MainActivity;
import belbedex.ibo.fm.belbedex.ui.activity.PushLoadingMessageActivity;
import belbedex.ibo.fm.belbedex.ui.activity.user.MessageActivity;
import belbedex.stubserver.StubServer;
import player.util.NotificationCenter;

/** J39–J41 (Messages screen) and J56–J57 (push notifications, through the Baidu push receiver). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest
{
	/**
	 * Kept so tests can make the fetch of a message path fail and then recover.
	 */
	private StubServer server;
	private MainActivity main;
	/**
	 * Reads the same table the app writes, as the checks after each push rely on.
	 */
	private final MessageDao dao = new MessageDao();

	@Before
	public void start() throws Exception
	{
		server = LocalServer.start();
		main = userTab();
		// Cleared on every set-up, so counts such as 2 or 3 rows depend only on what the current
		// test pushes.
		dao.clearMessages();
	}

	/** What the push service broadcasts for a notification carrying message id (action ARRIVED or CLICK). */
	private static void push(String action, int id)
	{
		// The broadcast is limited to the app's package, so only its receiver gets it. The custom
		// content is JSON carrying the message id under mId; for example, id 3 gives {"mId":3}.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
		        .setPackage(RuntimeEnvironment.getApplication().getPackageName())
		        .putExtra(PushMessageReceiver.EXTRA_TITLE, "t").putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, "d")
		        .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"mId\":" + id + "}"));
		// Idling delivers the broadcast on the main looper. The fetch the receiver starts then
		// finishes later, so callers must wait for its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void arrived(int... ids) throws Exception
	{
		// All pushes are sent first and then awaited together. The check returns false at the
		// first id not yet stored, so settle retries until every one is there or time runs out.
		for (int id : ids)
			push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, id);
		assertTrue(LocalServer.settle(() -> {
			for (int id : ids)
				if (dao.getMessage(id) == null)
					return false;
			return true;
		}));
	}

	private static ListView list(MessageActivity messages)
	{
		return messages.findViewById(R.id.messageActivity_listView);
	}

	/**
	 * A visible mark means the row is unread; a read message hides it.
	 */
	private static boolean unreadMark(View row)
	{
		return row.findViewById(R.id.messageCell_markImage).getVisibility() == View.VISIBLE;
	}

	// J39 (+ J56: Messages reloads when a pushed message has been fetched)
	@Test
	public void messagesShowStoredOnesAndReloadOnPush() throws Exception
	{
		MessageActivity messages = open(main, "我的消息", MessageActivity.class);
		// With an empty table, the screen shows its empty-state text and hides the data view.
		assertTrue(LocalServer.settle(() -> screen(messages).contains("暂无消息")));
		assertEquals(View.GONE, messages.findViewById(R.id.messageActivity_dataView).getVisibility());

		push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, 2);
		assertTrue(LocalServer.settle(() -> row(list(messages), "更新提醒") != null));
		View row = row(list(messages), "更新提醒");
		// The row shows the time formatted with this pattern in the default time zone. Formatting
		// the same instant here keeps the check independent of the zone the tests run in.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1450100000000L));
		assertTrue(texts(row).containsAll(List.of("更新提醒", time, "《天龙八部》第45集已更新。", "主播A")));
		assertTrue(unreadMark(row));
		assertFalse(screen(messages).contains("暂无消息"));
	}

	// J40: a row or its enter button marks the message read and opens its target by click type
	@Test
	public void messageRowOrEnterButtonMarksReadAndOpensTarget() throws Exception
	{
		// Messages 1, 3 and 4 give three rows, each with a different kind of target: book info,
		// book list and web page.
		arrived(1, 3, 4);
		MessageActivity messages = open(main, "我的消息", MessageActivity.class);
		assertTrue(LocalServer.settle(() -> list(messages).getAdapter().getCount() == 3));

		click(list(messages), "专题上线");
		Intent subject = started(BookListActivity.class);
		// Message 3 opens a book list of the subject kind, with 3 as the id. The type travels as
		// the enum's ordinal, so reordering that enum changes this extra.
		assertEquals(3, subject.getIntExtra("openId", 0));
		assertEquals(IboGetBookListTypeEnum.GetBookListType_Subject.ordinal(), subject.getIntExtra("openType", -1));
		assertFalse(unreadMark(row(list(messages), "专题上线")));
		assertTrue(dao.getMessage(3).isRead());

		// The row's enter button gives the same result as a row click: it opens the target and
		// marks the message read.
		row(list(messages), "新书上架").findViewById(R.id.messageCell_enterButton).performClick();
		assertEquals("b3", started(BookInfoActivity.class).getStringExtra("openId"));
		assertFalse(unreadMark(row(list(messages), "新书上架")));
		assertTrue(dao.getMessage(1).isRead());

		click(list(messages), "活动通知");
		// The web target is started through the application context rather than the activity, so
		// it is read from the application's shadow.
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.example.com/event.html"), web.getData());
	}

	// J41
	@Test
	public void clearEmptiesTheMessages() throws Exception
	{
		arrived(1, 2);
		MessageActivity messages = open(main, "我的消息", MessageActivity.class);
		assertTrue(LocalServer.settle(() -> list(messages).getAdapter().getCount() == 2));
		clickText(messages, "清空");
		assertTrue(screen(messages).contains("暂无消息"));
		// Once cleared, getAllMessages returns null rather than an empty list.
		assertNull(dao.getAllMessages());
	}

	// J56: an arriving notification's message is fetched and stored unread; a failed fetch stores nothing
	@Test
	public void pushArrivalStoresTheMessageUnreadOrNothingOnFailure() throws Exception
	{
		// Copy-on-write, because the listener adds from the fetch thread while the test thread
		// streams the list.
		List<Selection> downloads = new CopyOnWriteArrayList<>();
		// The payload is a Selection. As the checks below read it, its index is the message id and
		// isSelected is false when the fetch failed.
		MessageCallback listener = n -> downloads.add((Selection) n.getPayload());
		NotificationCenter.addPushMessageDownloadListener(listener);
		try
		{
			arrived(2);
			assertEquals("更新提醒", dao.getMessage(2).getTitle());
			assertFalse(dao.getMessage(2).isRead());
			// a time in milliseconds comes back whole, fetched by id or listed
			ItemDetail stored = dao.getMessage(2);
			// Storing the same message again under sequence 7, with an exact millisecond time,
			// checks that both the by-id read and the list read return the full value.
			stored.setSequence(7);
			stored.setTime(1450100000000L);
			dao.addMessage(stored);
			assertEquals(1450100000000L, dao.getMessage(7).getTime());
			assertEquals(1450100000000L, ((ItemDetail) dao.getAllMessages().get(0)).getTime());

			// From here the server fails message 4's path. The finally block switches it back so
			// later tests are not affected.
			server.fail("/message/4.txt", true);
			push(PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, 4);
			// The listener reports failures too, so the test waits for the report for index 4
			// rather than polling a table that will never fill.
			assertTrue(LocalServer.settle(() -> downloads.stream().anyMatch(s -> s.getIndex() == 4)));
			assertFalse(downloads.stream().filter(s -> s.getIndex() == 4).findFirst().get().isSelected());
			assertNull(dao.getMessage(4));
		}
		finally
		{
			server.fail("/message/4.txt", false);
			NotificationCenter.removePushMessageDownloadListener(listener);
		}
	}

	// J57: a click on a stored message's notification marks it read and opens its target
	@Test
	public void pushClickOnStoredMessageOpensTargetAndMarksRead() throws Exception
	{
		arrived(2);
		MessageActivity messages = open(main, "我的消息", MessageActivity.class);
		assertTrue(LocalServer.settle(() -> row(list(messages), "更新提醒") != null));
		// A click on a message that is already stored opens its target directly, without the
		// loading screen.
		push(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, 2);
		Intent book = started(BookInfoActivity.class);
		assertEquals("b1:b1e45", book.getStringExtra("openId"));
		// The target is started from outside an activity, so the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((book.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(dao.getMessage(2).isRead());
		// The list's unread mark is refreshed asynchronously after the click, so it is awaited.
		assertTrue(LocalServer.settle(() -> !unreadMark(row(list(messages), "更新提醒"))));
	}

	// J57: not stored yet -> the loading screen fetches it and opens the target; a failed fetch shows
	// the network-error view, whose reload works
	@Test
	public void pushClickOnNewMessageLoadsItThenOpensTarget() throws Exception
	{
		// Message 3 is not stored, so the click starts the loading screen. Robolectric only
		// records that start, so the activity is built from the recorded intent.
		push(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, 3);
		Intent loading = started(PushLoadingMessageActivity.class);
		PushLoadingMessageActivity screen = Robolectric.buildActivity(PushLoadingMessageActivity.class, loading).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.dataLoad_loadLayout).getVisibility());
		// peek waits without consuming the intent, so started() can still take it next.
		assertTrue(LocalServer.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertEquals(3, started(BookListActivity.class).getIntExtra("openId", 0));
		assertTrue(dao.getMessage(3).isRead());

		server.fail("/message/4.txt", true);
		push(PushMessageReceiver.ACTION_NOTIFICATION_CLICK, 4);
		PushLoadingMessageActivity failing = Robolectric.buildActivity(PushLoadingMessageActivity.class,
		        started(PushLoadingMessageActivity.class)).setup().get();
		boolean errorShown = LocalServer.settle(() -> screen(failing).contains("请检查网络后重试"));
		// The failure is switched off before asserting. A failed assertion then cannot leave the
		// path failing for later tests, and the reload below can succeed.
		server.fail("/message/4.txt", false);
		assertTrue(errorShown);
		assertNull(dao.getMessage(4));
		// The reload fetches message 4 again, now with a working server. Its target is a web page,
		// checked by its data URI.
		clickText(failing, "重新加载");
		assertTrue(LocalServer.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertEquals(Uri.parse("http://www.example.com/event.html"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
	}
}
