/*
 * The first story battle opens paused with isFirst set. Declining the first-time dialog clears
 * isFirst and shows help, which back closes while the game stays paused. A tap at (300,240)
 * resumes play. Back during play pauses without finishing the activity. Icons on the pause screen
 * open help, turn sound off and return to the menu.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;

import me.fs2.GameTest;

import tools.Tools;

/** The first battle opens paused; back pauses; continue, help, sound and back icons. */
public class PauseTest extends GameTest {
	@Test
	public void pauseScreenIcons() {
		St_Game game = Flow.toStoryBattle(h);
		assertTrue(State.isPause);
		assertTrue(State.isFirst);
		h.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(State.isFirst);
		assertTrue(State.isShowHelp);
		h.back();
		assertFalse(State.isShowHelp);
		assertTrue(State.isPause);

		// Tapping the middle-left of the pause screen resumes play.
		h.tap(300, 240);
		assertFalse(State.isPause);
		h.frames(200).back();
		assertTrue(State.isPause);
		// While paused, player1's y must not change over the next 10 frames.
		float y = game.player1.y;
		assertFalse(h.activity.isFinishing());
		h.frames(10);
		assertEquals(y, game.player1.y, 0);

		h.tap(427, 240);
		assertTrue(State.isShowHelp);
		// After help closes, (800,50) is the sound icon.
		h.back().tap(800, 50);
		assertFalse(Tools.isSound);
		h.tap(554, 240).frames(5);
		assertEquals(State.ST_MENU, State.gamestate);
	}
}
