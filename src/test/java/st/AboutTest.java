package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import me.fs2.GameTest;
import me.fs2.Host;

/** The about button opens the about dialog (a press moved off it does not); back closes it. */
public class AboutTest extends GameTest {
	@Test
	public void aboutButtonOpensTheAboutDialog() {
		h.swipe(150, 260, 400, 260);
		assertTrue(Host.dialogs().isEmpty());
		h.tap(150, 260);
		assertTrue(Host.dialog().isShowing());
		assertEquals(State.sAbout, shadowOf(Host.dialog()).getMessage());
		h.back();
		assertFalse(Host.dialog().isShowing());
	}
}
