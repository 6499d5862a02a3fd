/*
 * Starts a challenge battle and watches player 2, the computer, one frame at a time for up to 3000
 * frames, until it has both attacked and cast.
 */
package st;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.fs2.GameTest;

/** Battle in challenge: the computer attacks and casts its skill by itself. */
public class AiTest extends GameTest {
	@Test
	public void theComputerPlays() {
		St_Game game = Flow.toBattle(h, Flow.CHALLENGE);
		Flow.begin(h);
		assertTrue(game.player2.isAi);
		assertTrue(!game.player1.isAi);
		boolean attacked = false, cast = false;
		// Full mana is set on the game thread between frames, so the write does not race a frame.
		h.onGame(() -> game.player2.mp = game.player2.maxMp);
		for (int i = 0; i < 3000 && !(attacked && cast); i++) {
			attacked |= game.player2.pst == Player.PST_ATTACK;
			cast |= game.player2.pst == Player.PST_施法;
			h.frames(1);
		}
		assertTrue(attacked);
		assertTrue(cast);
	}
}
