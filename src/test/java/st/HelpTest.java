/*
 * Opens help from the menu with a tap at (150,340) and swipes between its three pages. After 30
 * frames a swipe settles the offset sx at -index × SCREEN_WIDTH. Further swipes can't go past page
 * 2. Back closes help and leaves the game in the menu state.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

import tools.Tools;

/** Three help pages over the menu, moved by swiping, settled, clamped; back closes them. */
public class HelpTest extends GameTest {
	@Test
	public void helpPagesMoveBySwipingAndBackClosesThem() {
		h.tap(150, 340);
		assertTrue(State.isShowHelp);
		h.swipe(700, 240, 200, 240).frames(30);
		assertEquals(1, State.soHelp.getIndex());
		// On page 1 the pages sit one screen width to the left, within half a pixel.
		assertEquals(-Tools.SCREEN_WIDTH, State.soHelp.sx, 0.5f);
		// The first swipe reaches page 2 and the second stays clamped there.
		h.swipe(700, 240, 200, 240).swipe(700, 240, 200, 240);
		assertEquals(2, State.soHelp.getIndex());
		// A full rightward swipe goes back to page 1, and the 20-pixel drag after it leaves the
		// page at 1.
		h.swipe(200, 240, 700, 240).swipe(420, 240, 440, 240);
		assertEquals(1, State.soHelp.getIndex());
		h.back();
		assertFalse(State.isShowHelp);
		assertEquals(State.ST_MENU, State.gamestate);
	}
}
