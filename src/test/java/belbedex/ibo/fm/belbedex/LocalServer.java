/*
 * Starts one local HTTP server per JVM and publishes its base URL in a system property, so every
 * test class reaches the same server. It also gives tests a bounded wait that keeps draining the
 * main looper while HTTP and worker threads finish. Every test calls start() first, and that call
 * also makes every media source prepare with a fixed length.
 */
package belbedex.ibo.fm.belbedex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import belbedex.stubserver.StubServer;

/**
 * The local stand-in server for tests and the launcher, started once per JVM, and the setting
 * (system property belbedex.server) that points the app's fixed addresses at it.
 */
public final class LocalServer
{
	/**
	 * Shared by all test classes in the JVM; it is set once, under the class lock, and never
	 * cleared.
	 */
	private static StubServer server;

	public static synchronized StubServer start() throws Exception
	{
		// Robolectric's MediaPlayer knows no audio: any source the app plays prepares as a ten-minute
		// file unless a test registers its own (ShadowMediaPlayer.addMediaInfo).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		if (server == null)
		{
			server = StubServer.start(0);
			System.setProperty("belbedex.server", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper, giving the HTTP and worker threads time, until the state shows (bounded). */
	public static boolean settle(BooleanSupplier until) throws InterruptedException
	{
		// The wait gives up after at most 300 rounds of 20 ms, about six seconds of sleep. The
		// check after the loop catches a state that was reached during the last sleep.
		for (int i = 0; i < 300; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (until.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return until.getAsBoolean();
	}
}
