/*
 * Taps the sound icon at (800,50) and checks that Tools.isSound and the music follow it. Opening
 * help at (150,340) and backing out then shows whether the menuselect sound effect played.
 */
package st;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;
import me.fs2.R;

import tools.Tools;

/** The sound icon switches music and sound effects off and on. */
public class SoundTest extends GameTest {
	@Test
	public void soundIconSwitchesMusicAndEffects() throws Exception {
		h.tap(800, 50);
		assertFalse(Tools.isSound);
		assertFalse(Host.music().isPlaying());
		h.tap(150, 340).back();
		// With sound off, that open and back must not play menuselect.
		assertFalse(shadowOf(Host.sounds()).wasResourcePlayed(R.raw.menuselect));

		h.tap(800, 50);
		assertTrue(Tools.isSound);
		assertTrue(Host.music().isPlaying());
		h.tap(150, 340).back();
		// With sound on again, the same steps play it.
		assertTrue(shadowOf(Host.sounds()).wasResourcePlayed(R.raw.menuselect));
	}
}
