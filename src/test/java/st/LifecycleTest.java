/*
 * Pausing stops the game clock ShitThread.gameTime, the music and the held wake lock, and resuming
 * restarts all three. Back finishes the activity. After exit no ShitThread is left alive. On a
 * fresh host, a tap at (150,420) also finishes the activity.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import me.fs2.GameTest;
import me.fs2.Host;
import me.fs2.ShitThread;

/**
 * Pause and resume stop and restart the game, its music and the screen's wake lock; back
 * asks to exit.
 */
public class LifecycleTest extends GameTest {
	/**
	 * Scans every live thread for an instance of ShitThread.
	 */
	static boolean threadAlive() {
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof ShitThread);
	}

	@Test
	public void pauseResumeAndExit() throws Exception {
		h.pause().frames(0);
		int t = ShitThread.gameTime;
		// A real 200 ms wait gives a running game thread time to advance gameTime, so an unchanged
		// value shows it is stopped.
		Thread.sleep(200);
		assertEquals(t, ShitThread.gameTime);
		assertFalse(Host.music().isPlaying());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		h.resume().frames(5);
		assertTrue(ShitThread.gameTime > t);
		assertTrue(Host.music().isPlaying());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		h.back();
		assertTrue(h.activity.isFinishing());
		h.exit();
		assertFalse(threadAlive());
		// The first host has been exited, so a new one is started for the last check.
		h = new Host().start();
		h.tap(150, 420);
		assertTrue(h.activity.isFinishing());
	}
}
